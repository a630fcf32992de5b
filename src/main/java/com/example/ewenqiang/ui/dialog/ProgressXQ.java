/*
 * Provides a loading dialog with an optional message line that an outside touch cannot dismiss.
 * The constructor inflates the layout and binds the message view, so setMessage can be called
 * before show.
 */
package com.example.ewenqiang.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.ewenqiang.R;

public class ProgressXQ extends Dialog {

    TextView mMsgTv;

    public ProgressXQ(Context context) {
        super(context, R.style.DialogTheme);
        //去除背景
        Window window = this.getWindow();//得到对话框的窗口．
        // A transparent background, so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_progress,null);
        mMsgTv = dialogView.findViewById(R.id.message_tv);
        setContentView(dialogView);
    }

    public void setMessage(String string) {
        // Null or empty text hides the message view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(string)) {
            mMsgTv.setVisibility(View.GONE);
        }else {
            mMsgTv.setVisibility(View.VISIBLE);
            mMsgTv.setText(string);
        }
    }

    public boolean isValidContext(Context context){
        // The context must be an Activity, because it is cast without a check. The method logs
        // both flags and returns false when that Activity is finishing or destroyed.
        Activity activity = (Activity) context;
        if (activity.isDestroyed() || activity.isFinishing()) {
            Log.i("YXH","Activity is invalid. isDestoryed-->"
                    + activity.isDestroyed()
                    + " isFinishing-->" + activity.isFinishing());
            return false;
        }
        return true;
    }
}
