/*
 * Each test starts MainActivity through Robolectric and drives it as a person would, with
 * AppTestCase's click spacing taps beyond DoubleClickUtil's 500 ms. The mode icons are expected to
 * reload the history list and chart from the saved member's records; the pager ignores touches yet
 * follows its tabs; the default uncaught-exception handler set before the screen still gets
 * crashes; and a second back press within two seconds finishes every open screen.
 */
package com.example.ewenqiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.example.ewenqiang.AppTestCase;
import com.example.ewenqiang.R;
import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.greendao.bean.UserBean;
import com.example.ewenqiang.ui.adapter.HistoryAdapter;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * MainActivity's own controls: the mode switch, the pages and the two-press exit.
 */
public class MainActivityTest extends AppTestCase {

    @Test
    public void modeSwitchReloadsChartAndHistoryForTheCurrentMember() {
        // One mode-0 record and two mode-1 records, each saved a minute after the one before.
        UserBean ann = savedMember("Ann");
        savedRecord(ann, 36.0f, 0);
        savedRecord(ann, 30.0f, 1);
        savedRecord(ann, 31.0f, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HistoryAdapter history = (HistoryAdapter) ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter();
        // Only the mode-0 record is listed, so the screen starts in mode 0.
        assertEquals(1, history.getItemCount());

        click(main.findViewById(R.id.mode_thing_iv));
        // Straight after click's tap, so DoubleClickUtil drops it and the mode stays 1.
        main.findViewById(R.id.mode_people_iv).performClick(); // too soon after the last tap: dropped
        idle();
        assertEquals(1, BaseApplication.get().getMode());
        assertTrue(main.findViewById(R.id.mode_thing_iv).isSelected());
        assertFalse(main.findViewById(R.id.mode_people_iv).isSelected());
        assertEquals(2, history.getItemCount());
        // 31.0 was saved last, with the latest time, so the list is expected newest first.
        assertEquals(31.0f, history.getDatas().get(0).temperatureC, 0f);
        assertEquals(View.VISIBLE, main.findViewById(R.id.chart).getVisibility());

        click(main.findViewById(R.id.mode_people_iv));
        assertEquals(0, BaseApplication.get().getMode());
        assertEquals(1, history.getItemCount());
    }

    @Test
    public void pagesChangeByTabsButNotBySwipes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // With swipes off, the pager must refuse the touch as interceptor and as handler; the tab
        // below still changes its page.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void anUncaughtExceptionStillReachesTheHandlerThatWasThereBefore() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> seen = new ArrayList<>();
        // A handler that only records what it gets, to show whether the screen passes crashes on
        // to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> seen.add(e));
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            RuntimeException crash = new RuntimeException("a worker thread's crash");
            Thread worker = new Thread(() -> {
                throw crash;
            });
            worker.start();
            worker.join();
            assertEquals(crash, seen.get(0));
        } finally {
            // Put back in finally so that later tests keep the runner's own handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void secondBackWithinTwoSecondsClosesEveryScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserActivity users = Robolectric.buildActivity(UserActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first press is consumed with the exit toast, and the screen stays.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.main_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // No time passes, so this press is inside the two seconds; the separate UserActivity is
        // expected to finish as well.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertTrue(users.isFinishing());
    }
}
