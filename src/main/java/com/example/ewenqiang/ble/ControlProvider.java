/*
 * Lazily created, process-wide singleton that binds to BleService, forwards Bluetooth LE calls to
 * it and turns the service's callbacks into RxBus events. initialization must run first. It starts
 * the bind with BIND_AUTO_CREATE, and mBleService is set only later, when
 * BleConnection.onServiceConnected runs. That callback also attaches mOnBleListener and marks the
 * application as ready. Until then most wrapper methods check mBleService and either do nothing or
 * return false or a disconnected state.
 */
package com.example.ewenqiang.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.example.ewenqiang.api.RxBus;
import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.bean.RxBusBean;
import com.example.ewenqiang.ble.inner.OnBleListener;
import com.example.ewenqiang.utils.LogUtil;
import com.example.ewenqiang.utils.lenzod.CodeFormat1;

import java.util.Locale;

public class ControlProvider {

    private static final String TAG = "ControlProvider";

    /**
     * scanResult lower-cases each advertised name and reports a device only if the result equals
     * one of these three strings.
     */
    public static final String BLE_NAME = "bluetooth ir";//别名

    public static final String BLE_NAME2 = "wireless ir";//别名备用

    public static final String BLE_NAME3 = "bluetooth bp";//别名备用

    /**
     * volatile is what makes the double-checked locking in get() correct: other threads see either
     * null or a fully constructed instance.
     */
    private static volatile ControlProvider instance;

    /**
     * Set by initialization and used by startService and stopService, so those two must not be
     * called before it.
     */
    private Context mContext;

    /**
     * Kept in step with mBluetoothDevice by setBluetoothDevice, but it can also be set on its own.
     */
    private String mBlueAddress;

    private BluetoothDevice mBluetoothDevice;

    private BleService mBleService;

    private BleConnection mBleConnection = new BleConnection();

    /**
     * True only after bindService has returned true. stopService clears it before unbinding, so a
     * second stopService call does not try to unbind again.
     */
    private boolean mBindService = false;

    private ControlProvider() {
    }

    public String getBlueAddress() {
        return mBlueAddress;
    }

    public void setBlueAddress(String blueAddress) {
        this.mBlueAddress = blueAddress;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.mBluetoothDevice = bluetoothDevice;
        // The device must be non-null because its address is read here.
        setBlueAddress(bluetoothDevice.getAddress());
    }

    /**
     * The outer check skips locking once the instance exists. The inner check, made under the
     * lock, stops two racing threads from each creating an instance.
     */
    public static ControlProvider get() {
        if (instance == null) {
            synchronized (ControlProvider.class) {
                if (instance == null) {
                    instance = new ControlProvider();
                }
            }
        }
        return instance;
    }

    /**
     * The binding completes asynchronously. If bindService returns false, mBindService stays false
     * and mBleService stays null, so the guarded wrappers below stay no-ops.
     */
    public void initialization(Context context) {
        mContext = context;
        Intent service = new Intent(mContext, BleService.class);
        if (!mContext.bindService(service, mBleConnection, Context.BIND_AUTO_CREATE)) {
            LogUtil.e(TAG, "BLE Model Bind Failed");
            return;
        }
        mBindService = true;
    }

    public boolean isSupportBle4() {
        return mBleService != null ? mBleService.isSupportBle4() : false;
    }

    /**
     * Starts BleService as a started service, so it can keep running independently of the binding.
     */
    public void startService() {
        Intent service = new Intent(mContext, BleService.class);
        mContext.startService(service);
    }

    public void stopService() {
        // Any exception thrown by unbindService is printed and swallowed, so shutdown never
        // propagates a failure.
        if (mBleConnection != null && mBindService) {
            mBindService = false;
            try {
                mContext.unbindService(mBleConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An unbind brings no onServiceDisconnected, so the wrappers are turned off here.
            mBleService = null;
        }
    }

    public boolean isBleEnabled() {
        return mBleService == null ? false : mBleService.isBleEnabled();
    }

    public void openBleToggle() {
        if (mBleService != null) {
            mBleService.openBleToggle();
        }
    }

    public boolean enable() {
        return mBleService == null ? false : mBleService.enable();
    }

    public boolean disable() {
        return mBleService == null ? false : mBleService.disable();
    }

    public void scanLeDevice(boolean enable) {
        if (mBleService != null) {
            mBleService.scanLeDevice(enable);
        }
    }

    public void setScanTime(long scanTime) {
        if (mBleService == null) return;
        mBleService.setScanTime(scanTime);
    }

    public boolean connect(String address) {
        // A null or empty address, or no bound service, returns false.
        if (!TextUtils.isEmpty(address) && mBleService != null) {
            return mBleService.connect(address);
        }
        return false;
    }

    public void disconnect() {
        if (mBleService != null) {
            mBleService.disconnect();
        }
    }

    public boolean isScaning() {
        return mBleService != null ? mBleService.isScaning() : false;
    }

    public void send(byte[] data) {
        if (mBleService != null) {
            mBleService.send(data);
        }
    }

    /**
     * Falls back to STATE_DISCONNECTED while unbound, which makes isConnected false in that case.
     */
    public int getConnectionState() {
        return mBleService != null ? mBleService.getConnectionState() : BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * @return 返回连接的地址
     */
    public String getConnctAddress() {
        return mBleService != null ? mBleService.getConnctAddress() : null;
    }

    /**
     * 读数据
     *
     * @param characteristic
     */
    public void read(BluetoothGattCharacteristic characteristic) {
        if (mBleService != null) {
            mBleService.read(null, characteristic);
        }
    }

    /**
     * Sets the application's mInitService flag and posts event code 1 with an empty payload,
     * telling subscribers the BLE service is usable.
     */
    private void initCompletedService() {
        BaseApplication.get().mInitService = true;
        RxBus.getDefault().post(new RxBusBean(1, ""));
    }

    private class BleConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.i(TAG, "BleService is onServiceConnected");
            // The listener is attached before initCompletedService posts the ready event.
            // Subscribers that react to code 1 by scanning therefore already have callbacks wired.
            mBleService = ((BleService.BleBinder) service).getBluetoothBleService();
            mBleService.setOnBleListener(mOnBleListener);
            initCompletedService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the service is lost unexpectedly. After it, the guarded
            // wrappers fall back to their no-op defaults.
            mBleService = null;
        }
    }

    /**
     * Maps service callbacks to RxBus codes: 2 scan started, 3 scan stopped, 4 matching device
     * found, 5 connected, 6 characteristic result, 7 disconnected (carrying the address). rssi is
     * not used.
     */
    public OnBleListener mOnBleListener = new OnBleListener() {

        @Override
        public void scanResult(BluetoothDevice device, int rssi) {
            if (device == null) return;
            String deviceName = device.getName();
            if (TextUtils.isEmpty(deviceName)) {
                return;
            }
            // Lower-casing makes the match case-insensitive. For example, "Wireless IR" becomes
            // "wireless ir", equals BLE_NAME2, and is posted as code 4 with the device.
            deviceName = deviceName.toLowerCase(Locale.ROOT);
            if (!(BLE_NAME.equals(deviceName)
                    || BLE_NAME2.equals(deviceName)
                    || BLE_NAME3.equals(deviceName))) {
                return;
            }
            RxBus.getDefault().post(new RxBusBean(4, device));
        }

        @Override
        public void start() {
            LogUtil.d(TAG, "scan start");
            RxBus.getDefault().post(new RxBusBean(2, ""));
        }

        @Override
        public void stop() {
            LogUtil.d(TAG, "scan stop");
            RxBus.getDefault().post(new RxBusBean(3, ""));
        }

        /**
         * @param ok true:特征码连接成功
         */
        @Override
        public void conneceCharacteristic(boolean ok) {
            LogUtil.d(TAG, "蓝牙特征码连接:" + ok);
            RxBus.getDefault().post(new RxBusBean(6, ok));
        }

        @Override
        public void handleData(byte[] data) {
            // Only packets of exactly one byte get through. They are decoded with the platform
            // default charset and only logged; no event is posted.
            if (data == null || data.length <= 0) return;
            if (data.length != 1) return;
            String string = new String(data);
            LogUtil.e(TAG, "string" + string);
        }

        @Override
        public void bleDisconnected(String address) {
            RxBus.getDefault().post(new RxBusBean(7, address));
        }

        @Override
        public void bleConnected() {
            RxBus.getDefault().post(new RxBusBean(5, ""));
        }
    };

    public boolean isConnected() {
        // Only STATE_CONNECTED counts; a connection still in progress returns false.
        return getConnectionState() == BluetoothProfile.STATE_CONNECTED ? true : false;
    }

    public void sendCommand(String cmdLine) {
        LogUtil.d(TAG, cmdLine);
        // The hex text is converted to bytes by CodeFormat1.hexStringToBytes and then passed to
        // send, which does nothing while unbound.
        send(CodeFormat1.hexStringToBytes(cmdLine));
    }

    public void initBleManager() {
        if (mBleService != null)
            mBleService.initBleManager();
    }

    public BleService getBleService() {
        return mBleService;
    }
}
