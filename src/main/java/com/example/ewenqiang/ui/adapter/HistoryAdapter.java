/*
 * The history list: time, temperature in both units, and the mode; in edit mode each row shows
 * its selection mark.
 */
package com.example.ewenqiang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ewenqiang.R;
import com.example.ewenqiang.greendao.bean.RecordBean;
import com.example.ewenqiang.utils.DateUtil;

public class HistoryAdapter extends BaseListAdapter<RecordBean> {

    private boolean mIsEdit;

    public HistoryAdapter(Context context) {
        super(context, R.layout.item_history);
    }

    public void setEdit(boolean isEdit) {
        // Only stores the flag, so rows show or hide their marks only after the caller notifies
        // the adapter.
        mIsEdit = isEdit;
    }

    /**
     * Mode 0 takes icon22 and any other value takes icon21. The value text fills the history_value
     * string with Celsius, then Fahrenheit.
     */
    @Override
    protected void bind(View itemView, RecordBean bean) {
        ((TextView) itemView.findViewById(R.id.time_tv)).setText(DateUtil.millis2String(bean.dateTime, DateUtil.DEFAULT_PATTERN_E));
        ((TextView) itemView.findViewById(R.id.value_tv)).setText(
                mContext.getString(R.string.history_value, bean.temperatureC, bean.temperatureF));
        ((ImageView) itemView.findViewById(R.id.mode_iv)).setImageResource(bean.mode == 0 ? R.mipmap.icon22 : R.mipmap.icon21);
        // The mark's visibility and selection are set on every bind because rows are recycled.
        // Otherwise a row could keep a previous record's state.
        View mark = itemView.findViewById(R.id.select_iv);
        mark.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        mark.setSelected(bean.isSelected);
    }
}
