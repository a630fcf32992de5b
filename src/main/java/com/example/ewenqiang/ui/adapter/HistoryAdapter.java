/*
 * The history list: time, temperature in both units, and the mode; in edit mode each row shows
 * its selection mark.
 */
package com.example.ewenqiang.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ewenqiang.R;
import com.example.ewenqiang.greendao.bean.RecordBean;
import com.example.ewenqiang.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private final Context mContext;
    private final List<RecordBean> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean mIsEdit;

    public HistoryAdapter(Context context) {
        mContext = context;
    }

    /**
     * @param isRefresh true replaces the list, false appends to it
     */
    public void setDatas(List<RecordBean> datas, boolean isRefresh) {
        if (isRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * The list on screen: change it in place, then notify.
     */
    public List<RecordBean> getDatas() {
        return mDatas;
    }

    public void setEdit(boolean isEdit) {
        mIsEdit = isEdit;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecordBean bean = mDatas.get(position);
        holder.mTimeTv.setText(DateUtil.millis2String(bean.dateTime, DateUtil.DEFAULT_PATTERN_E));
        holder.mValueTv.setText(mContext.getString(R.string.history_value, bean.temperatureC, bean.temperatureF));
        holder.mModeIv.setImageResource(bean.mode == 0 ? R.mipmap.icon22 : R.mipmap.icon21);
        holder.mSelectIv.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        holder.mSelectIv.setSelected(bean.isSelected);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTimeTv;
        TextView mValueTv;
        ImageView mModeIv;
        ImageView mSelectIv;

        ViewHolder(View itemView) {
            super(itemView);
            mTimeTv = (TextView) itemView.findViewById(R.id.time_tv);
            mValueTv = (TextView) itemView.findViewById(R.id.value_tv);
            mModeIv = (ImageView) itemView.findViewById(R.id.mode_iv);
            mSelectIv = (ImageView) itemView.findViewById(R.id.select_iv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
