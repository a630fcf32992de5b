/*
 * Shows a fixed-size, centered confirm/cancel prompt built from dialog_create_user. Cancel only
 * dismisses; confirm dismisses and then calls the OnListenter with 1. Clicks are ignored while no
 * listener is set or when DoubleClickUtil reports a fast repeat, so setOnListenter must be called
 * before the buttons do anything.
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

public class CreateUserDialog extends Dialog implements View.OnClickListener {

    private Boolean mCancel;
    private Context mContext;
    private OnListenter mOnListenter;

    public CreateUserDialog(Context context, boolean isCancel) {
        super(context, R.style.Dialog);
        mContext = context;
        mCancel = isCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_create_user, null);
        setContentView(view);
        // The root view has no dismiss-on-tap listener, so only the buttons close the dialog, or
        // an outside touch when isCancel is true.
        setCanceledOnTouchOutside(mCancel);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int) mContext.getResources().getDimension(R.dimen.x320);
        params.height = (int) mContext.getResources().getDimension(R.dimen.x220);
        win.setGravity(Gravity.CENTER);
        win.setAttributes(params);

        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        view.findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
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
                    // The argument is always 1 and only signals that confirm was pressed.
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
        void onConfirm(int sure);
    }
}
