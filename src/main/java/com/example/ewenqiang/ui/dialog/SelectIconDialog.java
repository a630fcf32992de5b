/*
 * Presents a full-width bottom sheet, animated with pop_bottom_anim, for choosing where an icon
 * image comes from. Camera reports 0 and album reports 1 to the OnListenter, each after the dialog
 * dismisses. Cancel or a tap on the sheet's background only dismisses. No button responds until
 * setOnListenter has been called, and DoubleClickUtil filters rapid repeats.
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

public class SelectIconDialog extends Dialog implements View.OnClickListener {

    private Boolean mCancel;
    private Context mContext;
    private OnListenter mOnListenter;

    public SelectIconDialog(Context context, boolean isCancel) {
        super(context, R.style.Dialog);
        mContext = context;
        mCancel = isCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_select_icon, null);
        setContentView(view);
        setCanceledOnTouchOutside(mCancel);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Only the width is forced to match the parent; the height stays as the window has it.
        // Gravity.BOTTOM pins the sheet to the bottom edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.pop_bottom_anim);
        win.setAttributes(params);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        view.findViewById(R.id.album_tv).setOnClickListener(this);
        view.findViewById(R.id.camera_tv).setOnClickListener(this);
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
            // Here 0 means camera and 1 means album, so callers must branch on the value to choose
            // the image source.
            case R.id.camera_tv:
                dismiss();
                if (mOnListenter != null) {
                    mOnListenter.onConfirm(0);
                }
                break;
            case R.id.album_tv:
                dismiss();
                if (mOnListenter != null) {
                    mOnListenter.onConfirm(1);
                }
                break;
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
