/*
 * Shows a centered dialog where the user enters an alarm threshold, in Fahrenheit when isF is set
 * and in Celsius otherwise. onCreate prefills the field from the value saved under sp_alarm_value
 * and attaches discountWatch, which limits the entry to one decimal place. Confirm checks the
 * number against a fixed range for the chosen unit. If it passes, the dialog dismisses and hands
 * the float to the OnListenter registered through setOnListenter.
 */
package com.example.ewenqiang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ewenqiang.R;
import com.example.ewenqiang.utils.CommonUtil;
import com.example.ewenqiang.utils.DoubleClickUtil;
import com.example.ewenqiang.utils.SPUtil;
import com.example.ewenqiang.utils.ToastUtil;

public class AlarmDialog extends Dialog implements View.OnClickListener {

    private Boolean mCancel;
    private Context mContext;
    private EditText        mAlarmEt;
    private OnListenter     mOnListenter;
    private boolean         mIsF     = false;
    /**
     * Holds the text as it was just before the latest edit; beforeTextChanged captures it so
     * onTextChanged can put it back.
     */
    private String discountStr;

    private TextWatcher discountWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            discountStr = s.toString();

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String toString = s.toString().trim();
            if (!TextUtils.isEmpty(toString)) {
                // Allow at most one decimal place: revert to the previous text on a second digit
                if (toString.contains(".")) {

                    // split drops trailing empty strings, so "37." gives one part and a lone dot
                    // is allowed. "37.55" gives ["37","55"], and a fraction of two or more digits
                    // (typed or pasted) makes the field revert to the saved "37.5".
                    String[] parts = toString.split("\\.");
                    if (parts.length > 1) {
                        String fraction = parts[1];

                        if (!TextUtils.isEmpty(fraction) && fraction.length() >= 2) {
                            // Setting the text runs this watcher again, but the restored text has
                            // at most one decimal, so it does not revert a second time. The cursor
                            // is then moved to the end so typing continues after the last digit.
                            mAlarmEt.setText(discountStr);
                            try {
                                String s2 = mAlarmEt.getText().toString().trim();
                                mAlarmEt.setSelection(s2.length());
                            } catch (Exception E) {
                                E.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public AlarmDialog(Context context, boolean isCancel, boolean isF) {
        super(context, R.style.Dialog);
        mContext = context;
        mCancel = isCancel;
        mIsF = isF;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_alarm, null);
        setContentView(view);
        setCanceledOnTouchOutside(mCancel);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Width and height come from dimension resources, so the window has a fixed size instead
        // of wrapping its content.
        params.width = (int) mContext.getResources().getDimension(R.dimen.x320);
        params.height = (int) mContext.getResources().getDimension(R.dimen.x220);
        win.setGravity(Gravity.CENTER);
        win.setAttributes(params);

        // A tap on the root view that no child consumes closes the dialog, whatever
        // setCanceledOnTouchOutside was given.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Zero means nothing has been saved, so the field stays empty and shows its hint. In
        // Fahrenheit mode the stored value goes through getFahrenheitByCelsius before display, so
        // it is read as Celsius.
        float alarmValue = (Float) SPUtil.get("sp_alarm_value", 0.0f);

        mAlarmEt = view.findViewById(R.id.alarm_et);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        view.findViewById(R.id.confirm_tv).setOnClickListener(this);

        TextView alarmTv = view.findViewById(R.id.alarm_tv);
        if (mIsF) {
            alarmTv.setText(R.string.dialog_alarm_interval_f);
            if (alarmValue != 0.0f) {
                mAlarmEt.setText(CommonUtil.getFahrenheitByCelsius(alarmValue) + "");
            }
        }else {
            if (alarmValue != 0.0f) {
                mAlarmEt.setText(alarmValue + "");
            }
        }

        // The watcher is attached after the prefill, so setting the saved value skips the decimal
        // check.
        mAlarmEt.addTextChangedListener(discountWatch);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the last one are dropped. With no listener set, every
        // button does nothing, cancel included.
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
                String alarm = mAlarmEt.getText().toString().trim();
                if (TextUtils.isEmpty(alarm)) {
                    ToastUtil.showShort(mAlarmEt.getHint().toString());
                    return;
                }
                // The value is returned in the unit shown. Fahrenheit input must lie between 99.5
                // and 102.2, and Celsius input between 37.5 and 39.0, both bounds inclusive. For
                // example, 38.2 passes in Celsius mode, while 39.1 shows the toast and keeps the
                // dialog open.
                float alarmFloat;
                try {
                    alarmFloat = Float.valueOf(alarm);
                } catch (NumberFormatException e) {
                    // An entry that holds no number, such as a lone ".", is taken as empty.
                    ToastUtil.showShort(mAlarmEt.getHint().toString());
                    return;
                }
                if (mIsF) {
                    if (alarmFloat < 99.5f || alarmFloat > 102.2f) {
                        ToastUtil.showShort(mContext, R.string.toast_one_alarm_f);
                        return;
                    }
                }else {
                    if (alarmFloat < 37.5f || alarmFloat > 39.0f) {
                        ToastUtil.showShort(mContext, R.string.toast_one_alarm_);
                        return;
                    }
                }
                dismiss();
                if (mOnListenter != null) {
                    mOnListenter.onConfirm(alarmFloat);
                }
            default:
                break;

        }
    }

    public void setOnListenter(OnListenter onListenter) {
        mOnListenter = onListenter;
    }

    /**
     * Receives the threshold only after confirm has validated it against the range for the current
     * unit.
     */
    public interface OnListenter {
        void onConfirm(float alarm);
    }
}
