/*
 * The application: opens the greenDAO database, starts ControlService, and holds the state the
 * screens share (current user, mode, alarm threshold, whether the Bluetooth service is bound).
 */
package com.example.ewenqiang.base;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.example.ewenqiang.ble.ControlService;
import com.example.ewenqiang.greendao.DaoMaster;
import com.example.ewenqiang.greendao.DaoSession;
import com.example.ewenqiang.greendao.bean.UserBean;

public class BaseApplication extends Application {

    private static BaseApplication sInstance;
    private static DaoSession sDaoSession;

    public Handler mHandler;
    /**
     * Set by ControlProvider once BleService is bound.
     */
    public boolean mInitService;
    /**
     * Alarm threshold in Celsius.
     */
    public float mAlarmValue;
    public boolean mIsAlarm;
    /**
     * 0: people (body temperature), 1: thing (object temperature).
     */
    private int mMode = 0;
    private UserBean mUserBean;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mHandler = new Handler(Looper.getMainLooper());
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "ewenqiang.db");
        sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        startService(new Intent(this, ControlService.class));
    }

    public static BaseApplication get() {
        return sInstance;
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean userBean) {
        mUserBean = userBean;
    }
}
