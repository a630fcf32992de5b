/*
 * Bound service that owns one BleManager, created in onCreate with the service as its context.
 * Clients bind, take the service from BleBinder and call its methods, which all forward to the
 * manager. Listener events therefore reach whoever set the listener through this service.
 */
package com.example.ewenqiang.ble;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.example.ewenqiang.ble.inner.OnBleListener;

import java.util.List;

/**
 * 一个Service，绑定，初始化BleManager(初始化)
 * 调用BleManager函数操作
 */

public class BleService extends Service {
    private static final String TAG = "BleService";
    private BleManager mBleManager;
    private OnBleListener mOnBleListener;

    public BleService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service.
        return new BleBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initBleManager();

    }

    @Override
    public void onDestroy() {
        // Releases the scan and the GATT connection with the service.
        mBleManager.scanLeDevice(false);
        mBleManager.close();
        super.onDestroy();
    }

    /**
     * Must run before any forwarding method, since they all use mBleManager without a null check;
     * onCreate guarantees this for bound clients. A later call closes the old manager and hands
     * the listener set through this service on to the new one.
     */
    public void initBleManager() {
        if (mBleManager != null) {
            mBleManager.close();
        }
        mBleManager = new BleManager();
        mBleManager.initialization(this);
        mBleManager.setOnBleListener(mOnBleListener);
    }

    public boolean isScaning() {
        return mBleManager.isScaning();
    }

    public boolean isBleEnabled() {
        return mBleManager.isBleEnabled();
    }

    public void setScanTime(long scanTime) {
        mBleManager.setScanTime(scanTime);
    }

    /**
     * 跳转到打开蓝牙的界面
     */
    public void openBleToggle() {
        mBleManager.openBleToggle();
    }

    /**
     * 蓝牙连接的地址
     */
    public String getConnctAddress() {
        return mBleManager.getConnctAddress();
    }

    /**
     * 连接设备
     */
    public boolean connect(String address) {
        return mBleManager.connect(address);
    }

    public void disconnect() {
        mBleManager.disconnect();
    }

    public void close() {
        mBleManager.close();
    }

    public boolean enable() {
        return mBleManager.enable();
    }

    public boolean disable() {
        return mBleManager.disable();
    }

    /**
     * The manager's boolean result is dropped, so callers cannot tell whether a write was started.
     */
    public void send(byte[] value) {
        mBleManager.send(value);
    }

    public void read(BluetoothDevice device, BluetoothGattCharacteristic characteristic){
        mBleManager.read(device, characteristic);
    }

    public List<BluetoothGattService> getDiscoveredServices(){
        return mBleManager.getDiscoveredServices();
    }

    /**
     * 蓝牙设备是否支持蓝牙4.0
     */
    public boolean isSupportBle4() {
        return mBleManager.isSupportBle4();
    }

    public int getConnectionState() {
        return mBleManager.getConnectionState();
    }

    public void scanLeDevice(boolean enabled) {
        mBleManager.scanLeDevice(enabled);
    }

    public void setOnBleListener(OnBleListener onBleListener) {
        mOnBleListener = onBleListener;
        mBleManager.setOnBleListener(onBleListener);
    }

    /**
     * Gives bound clients direct access to this service instance within the same process.
     */
    public class BleBinder extends Binder {
        public BleService getBluetoothBleService() {
            return BleService.this;
        }
    }

}
