package com.example.ewenqiang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.example.ewenqiang.api.RxBus;
import com.example.ewenqiang.bean.RxBusBean;
import com.example.ewenqiang.ble.ControlProvider;
import com.example.ewenqiang.greendao.bean.RecordBean;
import com.example.ewenqiang.greendao.bean.UserBean;
import com.example.ewenqiang.greendao.util.RecordBeanUtil;
import com.example.ewenqiang.greendao.util.UserBeanUtil;
import com.example.ewenqiang.utils.CommonUtil;
import com.example.ewenqiang.utils.DoubleClickUtil;
import com.example.ewenqiang.utils.SPUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: each starts without the bus subscribers, the bound service, the last
 * click and the FileProvider roots that an earlier test left in process-wide statics (each test
 * has a clock and storage folders of its own).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void forgetStatics() throws Exception {
        setStatic(RxBus.class, "sDefault", null);
        setStatic(ControlProvider.class, "instance", null);
        setStatic(DoubleClickUtil.class, "sLastClickTime", Long.MIN_VALUE / 2);
        setStatic(FileProvider.class, "sCache", new HashMap<>());
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * A stored member, saved as the one MainActivity restores at its start.
     */
    protected static UserBean savedMember(String name) {
        UserBean bean = new UserBean();
        bean.userName = name;
        bean.gender = "0";
        bean.id = UserBeanUtil.insertData(bean);
        SPUtil.put("sp_exist_user", bean.id);
        return bean;
    }

    /**
     * A stored reading of this member, in °C.
     */
    protected static RecordBean savedRecord(UserBean member, float celsius, int mode) {
        RecordBean record = new RecordBean();
        record.userId = member.id;
        record.userName = member.userName;
        record.dateTime = 1700000000000L + RecordBeanUtil.queryAllData().size() * 60000L;
        record.temperatureC = celsius;
        record.temperatureF = CommonUtil.getFahrenheitByCelsius(celsius);
        record.mode = mode;
        record.id = RecordBeanUtil.insertData(record);
        return record;
    }

    /**
     * Bytes from the thermometer, as BleManager posts them.
     */
    protected static void reading(String hex) {
        RxBus.getDefault().post(new RxBusBean(36, hex));
        idle();
    }

    /**
     * Runs what is posted to the main thread (RxBus deliveries included).
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A tap as a person makes it: not too soon after the last one (DoubleClickUtil drops those).
     */
    protected static void click(View view) {
        idleFor(600);
        view.performClick();
        idle();
    }
}
