/*
 * Builds two records whose times follow their Celsius values, so the 37.5 record comes after the
 * 36.5 one, and hands them to the chart formatters without a chart. Each formatter takes a
 * position or a value and returns text, so the tests need no Robolectric runner.
 */
package com.example.ewenqiang.chart;

import static org.junit.Assert.assertEquals;

import com.example.ewenqiang.greendao.bean.RecordBean;
import com.example.ewenqiang.utils.DateUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The chart's label formatters.
 */
public class FormattersTest {

    private static final List<RecordBean> RECORDS = Arrays.asList(record(36.5f, 97.7f), record(37.5f, 99.5f));

    @Test
    public void xLabelsAreTheRecordsTimeAndDateAndBlankOutsideTheList() {
        XValueFormatter formatter = new XValueFormatter(RECORDS);
        // 1.7 is expected to name the record at index 1; 0 and 2 are both expected to give blank
        // labels.
        assertEquals(DateUtil.millis2String(RECORDS.get(1).dateTime, "HH:mm\nyyyyMMdd"), formatter.getFormattedValue(1.7f));
        assertEquals("", formatter.getFormattedValue(0f));
        assertEquals("", formatter.getFormattedValue(2f));
    }

    @Test
    public void valueLabelsInTheChosenUnit() {
        // true picks Celsius, false Fahrenheit; each label ends with a line break.
        assertEquals("37.5\n", new DataValueFormatter(RECORDS, true).getFormattedValue(1f));
        assertEquals("99.5\n", new DataValueFormatter(RECORDS, false).getFormattedValue(1f));
        assertEquals("", new DataValueFormatter(RECORDS, true).getFormattedValue(0f));
        assertEquals("37.5", new DataSetValueFormatter().getFormattedValue(37.46f));
        assertEquals(-40f, new CustomFillFormatter().getFillLinePosition(null, null), 0f);
    }

    @Test
    public void axisLabelsTakeTheirPositionInTheList() {
        // 3 is past the last of three entries and is expected to come round to the first, "10".
        CustomIAxisValueFormatter formatter = new CustomIAxisValueFormatter(Arrays.asList(10L, 20L, 30L));
        assertEquals("10", formatter.getFormattedValue(0f, null));
        assertEquals("20", formatter.getFormattedValue(1f, null));
        assertEquals("30", formatter.getFormattedValue(2f, null));
        assertEquals("10", formatter.getFormattedValue(3f, null));
    }

    private static RecordBean record(float celsius, float fahrenheit) {
        RecordBean record = new RecordBean();
        // 36.5 gives 2,190,000 ms after the base and 37.5 gives 2,250,000, one minute later.
        record.dateTime = 1700000000000L + (long) (celsius * 60000);
        record.temperatureC = celsius;
        record.temperatureF = fahrenheit;
        return record;
    }
}
