/*
 * Shows a launch screen that checks for a Bluetooth adapter, asks for location and storage
 * permissions and, once they are granted, opens MainActivity and closes itself. The permission
 * request is posted to the application handler, so it runs only after initViews has initialized
 * ControlProvider and done the adapter check. If the permissions are denied, the screen stays open
 * and shows a toast.
 */
package com.example.ewenqiang.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.example.ewenqiang.R;
import com.example.ewenqiang.base.BaseActivity;
import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.ble.ControlProvider;
import com.example.ewenqiang.utils.LogUtil;
import com.example.ewenqiang.utils.PermissionUtils;
import com.example.ewenqiang.utils.ScreenUtil;
import com.example.ewenqiang.utils.ToastUtil;

/**
 * 欢迎页面Activity
 */
public class StartActivity extends BaseActivity {

    private static final String TAG = "StartActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch intent only brought an existing task to the front, this screen closes
        // instead of appearing again over the running app.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImageView imageView = findViewById(R.id.start_iv);
        int ratio = ScreenUtil.getScreenRatio(this);
        // Only a ratio result of 1 swaps in the alternative start image; any other value keeps the
        // image set by the layout.
        if (ratio == 1) {
            imageView.setImageResource(R.mipmap.start18_5);
        }
        // A zero delay still defers the request to a later turn of the handler's queue, after the
        // rest of this method has run. A screen that has finished by then (no adapter, or only
        // brought to the front) asks for nothing and opens nothing.
        BaseApplication.get().mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    getLocationPermission();
                }
            }
        }, 0);
        ControlProvider.get().initialization(this);
        if (!isSupportBle()) {
            ToastUtil.showShort(this, R.string.blue_device_error);
            finish();
        }
    }

    /**
     * Returns true whenever the system provides a BluetoothManager that has an adapter; the
     * device's feature list is not checked.
     */
    public boolean isSupportBle() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            LogUtil.e(TAG, "Unable to initialize BluetoothManager.");
            return false;
        }

        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            LogUtil.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    private void getLocationPermission() {
        String permissions[] = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,};
        requestPermission(permissions, new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode) {
                toMain();
            }

            @Override
            public void onPermissionCancel() {
                ToastUtil.showShort(StartActivity.this, R.string.blue_permission_give);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the backward slide whenever this screen closes, including when it closes because
        // no adapter was found.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        // This runs after finish, so the forward slide replaces the backward one that finish has
        // just set.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
