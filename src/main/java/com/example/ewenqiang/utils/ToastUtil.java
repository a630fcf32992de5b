/*
 * Short toasts, from a string resource or a ready text.
 */
package com.example.ewenqiang.utils;

import android.content.Context;
import android.widget.Toast;

import com.example.ewenqiang.base.BaseApplication;

public class ToastUtil {

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String msg) {
        Toast.makeText(BaseApplication.get(), msg, Toast.LENGTH_SHORT).show();
    }
}
