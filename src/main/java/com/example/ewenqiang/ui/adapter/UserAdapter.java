/*
 * The member list: avatar, name, and a mark on the current member.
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
import com.example.ewenqiang.greendao.bean.UserBean;
import com.example.ewenqiang.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {

    private final Context mContext;
    private final List<UserBean> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public UserAdapter(Context context) {
        mContext = context;
    }

    /**
     * @param isRefresh true replaces the list, false appends to it
     */
    public void setDatas(List<UserBean> datas, boolean isRefresh) {
        if (isRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * The list on screen: change it in place, then notify.
     */
    public List<UserBean> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserBean bean = mDatas.get(position);
        ImageUtil.get().setUserImage(bean.iconPath, holder.mIconIv);
        holder.mNameTv.setText(bean.userName);
        holder.mSelectIv.setSelected(bean.isSelected);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIconIv;
        TextView mNameTv;
        ImageView mSelectIv;

        ViewHolder(View itemView) {
            super(itemView);
            mIconIv = (ImageView) itemView.findViewById(R.id.icon_iv);
            mNameTv = (TextView) itemView.findViewById(R.id.name_tv);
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
