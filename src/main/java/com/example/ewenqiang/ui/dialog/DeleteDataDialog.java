/*
 * Asks the user to confirm a deletion in a fixed-size, centered dialog inflated from
 * dialog_delete_date. The cancel button or a tap on the dialog's own background closes it. Confirm
 * closes it and then notifies the OnListenter with 1. Button clicks do nothing until
 * setOnListenter has been called, and DoubleClickUtil drops fast repeat clicks.
 */
package com.example.ewenqiang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.ewenqiang.R;
import com.example.ewenqiang.utils.DoubleClickUtil;

public class DeleteDataDialog extends Dialog implements View.OnClickListener {

    private Boolean mCancel;
    private Context mContext;
    private OnListenter mOnListenter;

    public DeleteDataDialog(Context context, boolean isCancel) {
        super(context, R.style.Dialog);
        mContext = context;
        mCancel = isCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_delete_date, null);
        setContentView(view);
        setCanceledOnTouchOutside(mCancel);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int) mContext.getResources().getDimension(R.dimen.x320);
        params.height = (int) mContext.getResources().getDimension(R.dimen.x220);
        win.setGravity(Gravity.CENTER);
        win.setAttributes(params);

        // A tap on the root view outside the buttons dismisses the dialog without calling the
        // listener, even when one is set.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        view.findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        // This null check covers cancel as well, so without a listener the cancel button cannot
        // close the dialog. The background tap and an outside touch still can.
        if (mOnListenter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                dismiss();
                if (mOnListenter != null) {
                    mOnListenter.onConfirm(1);
                }
            default:
                break;

        }
    }

    public void setOnListenter(OnListenter onListenter) {
        mOnListenter = onListenter;
    }

    public interface OnListenter {
        /**
         * This dialog always passes 1 as sure.
         */
        void onConfirm(int sure);
    }
}
