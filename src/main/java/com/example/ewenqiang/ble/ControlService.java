/*
 * Service whose creation binds ControlProvider to BleService using this service's context. onBind
 * returns null, so no client can bind to it.
 */
package com.example.ewenqiang.ble;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class ControlService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        ControlProvider.get().initialization(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
