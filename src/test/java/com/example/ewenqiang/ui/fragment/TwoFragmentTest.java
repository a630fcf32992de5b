/*
 * Robolectric tests of the chart tab, checked through the text the chart draws: it plots the
 * current member's records of the shown mode in saved order with time-and-date x labels, converts
 * them to °F on request, hides when there is nothing to plot, follows new readings, mode and
 * member changes, and gives points at or above the threshold the alarm icon only in body mode with
 * the alarm on. drawnTexts captures the drawn strings; icons reads each chart entry's icon
 * resource.
 */
package com.example.ewenqiang.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.example.ewenqiang.AppTestCase;
import com.example.ewenqiang.R;
import com.example.ewenqiang.api.RxBus;
import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.bean.RxBusBean;
import com.example.ewenqiang.chart.ChartUtil;
import com.example.ewenqiang.greendao.bean.RecordBean;
import com.example.ewenqiang.greendao.bean.UserBean;
import com.example.ewenqiang.ui.activity.MainActivity;
import com.example.ewenqiang.utils.DateUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The chart of the current member's readings.
 */
public class TwoFragmentTest extends AppTestCase {

    @Test
    public void chartDrawsTheReadingsOldestFirstInTheChosenUnit() {
        UserBean ann = savedMember("Ann");
        savedRecord(ann, 37.0f, 0);
        RecordBean second = savedRecord(ann, 38.0f, 0);
        savedRecord(ann, 36.5f, 0);
        // The mode 1 record must not be drawn, so "30.0" is checked absent below.
        savedRecord(ann, 30.0f, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LineChart chart = main.findViewById(R.id.chart);
        assertEquals(View.VISIBLE, chart.getVisibility());

        List<String> texts = drawnTexts(chart);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("37.0", "38.0", "36.5")));
        // Value labels come in x order, so the saved order 37.0, 38.0, 36.5 shows the chart runs
        // oldest first rather than by value.
        assertTrue(texts.indexOf("37.0") < texts.indexOf("38.0") && texts.indexOf("38.0") < texts.indexOf("36.5"));
        // Each x label has two lines, time then date, drawn as separate strings, so each is looked
        // for on its own.
        assertTrue(texts.contains(DateUtil.millis2String(second.dateTime, "HH:mm")));
        assertTrue(texts.contains(DateUtil.millis2String(second.dateTime, "yyyyMMdd")));
        assertTrue(!texts.contains("30.0"));

        click(main.findViewById(R.id.f_tv));
        // f_tv switches the unit: 37.0, 38.0 and 36.5 °C become 98.6, 100.4 and 97.7 °F.
        assertTrue(drawnTexts(chart).containsAll(Arrays.asList("98.6", "100.4", "97.7")));
    }

    @Test
    public void chartFollowsReadingsMemberAndModeAndHidesWhenEmpty() {
        UserBean ann = savedMember("Ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LineChart chart = main.findViewById(R.id.chart);
        assertEquals(View.GONE, chart.getVisibility());

        reading("00001A000172"); // 37.0 °C, object: not the mode shown
        assertEquals(View.GONE, chart.getVisibility());
        reading("00001A010172"); // 37.0 °C, body
        assertEquals(View.VISIBLE, chart.getVisibility());

        // After switching to object mode the earlier object reading is drawn, so the chart reloads
        // on a mode change.
        click(main.findViewById(R.id.mode_thing_iv));
        assertTrue(drawnTexts(chart).contains("37.0"));
        // Bob has no records; once he is current, the bus event with code 20 makes the chart
        // reload and hide.
        UserBean bob = savedMember("Bob");
        BaseApplication.get().setUserBean(bob);
        RxBus.getDefault().post(new RxBusBean(20, null));
        idle();
        assertEquals(View.GONE, chart.getVisibility());
    }

    @Test
    public void pointsAtOrAboveTheThresholdGetTheAlarmIconInBodyModeOnly() {
        UserBean ann = savedMember("Ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<RecordBean> records = Arrays.asList(savedRecord(ann, 37.4f, 0), savedRecord(ann, 37.5f, 0));
        // The threshold is set straight on the application; with mIsAlarm still false both points
        // get icon16.
        BaseApplication.get().mAlarmValue = 37.5f;
        assertEquals(Arrays.asList(R.mipmap.icon16, R.mipmap.icon16), icons(main, records));
        BaseApplication.get().mIsAlarm = true;
        // With the alarm on, 37.5 equals the threshold and gets icon17; 37.4 stays icon16.
        assertEquals(Arrays.asList(R.mipmap.icon16, R.mipmap.icon17), icons(main, records));
        // In mode 1 neither point gets the alarm icon, even at the threshold.
        BaseApplication.get().setMode(1);
        assertEquals(Arrays.asList(R.mipmap.icon16, R.mipmap.icon16), icons(main, records));
    }

    private static List<Integer> icons(MainActivity main, List<RecordBean> records) {
        List<Integer> icons = new ArrayList<>();
        for (Entry entry : ChartUtil.getEntryData(main, records, true)) {
            icons.add(shadowOf(entry.getIcon()).getCreatedFromResId());
        }
        return icons;
    }

    /**
     * The texts the chart draws: its value labels, then the lines of the x-axis labels.
     */
    private static List<String> drawnTexts(LineChart chart) {
        final List<String> texts = new ArrayList<>();
        // Only the drawText(String, float, float, Paint) overload is overridden, so text drawn
        // through other overloads is not recorded.
        chart.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
