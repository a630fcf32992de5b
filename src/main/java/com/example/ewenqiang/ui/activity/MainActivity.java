/*
 * Main screen that shows three tab fragments, restores the saved current user, and runs the
 * Bluetooth LE search and connect cycle. initViews builds the tabs, loads the user whose id is
 * stored under sp_exist_user and, if found, polls until the Bluetooth service is ready before
 * scanning. RxBus events handled in loadData report scan start and end, found devices, connection
 * results and raw hex readings; the first device found is connected, and each valid reading is
 * stored as a RecordBean and posted again. While mIsStartBlue is set, mBlueRunnable makes the
 * title-bar Bluetooth icon blink.
 */
package com.example.ewenqiang.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ewenqiang.R;
import com.example.ewenqiang.api.RxBus;
import com.example.ewenqiang.base.BaseActivity;
import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.bean.RxBusBean;
import com.example.ewenqiang.ble.ControlProvider;
import com.example.ewenqiang.greendao.bean.RecordBean;
import com.example.ewenqiang.greendao.bean.UserBean;
import com.example.ewenqiang.greendao.util.RecordBeanUtil;
import com.example.ewenqiang.greendao.util.UserBeanUtil;
import com.example.ewenqiang.ui.adapter.MainPagerAdapter;
import com.example.ewenqiang.ui.dialog.CreateUserDialog;
import com.example.ewenqiang.ui.fragment.OneFragment;
import com.example.ewenqiang.ui.fragment.ThreeFragment;
import com.example.ewenqiang.ui.fragment.TwoFragment;
import com.example.ewenqiang.utils.ActivityStackUtil;
import com.example.ewenqiang.utils.CommonUtil;
import com.example.ewenqiang.utils.DoubleClickUtil;
import com.example.ewenqiang.utils.ImageUtil;
import com.example.ewenqiang.utils.LogUtil;
import com.example.ewenqiang.utils.SPUtil;
import com.example.ewenqiang.utils.ToastUtil;
import com.example.ewenqiang.view.NoScrollViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 主界面
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    @BindView(R.id.top_v)
    View mTopV;
    @BindView(R.id.title_left_icon_iv)
    CircleImageView mTitleLeftIconIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView mTitleRightIv;
    @BindView(R.id.title_right_tv)
    TextView mTitleRightTv;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.mode_thing_iv)
    ImageView mModeThingIv;
    @BindView(R.id.mode_people_iv)
    ImageView mModePeopleIv;
    @BindView(R.id.mode_layout)
    RelativeLayout mModeLayout;

    private MainPagerAdapter mMainPagerAdapter;
    /**
     * Page index that the ViewPager shows first; 0 is the page where the Bluetooth icon is
     * visible.
     */
    private int mCurrentItem = 0;
    /**
     * 0:非编辑模式；1：正在编辑的模式
     */
    public int mEditFlag = 0;

    private boolean mIsSuccessLayout = false;

    /**
     * Holds at most the first device reported in a scan. While it is non-empty, event 4 ignores
     * further devices. It is cleared when a scan starts and when a connection fails.
     */
    private List<BluetoothDevice> mBluetoothDeviceList = new ArrayList<>();

    // 等待蓝牙服务就绪后开始扫描
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Scanning may start once either the application flag is set or the service object
            // exists; until then this runnable posts itself again every 1000 ms while the screen
            // lives.
            if (BaseApplication.get().mInitService || ControlProvider.get().getBleService() != null) {
                LogUtil.e(TAG, "BaseApplication.get().mInitService");
                // After the service is seen as ready, the scan waits another 500 ms.
                BaseApplication.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A screen destroyed in the meantime starts no scan.
                        if (!isDestroyed()) {
                            startSearch(true);
                        }
                    }
                }, 500);
            } else {
                BaseApplication.get().mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTopViewBackGround(mTopV);

        mTitleLeftIconIv.setVisibility(View.VISIBLE);
        mTitleRightIv.setVisibility(View.VISIBLE);
        mTitleRightTv.setText(R.string.edit);

        // A missing value defaults to 0.0f, and any nonzero saved value turns the alarm on, so 0
        // means no alarm.
        BaseApplication.get().mAlarmValue = (float) SPUtil.get("sp_alarm_value", 0.0f);
        if (BaseApplication.get().mAlarmValue != 0) {
            BaseApplication.get().mIsAlarm = true;
        }

        // initContentFragment must run first, because resetTabLayout uses mMainPagerAdapter and
        // the tabs that setupWithViewPager creates.
        initContentFragment();
        resetTabLayout();

        // From here on, an uncaught exception on any thread that has no handler of its own is
        // printed, then handed to the handler that was there before (the system's, which ends the
        // app).
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                e.printStackTrace();
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });

        List<UserBean> list = UserBeanUtil.queryAllData();
        if (list != null && !list.isEmpty()) {
            // The saved current-user id defaults to 0L. If no stored user has that id, no user is
            // set, no scan starts and no dialog appears.
            long id = (long) SPUtil.get("sp_exist_user", 0L);
            for (UserBean bean : list) {
                if (bean.id == id) {
                    BaseApplication.get().setUserBean(bean);
                    ImageUtil.get().setUserImage(bean.iconPath, mTitleLeftIconIv);
                    mTitleTv.setText(bean.userName);
                    // Scanning is only scheduled once a current user exists, since handleData
                    // builds records from that user.
                    BaseApplication.get().mHandler.post(mRunnable);
                }
            }
        } else {
            // With no users in the database, the dialog leads to UserActivity so that one can be
            // created.
            showCreateUserDialog();
        }


        //动态添加广播
        //通过BluetoothAdapter.ACTION_STATE_CHANGED这个action来检测蓝牙状态的改变
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mBlueBroadcastReceiver = new BlueBroadcastReceiver();
        // The receiver is registered here and unregistered in onDestroy.
        registerReceiver(mBlueBroadcastReceiver, intentFilter);

        // Page 0 is shown first, so the mode switch starts hidden and people mode is marked
        // selected. BaseApplication's mode is not set here.
        mModeLayout.setVisibility(View.GONE);
        mModePeopleIv.setSelected(true);
    }

    private BlueBroadcastReceiver mBlueBroadcastReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void loadData() {
        super.loadData();

        doSubscribe(new Consumer<RxBusBean>() {
            @Override
            public void accept(RxBusBean rxBusBean) throws Exception {
                // Event 2 marks the start of a scan and is only logged.
                if (rxBusBean.id == 2) {
                    LogUtil.e(TAG, "开始扫描");

                } else if (rxBusBean.id == 3) {
                    LogUtil.e(TAG, "扫描结束");
                    // When a scan ends with no device found, the blinking stops and the icon shows
                    // disconnected. If a device was found, the connection result comes later as
                    // event 6 or 7.
                    if (mBluetoothDeviceList == null || mBluetoothDeviceList.isEmpty()) {
                        mIsStartBlue = false;
                        // Both clearing mIsStartBlue and removing the callback are needed: the
                        // flag stops a run that is already queued from posting itself again.
                        BaseApplication.get().mHandler.removeCallbacks(mBlueRunnable);
                        mTitleRightIv.setSelected(false);
                    }
                } else if (rxBusBean.id == 4) {
                    BluetoothDevice device = (BluetoothDevice) rxBusBean.obj;
                    if (device == null) {
                        return;
                    }
                    // Only the first device of a scan is connected; the list stays non-empty until
                    // a failure or a new scan clears it.
                    if (mBluetoothDeviceList.isEmpty()) {
                        mBluetoothDeviceList.add(device);
                        connectDevice(device);
                    }

                } else if (rxBusBean.id == 7) {
                    //连接异常
                    mIsConnect = false;
                    mIsStartBlue = false;
                    BaseApplication.get().mHandler.removeCallbacks(mBlueRunnable);
                    mTitleRightIv.setSelected(false);
                    if (mBluetoothDeviceList != null) {
                        mBluetoothDeviceList.clear();
                    }
                } else if (rxBusBean.id == 6) {
                    //连接服务是否成功
                    hideProgressDialog();
                    // Event 6 carries a Boolean telling whether the service connected; the
                    // progress dialog is hidden in both cases.
                    boolean isSuccess = (boolean) rxBusBean.obj;
                    if (isSuccess) {
                        ToastUtil.showShort(MainActivity.this, R.string.blue_connect_success);
                        mIsStartBlue = false;
                        BaseApplication.get().mHandler.removeCallbacks(mBlueRunnable);
                        // On success the icon stays selected, and mBlueRunnable also forces it
                        // selected while connected.
                        mTitleRightIv.setSelected(true);

                    } else {
                        ToastUtil.showShort(MainActivity.this, R.string.blue_connect_fail);
                        mIsConnect = false;
                        mIsStartBlue = false;
                        BaseApplication.get().mHandler.removeCallbacks(mBlueRunnable);
                        mTitleRightIv.setSelected(false);
                        // Clearing the list lets the next scan's first device be accepted by event
                        // 4.
                        if (mBluetoothDeviceList != null) {
                            mBluetoothDeviceList.clear();
                        }
                    }
                } else if (rxBusBean.id == 36) {
                    String content = (String) rxBusBean.obj;
                    LogUtil.d(TAG, content);
                    // Event 36 carries the raw hex string from the device, which is parsed and
                    // stored.
                    handleData(content);
                } else if (rxBusBean.id == 20) {
                    // Event 20 means the current user changed, so the avatar and title are
                    // refreshed from BaseApplication.
                    UserBean userBean = BaseApplication.get().getUserBean();
                    ImageUtil.get().setUserImage(userBean.iconPath, mTitleLeftIconIv);
                    mTitleTv.setText(userBean.userName);
                }

            }
        });
    }

    // 解析设备上报的十六进制数据：4-6位为单位标识，6-8位为状态，8-12位为温度值
    private void handleData(String mMessage) {
        // Strings shorter than 12 characters are dropped without any message.
        if (!TextUtils.isEmpty(mMessage) && mMessage.length() >= 12) {

            String key = mMessage.substring(4, 6);
            String state = mMessage.substring(6, 8);

            // State codes 81 to 88 each show their own error toast, and nothing is stored.
            if ("81".equals(state)) {
                ToastUtil.showShort(this, R.string.blue_mode_error1);
                return;
            } else if ("82".equals(state)) {
                ToastUtil.showShort(this, R.string.blue_mode_error2);
                return;
            } else if ("83".equals(state)) {
                ToastUtil.showShort(this, R.string.blue_mode_error3);
                return;
            } else if ("84".equals(state)) {
                ToastUtil.showShort(this, R.string.blue_mode_error4);
                return;
            } else if ("85".equals(state)) {
                ToastUtil.showShort(this, R.string.blue_mode_error5);
                return;
            } else if ("86".equals(state)) {
                ToastUtil.showShort(this, R.string.blue_mode_error6);
                return;
            } else if ("87".equals(state)) {
                ToastUtil.showShort(this, R.string.blue_mode_error7);
                return;
            } else if ("88".equals(state)) {
                ToastUtil.showShort(this, R.string.blue_mode_error8);
                return;
            }

            String content1 = mMessage.substring(8, 10);
            String content2 = mMessage.substring(10, 12);

            // Each two-character field is read as one hex byte. For example, "00001A010172" gives
            // key "1A", state "01", i1 = 0x01 = 1 and i2 = 0x72 = 114. A non-hex character makes
            // parseInt throw NumberFormatException.
            int i1 = Integer.parseInt(content1, 16);
            int i2 = Integer.parseInt(content2, 16);
            // Only keys 1A and 15 produce a record; any other key is ignored.
            if ("1A".equals(key) || "15".equals(key)) {
                float value = CommonUtil.getTemperatureByBlue(i1, i2);
                // A current user is required here, because its id, name and gender are copied into
                // the record; without one the reading is dropped.
                UserBean userBean = BaseApplication.get().getUserBean();
                if (userBean == null) {
                    return;
                }
                RecordBean recordBean = new RecordBean();
                recordBean.userId = userBean.id;
                recordBean.userName = userBean.userName;
                recordBean.gender = userBean.gender;
                recordBean.dateTime = System.currentTimeMillis();

                // Key 1A means the device value is Celsius and Fahrenheit is derived from it; key
                // 15 is the reverse.
                if ("1A".equals(key)) {
                    recordBean.temperatureC = value;
                    recordBean.temperatureF = CommonUtil.getFahrenheitByCelsius(value);
                    // State 01 maps to mode 0 and state 00 to mode 1. Any other state leaves mode
                    // unassigned but still stores the record.
                    if ("01".equals(state)) {
                        recordBean.mode = 0;
                    } else if ("00".equals(state)) {
                        recordBean.mode = 1;
                    }
                    // The inserted row id is written back before posting, so subscribers receive a
                    // record with its id.
                    recordBean.id = RecordBeanUtil.insertData(recordBean);
                    // Event 23 carries a Celsius-based record and event 24 a Fahrenheit-based one.
                    RxBus.getDefault().post(new RxBusBean(23, recordBean));
                } else if ("15".equals(key)) {
                    recordBean.temperatureF = value;
                    recordBean.temperatureC = CommonUtil.getCelsiusByFahrenheit(value);
                    if ("01".equals(state)) {
                        recordBean.mode = 0;
                    } else if ("00".equals(state)) {
                        recordBean.mode = 1;
                    }
                    recordBean.id = RecordBeanUtil.insertData(recordBean);
                    RxBus.getDefault().post(new RxBusBean(24, recordBean));
                }
            }
        }
    }

    public class BlueBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 这个监听蓝牙开关状态的广播
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // If the extra is missing, -1 is used, which falls to the default branch.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.i(TAG, "BluetoothAdapter is turning on.");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.i(TAG, "BluetoothAdapter is on.");
                            // Once Bluetooth is on, a new scan starts.
                            startSearch(true);
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.i(TAG, "BluetoothAdapter is turning off.");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Log.i(TAG, "BluetoothAdapter is off.");
                            // When Bluetooth turns off, startSearch finds it disabled and asks to
                            // enable it again.
                            startSearch(true);
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * True while a scan started by startSearch is running and the icon is blinking. Scan end with
     * no device, connection failure and connection success all clear it.
     */
    private boolean mIsStartBlue = false;

    private void startSearch(boolean flag) {
        // If Bluetooth is off, this only asks to enable it; the scan then starts when the receiver
        // sees STATE_ON.
        if (!ControlProvider.get().isBleEnabled()) {
            ControlProvider.get().enable();
        } else {
            // The list is cleared before scanning so that event 4 accepts the first device of this
            // scan.
            mBluetoothDeviceList.clear();
            ControlProvider.get().scanLeDevice(true);
            mIsStartBlue = true;
            BaseApplication.get().mHandler.post(mBlueRunnable);
        }
    }


    // 搜索期间让蓝牙图标闪烁，连接成功后保持选中
    private Runnable mBlueRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isSelected = mTitleRightIv.isSelected();
            // Flipping the selection every 200 ms makes the icon blink; when connected, the next
            // line forces it selected.
            mTitleRightIv.setSelected(!isSelected);
            if (ControlProvider.get().isConnected()) {
                mTitleRightIv.setSelected(true);
            }

            // The runnable posts itself again only while searching and not yet connected, so the
            // blinking stops by itself once a connection exists.
            if (mIsStartBlue && !ControlProvider.get().isConnected()) {
                BaseApplication.get().mHandler.postDelayed(this, 200);
            }
        }
    };

    private boolean mIsConnect;

    /**
     * The device is handed to ControlProvider before connecting by address. The result comes back
     * as RxBus event 6 or 7.
     */
    private void connectDevice(BluetoothDevice device) {
        mIsConnect = true;
        ControlProvider.get().setBluetoothDevice(device);
        LogUtil.d("蓝牙地址", device.getAddress());
        ControlProvider.get().connect(device.getAddress());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBlueBroadcastReceiver);
        // The polling and blinking runnables would otherwise go on with this destroyed screen.
        BaseApplication.get().mHandler.removeCallbacks(mRunnable);
        BaseApplication.get().mHandler.removeCallbacks(mBlueRunnable);
    }

    private void showCreateUserDialog() {
        CreateUserDialog dialog = new CreateUserDialog(this, false);
        dialog.show();
        // Any confirm in the dialog opens UserActivity; the type argument is not used.
        dialog.setOnListenter(new CreateUserDialog.OnListenter() {
            @Override
            public void onConfirm(int type) {
                Intent intent = new Intent(MainActivity.this, UserActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initContentFragment() {
        List<Fragment> list = new ArrayList<>();
        list.add(new OneFragment());
        list.add(new TwoFragment());
        list.add(new ThreeFragment());
        mMainPagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager(), list);
        // A limit of 2 keeps both neighbours of any page alive, so all three fragments stay in
        // memory.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mMainPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setNoScroll(true);
        mViewPager.setCurrentItem(mCurrentItem);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the Bluetooth icon. Page 1 shows the mode switch. Page 2 shows the
                // edit text, and shows the mode switch only when not editing.
                if (position == 0) {
                    mTitleRightIv.setVisibility(View.VISIBLE);
                    mTitleRightTv.setVisibility(View.GONE);
                    mModeLayout.setVisibility(View.GONE);
                } else if (position == 1) {
                    mTitleRightIv.setVisibility(View.GONE);
                    mTitleRightTv.setVisibility(View.GONE);
                    mModeLayout.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    mTitleRightIv.setVisibility(View.GONE);
                    mTitleRightTv.setVisibility(View.VISIBLE);
                    if (mEditFlag == 0) {
                        mModeLayout.setVisibility(View.VISIBLE);
                    } else {
                        mModeLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //重置item
    private void resetTabLayout() {
        // Each tab gets its custom view from the adapter. getTabAt returns non-null here because i
        // stays below the tab count.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            View view = mMainPagerAdapter.getTabView(i);
            mTabLayout.getTabAt(i).setCustomView(view);
        }
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A back press more than 2000 ms after the last one only shows a toast and restarts
            // the window. For example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and
            // 2500 ms show the toast twice.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showShort(this, R.string.main_exit);
                exitTime = System.currentTimeMillis();
            } else {
                ActivityStackUtil.AppExit();
                finish();
            }
            // Returning true consumes the back key, so the default behaviour never finishes the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.title_left_icon_iv, R.id.title_right_tv, R.id.title_right_iv, R.id.mode_people_iv, R.id.mode_thing_iv})
    public void onViewClicked(View view) {
        // Clicks that come too fast after the previous one are ignored.
        if (DoubleClickUtil.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.mode_people_iv:
                // The mode and icon selection change even without a user, but events 25 and 26 are
                // posted only when a current user exists.
                BaseApplication.get().setMode(0);
                mModeThingIv.setSelected(false);
                mModePeopleIv.setSelected(true);
                if (BaseApplication.get().getUserBean() == null) {
                    return;
                }
                RxBus.getDefault().post(new RxBusBean(25, null));
                break;
            case R.id.mode_thing_iv:
                BaseApplication.get().setMode(1);
                mModeThingIv.setSelected(true);
                mModePeopleIv.setSelected(false);
                if (BaseApplication.get().getUserBean() == null) {
                    return;
                }
                RxBus.getDefault().post(new RxBusBean(26, null));
                break;
            case R.id.title_left_icon_iv:
                //跳转至个人信息界面
                toUserActivity();
                break;
            case R.id.title_right_tv:
                // Entering edit mode posts event 21 and hides the mode switch; leaving it posts
                // event 22 and shows the switch again.
                if (mEditFlag == 0) {
                    mTitleRightTv.setText(R.string.completed);
                    RxBus.getDefault().post(new RxBusBean(21, null));
                    mEditFlag = 1;
                    mModeLayout.setVisibility(View.GONE);
                } else {
                    mTitleRightTv.setText(R.string.edit);
                    RxBus.getDefault().post(new RxBusBean(22, null));
                    mEditFlag = 0;
                    mModeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.title_right_iv:
                // A tap on the Bluetooth icon does nothing while connected. Without a current user
                // it asks to create one instead of scanning.
                if (ControlProvider.get().isConnected()) {
                    return;
                }
                if (BaseApplication.get().getUserBean() == null) {
                    showCreateUserDialog();
                    return;
                }
                startSearch(true);
                break;

        }
    }

    /**
     * 跳转至个人信息界面
     */
    private void toUserActivity() {
        startActivity(new Intent(this, UserActivity.class));
    }

}
