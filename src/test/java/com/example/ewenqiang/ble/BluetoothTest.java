/*
 * Drives MainActivity and the bound ControlService over Robolectric's Bluetooth shadows. startMain
 * saves a member, sets the adapter on or off, creates the service and starts the screen; found
 * hands a named device to the scan callback the app registered; connectedThermometer gives that
 * device a fff0 service with a notifying fff1 and a writable fff2, then reports the link up.
 * Readings reach the app either through the gatt callback or as hex posted on RxBus by reading().
 * Each test then checks toasts, the title icon's selected state, stored records and
 * ControlProvider's answers.
 */
package com.example.ewenqiang.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.ewenqiang.AppTestCase;
import com.example.ewenqiang.R;
import com.example.ewenqiang.api.RxBus;
import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.bean.RxBusBean;
import com.example.ewenqiang.greendao.bean.RecordBean;
import com.example.ewenqiang.greendao.util.RecordBeanUtil;
import com.example.ewenqiang.ui.activity.MainActivity;
import com.example.ewenqiang.ui.dialog.CreateUserDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The thermometer: finding and connecting it, its readings, and the control calls offered to
 * callers. Robolectric's Bluetooth shadows stand in for the radio and the thermometer.
 */
public class BluetoothTest extends AppTestCase {

    /**
     * Set by startMain; the controller is kept so that a test can destroy the screen while its
     * timers are pending.
     */
    private BluetoothAdapter mAdapter;
    private ActivityController<MainActivity> mMainController;
    private MainActivity mMain;

    @Test
    public void scanConnectsTheFirstThermometerStoresItsReadingsUntilItDisconnects() {
        BluetoothGatt gatt = connectedThermometer();
        assertEquals(mMain.getString(R.string.blue_connect_success), ShadowToast.getTextOfLatestToast());
        assertTrue(mMain.findViewById(R.id.title_right_iv).isSelected());

        // The app is expected to write only the 0x2902 client configuration descriptor, with the
        // enable-notification value, and leave 0x2901 untouched.
        BluetoothGattCharacteristic fff1 = gatt.getServices().get(0).getCharacteristics().get(0);
        assertNull(fff1.getDescriptor(uuid("2901")).getValue());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, fff1.getDescriptor(uuid("2902")).getValue());
        // The last two bytes give the temperature in tenths: (0x01 * 256 + 0x72) / 10 = (256 +
        // 114) / 10 = 37.0 °C, and 37.0 * 1.8 + 32 = 98.6 °F.
        fff1.setValue(new byte[]{0x00, 0x00, 0x1A, 0x01, 0x01, 0x72});
        // Calls the callback the app registered, as the radio does when a notification arrives;
        // idle then runs the RxBus delivery on the main thread.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, fff1);
        idle();
        List<RecordBean> records = RecordBeanUtil.queryAllData();
        assertEquals(1, records.size());
        assertEquals(37.0f, records.get(0).temperatureC, 0f);
        // 98.6 has no exact float, hence the small tolerance.
        assertEquals(98.6f, records.get(0).temperatureF, 0.001f);
        assertEquals("37.0", ((TextView) mMain.findViewById(R.id.value_tv)).getText().toString());

        // Past the end of the search, which the blink test shows is over within 15 s; a tap while
        // connected is then expected not to start a new scan.
        idleFor(15000);
        click(mMain.findViewById(R.id.title_right_iv));
        assertFalse(ControlProvider.get().isScaning());

        // The app should see the link down: ControlProvider reports no connection and the icon is
        // no longer selected.
        linkDown(gatt);
        assertFalse(ControlProvider.get().isConnected());
        assertFalse(mMain.findViewById(R.id.title_right_iv).isSelected());
    }

    @Test
    public void onlyThermometerNamesAreConnectedInAnyCase() {
        // Both names come in on the same address, so the second call reuses the device the first
        // one found.
        startMain(true);
        assertTrue(shadowOf(found("Phone")).getBluetoothGatts().isEmpty());
        assertEquals(1, shadowOf(found("WIRELESS ir")).getBluetoothGatts().size());
    }

    @Test
    public void failedSetupShowsTheFailure() {
        startMain(true);
        BluetoothDevice device = found("Bluetooth BP");
        // The gatt the app opened when the scan found the device.
        BluetoothGatt withoutNotifications = shadowOf(device).getBluetoothGatts().get(0);
        // No fff1 and no allowed notification, only a writable fff2, so setting up notifications
        // has nothing to work on and the screen is expected to toast the failure.
        BluetoothGattService service = new BluetoothGattService(uuid("fff0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic("fff2", BluetoothGattCharacteristic.PROPERTY_WRITE));
        shadowOf(withoutNotifications).addDiscoverableService(service);
        shadowOf(withoutNotifications).notifyConnection(device.getAddress());
        idle();
        assertEquals(mMain.getString(R.string.blue_connect_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(mMain.findViewById(R.id.title_right_iv).isSelected());
    }

    @Test
    public void iconBlinksWhileScanningStopsWithNoDeviceAndATapScansAgain() {
        startMain(true);
        View icon = mMain.findViewById(R.id.title_right_iv);
        boolean before = icon.isSelected();
        // 200 ms is enough for the blinking icon to flip its selected state at least once.
        idleFor(200);
        assertFalse(before == icon.isSelected());

        // After the search ends the icon is expected to stay unselected, even 400 ms later, so no
        // blink step is still running.
        idleFor(15000);
        assertFalse(ControlProvider.get().isScaning());
        assertFalse(icon.isSelected());
        idleFor(400);
        assertFalse(icon.isSelected());

        click(icon);
        assertTrue(ControlProvider.get().isScaning());
        // The blink's pending steps run after the screen is gone; an exception there would fail
        // the test.
        mMainController.destroy(); // while the icon blinks
        idleFor(400);
    }

    @Test
    public void withoutMemberATapAsksToCreateOneAndReadingsAreDropped() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog the screen opens at start is closed first, so the showing CreateUserDialog
        // checked below can only come from the tap.
        ShadowDialog.getLatestDialog().dismiss();
        click(mMain.findViewById(R.id.title_right_iv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CreateUserDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ControlProvider.get().isScaning());

        // A well-formed reading with no member is expected to store nothing.
        reading("00001A010172");
        assertTrue(RecordBeanUtil.queryAllData().isEmpty());
        // Fourth byte 0x81: the error toast is still expected without a member.
        reading("00001A810172");
        assertEquals(mMain.getString(R.string.blue_mode_error1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMainScreenClosedBeforeItsSearchNeitherWaitsOnNorTurnsBluetoothOn() {
        savedMember("Ann");
        // No service was created, so the screen is destroyed before the service is ready.
        Robolectric.buildActivity(MainActivity.class).setup().destroy(); // while it waits for the service
        idleFor(2000);
        // A zero next-task time means nothing is left on the main looper: the destroyed screen
        // left no search or wait behind.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        Robolectric.buildService(ControlService.class).create();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // With the service ready before the screen, the search is due 500 ms later; destroying the
        // screen first must stop it from turning Bluetooth on.
        idle(); // the service is ready: the search is due in 500 ms
        main.destroy();
        idleFor(1000);
        assertFalse(ControlProvider.get().isBleEnabled());
    }

    /**
     * startMain(false) is expected to turn the adapter on, but the scan starts only on the state
     * broadcast below.
     */
    @Test
    public void adapterOffIsTurnedOnAndItsStateBroadcastsStartAScan() {
        startMain(false);
        assertTrue(mAdapter.isEnabled());
        assertFalse(ControlProvider.get().isScaning());

        // The same broadcast the system sends once the adapter reaches STATE_ON.
        mMain.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertTrue(ControlProvider.get().isScaning());
    }

    @Test
    public void readingRulesUnitsStatesAndErrors() {
        startMain(true);
        // Third byte 0x15 and value 0x03E8 = 1000, so 100.0 °F is shown; (100.0 - 32) / 1.8 =
        // 37.78, rounded to 37.8 °C; the stored mode is expected to be 1.
        reading("0000150003E8");
        RecordBean object = RecordBeanUtil.queryAllData().get(0);
        assertEquals(100.0f, object.temperatureF, 0f);
        assertEquals(37.8f, object.temperatureC, 0.001f);
        assertEquals(1, object.mode);
        assertEquals("100.0", ((TextView) mMain.findViewById(R.id.value_tv)).getText().toString());
        assertEquals(mMain.getString(R.string.one_f_t), ((TextView) mMain.findViewById(R.id.unit_tv)).getText().toString());

        int[] errors = {R.string.blue_mode_error1, R.string.blue_mode_error2, R.string.blue_mode_error3,
                R.string.blue_mode_error4, R.string.blue_mode_error5, R.string.blue_mode_error6,
                R.string.blue_mode_error7, R.string.blue_mode_error8};
        // Fourth bytes 0x81 to 0x88 are expected to toast error strings 1 to 8 in that order,
        // without storing anything.
        for (int i = 0; i < errors.length; i++) {
            reading("00001A8" + (i + 1) + "0172");
            assertEquals(mMain.getString(errors[i]), ShadowToast.getTextOfLatestToast());
        }
        // Third byte 0x1B, then a reading one byte short: both are expected to be dropped, so only
        // the first record remains.
        reading("00001B010172");
        reading("00001A0101");
        assertEquals(1, RecordBeanUtil.queryAllData().size());
    }

    @Test
    public void controlCallsGoThroughTheServiceToTheThermometer() {
        BluetoothGatt gatt = connectedThermometer();
        ControlProvider provider = ControlProvider.get();
        assertTrue(provider.isSupportBle4());
        assertEquals(BluetoothProfile.STATE_CONNECTED, provider.getConnectionState());

        // Mixed-case hex is expected to be written as the bytes it spells: "A1b2" gives 0xA1,
        // 0xB2.
        provider.sendCommand("A1b2");
        assertArrayEquals(new byte[]{(byte) 0xA1, (byte) 0xB2}, shadowOf(gatt).getLatestWrittenBytes());

        List<Object> events = new ArrayList<>();
        // Records each event as "id:obj", so the read below can be matched on bus id and hex text.
        RxBus.getDefault().toObservable(RxBusBean.class).subscribe(event -> events.add(event.id + ":" + event.obj));
        BluetoothGattCharacteristic fff1 = gatt.getServices().get(0).getCharacteristics().get(0);
        fff1.setValue(new byte[]{0x12, (byte) 0xAB});
        // A read is expected to post id 36 with the value as upper-case hex, the same form
        // reading() posts.
        provider.read(fff1);
        assertEquals("36:12AB", events.get(0));

        // With a 1000 ms scan time the scan is expected to end after exactly 1000 ms.
        provider.setScanTime(1000);
        provider.scanLeDevice(true);
        idleFor(1000);
        assertFalse(provider.isScaning());
        // disable and enable are expected to report success and act on the adapter.
        assertTrue(provider.disable());
        assertFalse(mAdapter.isEnabled());
        assertTrue(provider.enable());

        // Detached first for the reason given at linkDown; disconnect is then expected to post id
        // 7 with the device address.
        shadowOf(gatt).setGattCallback(null);
        provider.disconnect();
        assertTrue(events.contains("7:AA:BB:CC:DD:EE:FF"));
    }

    @Test
    public void controlCallsBeforeTheServiceIsBoundOrADeviceConnectedDoNothing() {
        // Nothing is bound yet: connect fails, there is no address, and read must return without
        // effect.
        ControlProvider provider = ControlProvider.get();
        BluetoothGattCharacteristic fff1 = characteristic("fff1", BluetoothGattCharacteristic.PROPERTY_READ);
        assertFalse(provider.connect("AA:BB:CC:DD:EE:FF"));
        assertNull(provider.getConnctAddress());
        provider.read(fff1);

        // Once the service exists, a read of a characteristic that belongs to no connected device
        // must still do nothing.
        Robolectric.buildService(ControlService.class).create();
        idle();
        assertTrue(provider.isSupportBle4());
        provider.read(fff1);
    }

    @Test
    public void aNewManagerClosesTheOldConnectionAndStillReports() {
        BluetoothGatt gatt = connectedThermometer();
        List<Object> events = new ArrayList<>();
        RxBus.getDefault().toObservable(RxBusBean.class).subscribe(event -> events.add(event.id));
        // Detached so that closing the old gatt does not call back into the app without end.
        shadowOf(gatt).setGattCallback(null); // see linkDown
        // A second init is expected to close the open gatt, and the new manager must still post
        // scan events, id 2 among them.
        ControlProvider.get().initBleManager();
        assertTrue(shadowOf(gatt).isClosed());
        ControlProvider.get().scanLeDevice(true);
        assertTrue(events.contains(2));
    }

    /**
     * A member, the service bound as the app binds it, and MainActivity started over an adapter
     * that is on or off.
     */
    private void startMain(boolean adapterOn) {
        savedMember("Ann");
        mAdapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(mAdapter).setEnabled(adapterOn);
        Robolectric.buildService(ControlService.class).create();
        mMainController = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mMainController.get();
        // One second lets the service bind and the search that follows it 500 ms later begin.
        idleFor(1000);
    }

    /**
     * MainActivity scanning, then a thermometer found, connected and set up.
     */
    private BluetoothGatt connectedThermometer() {
        startMain(true);
        // A thermometer name, so the app is expected to open exactly one gatt for it.
        BluetoothDevice device = found("Bluetooth IR");
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(uuid("fff0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // fff1 both notifies and can be read, so readings can come by notification and by read.
        BluetoothGattCharacteristic fff1 = characteristic("fff1",
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ);
        fff1.addDescriptor(new BluetoothGattDescriptor(uuid("2901"), BluetoothGattDescriptor.PERMISSION_READ));
        fff1.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(fff1);
        service.addCharacteristic(characteristic("fff2", BluetoothGattCharacteristic.PROPERTY_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        // Lets the app's request for fff1 notifications succeed on this gatt.
        shadowOf(gatt).allowCharacteristicNotification(fff1);
        // Starts the app's connect, discovery and setup callbacks; idle runs the work they post.
        shadowOf(gatt).notifyConnection(device.getAddress());
        idle();
        return gatt;
    }

    /**
     * A device of this name seen by the running scan.
     */
    private BluetoothDevice found(String name) {
        // One fixed address, so every call hands back the same device.
        BluetoothDevice device = mAdapter.getRemoteDevice("AA:BB:CC:DD:EE:FF");
        shadowOf(device).setName(name);
        // Signal strength -40 and an empty advertisement; the app is expected to go by the name
        // alone.
        shadowOf(mAdapter).getSingleLeScanCallback().onLeScan(device, -40, new byte[0]);
        idle();
        return device;
    }

    /**
     * The radio's word that the link is down. Robolectric's gatt would answer the app's own
     * disconnect() with that callback again, at once and without end, where a phone's stack does
     * not; so the stand-in's callback is detached first.
     */
    private static void linkDown(BluetoothGatt gatt) {
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(null);
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        idle();
    }


    /**
     * The property decides whether it notifies, is read or is written; read and write permission
     * are given in every case.
     */
    private static BluetoothGattCharacteristic characteristic(String shortId, int property) {
        return new BluetoothGattCharacteristic(uuid(shortId), property,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    /**
     * Expands a 16-bit id on the Bluetooth base UUID: "fff1" gives
     * 0000fff1-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }
}
