/*
 * Dialog button callback where only the OK handler must be implemented.
 */
package com.example.ewenqiang.iface;

public abstract class OnDialogClickListener {

    /**
     * 点击取消
     */
    public void clickCancel() {

    }

    /**
     * 点击确定
     */
    public abstract void clickOk();
}
