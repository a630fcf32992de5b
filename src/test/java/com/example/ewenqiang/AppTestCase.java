package com.example.ewenqiang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.example.ewenqiang.api.RxBus;
import com.example.ewenqiang.ble.ControlProvider;
import com.example.ewenqiang.utils.DoubleClickUtil;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: each starts without the bus subscribers, the bound service and the last
 * click that an earlier test left in the process-wide statics (the clock starts anew each test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void forgetSingletons() throws Exception {
        for (Field field : new Field[]{RxBus.class.getDeclaredField("sDefault"),
                ControlProvider.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        Field lastClick = DoubleClickUtil.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, Long.MIN_VALUE / 2);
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
