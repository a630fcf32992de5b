/*
 * Wraps one Android Bluetooth LE adapter and at most one GATT connection, and reports events to a
 * single OnBleListener. Call initialization first, since every other method reads the context or
 * adapter it stores. A timed LE scan reports devices to the listener. connect then opens GATT, and
 * the callback drives the rest: connect, service discovery, lookup of the read and write
 * characteristics, and enabling notifications. Incoming characteristic values are posted as hex
 * text on RxBus. close tears down the GATT and clears the characteristics, so send fails until
 * discovery runs again.
 */
package com.example.ewenqiang.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.ewenqiang.api.RxBus;
import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.bean.RxBusBean;
import com.example.ewenqiang.ble.inner.OnBleListener;
import com.example.ewenqiang.utils.LogUtil;
import com.example.ewenqiang.utils.lenzod.CodeFormat1;

import java.lang.reflect.Method;
import java.util.List;

public class BleManager {

    private static final String TAG = "BleManager";
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;//连接中
    public static final int STATE_CONNECTED = 2;//已连接
    /**
     * Set to CONNECTING by connect and to CONNECTED or DISCONNECTED only by the GATT callback;
     * close does not reset it.
     */
    private int mConnectionState = STATE_DISCONNECTED;
    Context mContext;
    //输出类接口
    private OnBleListener mOnBleListener;
    private BluetoothAdapter mBluetoothAdapter;
    private String mBluetoothDeviceAddress;
    /**
     * Holds a value from connectGatt until close sets it back to null; connect reuses it for the
     * same address.
     */
    public BluetoothGatt mBluetoothGatt;
    private BluetoothManager mBluetoothManager;
    private BluetoothGattCharacteristic mReadCharacteristic;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    //是否支持蓝牙
    private boolean mIsSupportBle4;
    //是否在扫描中
    private boolean mScanning;
    /**
     * Delay in milliseconds before mRunnable stops a scan, so the default ends each scan after 15
     * seconds.
     */
    private long mScanTime = 15000L;
    //绑定监听
    public void setOnBleListener(OnBleListener onBleListener) {
        this.mOnBleListener = onBleListener;
    }

    /**
     * Must run before any other call; if it fails, isSupportBle4 stays false and scanLeDevice does
     * nothing.
     */
    public void initialization(Context context) {
        this.mContext=context;
        mIsSupportBle4 = initialize();//是否支持蓝牙
    }

    /**
     * Fetches the manager only once but always fetches the adapter again. It returns false when
     * either one is missing, which leaves the adapter-guarded methods returning false.
     */
    public boolean initialize() {
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                LogUtil.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            LogUtil.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * Fetches the manager and adapter again and overwrites both fields, returning null when there
     * is no adapter. close calls it after teardown.
     */
    @SuppressLint("NewApi")
    public BluetoothManager getBluetoothManager() {
        mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null)
            return null;
        return mBluetoothManager;
    }

    /**
     * Synchronized because it runs both from callers and from the GATT callback on disconnect. The
     * address is kept, so the listener and getConnctAddress still see the last device. Both
     * characteristics are cleared, so send returns false until a new discovery finds them.
     */
    public synchronized void close() {
        if (mBluetoothGatt != null) {
            refreshDeviceCache(mBluetoothGatt);
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
        }
        mReadCharacteristic = null;
        mWriteCharacteristic = null;
        mBluetoothGatt = null;
        getBluetoothManager();
        if (mOnBleListener != null) {
            mOnBleListener.bleDisconnected(mBluetoothDeviceAddress);
        }

    }

    /**
     * Looks up a public no-argument method named refresh by reflection and invokes it, logging its
     * boolean result. Any exception is swallowed so that close always goes on to disconnect and
     * close the GATT.
     */
    private void refreshDeviceCache(BluetoothGatt gatt) {
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            if (refresh != null) {
                refresh.setAccessible(true);
                boolean refreshed = ((Boolean) refresh.invoke(gatt)).booleanValue();
                Log.e(TAG, "回收蓝牙" + refreshed);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shared by read results and notifications. The raw value becomes a hex string and is posted
     * on RxBus with event number 36.
     */
    private void handleReceiveData(BluetoothGattCharacteristic characteristic) {
        String msg= CodeFormat1.bytesToHexString(characteristic.getValue());
        RxBus.getDefault().post(new RxBusBean(36, msg));
    }

    /**
     * Drives the connection sequence: state change, then service discovery, then characteristic
     * setup, after which reads and notifications flow into handleReceiveData.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            LogUtil.d(TAG, "=======status:" + status);
            // Service discovery starts on the stored GATT. Its result arrives later in
            // onServicesDiscovered, so the listener hears bleConnected before any characteristic
            // is ready.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = STATE_CONNECTED;
                LogUtil.d(TAG, "Connected to GATT server.");
                LogUtil.d(TAG, "Attempting to start service discovery:" +
                        mBluetoothGatt.discoverServices());
                if (mOnBleListener != null) {
                    mOnBleListener.bleConnected();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A remote or failed disconnect goes through close, which releases the GATT and
                // tells the listener bleDisconnected.
                mConnectionState = STATE_DISCONNECTED;
                LogUtil.d(TAG, "Disconnected from GATT server.");

                close();
            }
        }

        @Override
        // New services discovered
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Characteristics are looked up only when discovery succeeds; otherwise the status is
            // just logged and the listener gets no conneceCharacteristic call.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                discoverCharacteristicsFromService();//分析BLE
            } else {
                LogUtil.e(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            LogUtil.e(TAG, "onCharacteristicRead");

            // Only successful reads reach RxBus; a failed status is dropped silently.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                handleReceiveData(characteristic);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            LogUtil.e(TAG, "onDescriptorWriteonDescriptorWrite = " + status + ", descriptor =" + descriptor.getUuid().toString());
        }

        // Fires for each notification from the read characteristic once its descriptor write has
        // enabled notifications.
        @Override
        // Characteristic notification
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            handleReceiveData(characteristic);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            LogUtil.e(TAG, "rssi = " + rssi);
        }

        // The later outcome of a write started by send; the status is only logged.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            LogUtil.e(TAG, "--------write success----- status:" + status);
        }
    };

    /**
     * The scan timeout. It acts only if a scan is still marked active, and it is the only path
     * that calls the listener's stop.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScanning) {
                if (mOnBleListener != null) {
                    mOnBleListener.stop();
                }
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                mScanning = false;
            }
        }
    };
    /**
     * Forwards every advertisement to the listener, so the same device may be reported many times
     * during one scan.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                             byte[] scanRecord) {
            if (mOnBleListener != null) {
                mOnBleListener.scanResult(device, rssi);
            }
        }
    };

    /*-------------------------------蓝牙连接相关操作函数-------------------------------*/
    public boolean connect(final String address) {
        // Fails fast when initialization did not produce an adapter or no address is given.
        if (mBluetoothAdapter == null || address == null) {
            LogUtil.e(TAG, "BluetoothAdapter not initialized or unspecified mBleAddress.");
            return false;
        }
        // Reuse applies only to the same address with a GATT still open. After close has nulled
        // mBluetoothGatt, a fresh connectGatt is made.
        if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress)
                && mBluetoothGatt != null) {
            LogUtil.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (mBluetoothGatt.connect()) {
                mConnectionState = STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }

        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            LogUtil.e(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // connect to the GATT server on the device
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
        Log.d(TAG, "Trying to create a new connection.");
        // The address is recorded only after connectGatt has been requested; this is what the
        // reuse check and bleDisconnected later use. The result true means the attempt began, not
        // that the device connected.
        mBluetoothDeviceAddress = address;
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    /**
     * The same as close: no separate disconnect-only state is kept.
     */
    public void disconnect() {
        close();
    }

    /**
     * Returns false both when the adapter is missing and when Bluetooth is off, so scanLeDevice
     * does nothing in either case.
     */
    public boolean isBleEnabled() {
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "BluetoothAdapter not initialized");
            return false;
        }
        return mBluetoothAdapter.isEnabled();
    }

    public boolean enable() {
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "BluetoothAdapter not initialized");
            return false;
        }
        return mBluetoothAdapter.enable();
    }

    public boolean disable() {
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "BluetoothAdapter not initialized");
            return false;
        }
        return mBluetoothAdapter.disable();
    }

    public boolean isSupportBle4() {
        return mIsSupportBle4;
    }


    public void setScanTime(long scanTime) {
        this.mScanTime = scanTime;
    }

    /**
     * The new-task flag lets the request start from a non-Activity context such as the service
     * that owns this manager.
     */
    public void openBleToggle() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Still returns the last address after close, because close does not clear it.
     */
    public String getConnctAddress() {
        return mBluetoothDeviceAddress;
    }

    /*------------------------------------蓝牙连接成功------------------------------------------*/

    //获取蓝牙串口服务
    public List<BluetoothGattService> getDiscoveredServices() {
        // Returns null when there is no GATT. Before onServicesDiscovered, the list reflects
        // whatever discovery has completed.
        if (mBluetoothGatt == null) {
            LogUtil.e(TAG, "getDiscoveredServices  mBluetoothGatt is null ");
            return null;
        }

        return mBluetoothGatt.getServices();
    }

    public void read(BluetoothDevice device, BluetoothGattCharacteristic characteristic) {
        // readCharacteristic does nothing before a connection or after close, when there is no GATT.
        readCharacteristic(characteristic);
    }

    /**
     * 发送数据
     */
    public boolean send(byte[] value) {
        // Needs an open GATT and a write characteristic found during discovery. true means the
        // write was started; the device's answer arrives in onCharacteristicWrite.
        if (mBluetoothGatt == null)
            return false;
        if (mWriteCharacteristic == null)
            return false;
        mWriteCharacteristic.setValue(value);
        boolean sendState = mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
        Log.i(TAG, "sendState:" + sendState);
        return sendState;
    }

    /** 开始/停止 扫描 **/
    public void scanLeDevice(final boolean enable) {
        // No-op when initialize failed or Bluetooth is off, and the listener hears nothing in that
        // case.
        if (!mIsSupportBle4)
            return;
        if (isBleEnabled()) {
            if (enable) {
                // Restarting removes the pending timeout so that only one stop is queued. For
                // example, with a scan time of 5000, a second start 3 seconds after the first
                // makes the scan end 8 seconds after the first call.
                if (mScanning) {
                    BaseApplication.get().mHandler.removeCallbacks(mRunnable);
                }
                BaseApplication.get().mHandler.postDelayed(mRunnable, mScanTime);
                if (mOnBleListener != null) {
                    mOnBleListener.start();
                }
                mScanning = true;
                //扫描
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            } else {
                // A manual stop cancels the timeout and does not call the listener's stop.
                BaseApplication.get().mHandler.removeCallbacks(mRunnable);
                mScanning = false;
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        }
    }

    /** 是否在扫描中 **/
    public boolean isScaning() {
        return mScanning;
    }

    BluetoothGattCharacteristic gattCharacteristic_char1 = null;
    BluetoothGattCharacteristic gattCharacteristic_char2;

    //搜索服务
    /*
    读特征保存在mReadCharacteristic
    写特征保存在mWriteCharacteristic
     */
    private void discoverCharacteristicsFromService() {
        // Reached from onServicesDiscovered; a close in between leaves nothing to scan.
        if (mBluetoothGatt == null) {
            LogUtil.e(TAG, "discoverCharacteristicsFromService  mBluetoothGatt is null ");
            return;
        }
        // Scans every service. If a UUID appears more than once, the last match wins. The match is
        // by lowercase UUID text against BlueAttributes.
        for (BluetoothGattService service : mBluetoothGatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if (BlueAttributes.READ.equals(characteristic.getUuid().toString())) {//是否含有一个读特征
                    mReadCharacteristic = characteristic;
                } else if (BlueAttributes.WRITE.equals(characteristic.getUuid().toString())) {//写特征
                    mWriteCharacteristic = characteristic;
                }
            }
        }
        // Notification setup needs a read characteristic and a successful local enable; if either
        // is missing, the listener gets false.
        boolean notify = mReadCharacteristic != null
                && mBluetoothGatt.setCharacteristicNotification(mReadCharacteristic, true);
        // Success is the accepted write of the notification configuration descriptor
        boolean written = false;
        if (notify) {
            // Writes the enable value to the read characteristic's notification configuration
            // descriptor only: the stack takes one descriptor write at a time, so a write to another
            // descriptor first would get this one refused.
            for (BluetoothGattDescriptor descriptor : mReadCharacteristic.getDescriptors()) {
                if (descriptor != null && BlueAttributes.CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid().toString())) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    boolean writeDescriptor = mBluetoothGatt.writeDescriptor(descriptor);
                    LogUtil.d("hhh", "writeDescriptor:" + writeDescriptor);
                    if (writeDescriptor) written = true;
                }
            }

            // Reports whether notifications were requested; the device's answer to the descriptor
            // write is only logged in onDescriptorWrite.
            if (mOnBleListener != null) {
                mOnBleListener.conneceCharacteristic(written);
            }
        } else {
            if (mOnBleListener != null) {
                mOnBleListener.conneceCharacteristic(false);
            }
        }
    }

    /**
     * Does nothing without an adapter or GATT. On success, the value arrives in
     * onCharacteristicRead and is posted to RxBus.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        android.util.Log.d(TAG, "readCharacteristic: " + characteristic.getProperties());
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            android.util.Log.d(TAG, "BluetoothAdapter为空");
            return;
        }
        mBluetoothGatt.readCharacteristic(characteristic);
        return;
    }

}
