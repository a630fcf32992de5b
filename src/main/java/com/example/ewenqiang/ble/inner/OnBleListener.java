/*
 * Callbacks BleService uses to report scan start and stop, found devices, connection changes,
 * characteristic setup and received bytes. ControlProvider implements them.
 */
package com.example.ewenqiang.ble.inner;

import android.bluetooth.BluetoothDevice;

public interface OnBleListener {

    public void handleData(byte[] data);

    public void conneceCharacteristic(boolean ok);

    public void bleDisconnected(String address);

    public void start();

    public void stop();

    public void scanResult(BluetoothDevice device, int rssi);

    public void bleConnected();
}
