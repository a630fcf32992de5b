/*
 * Formats each point's value label with the formatter returned by FormatUtil.getFormatOne().
 */
package com.example.ewenqiang.chart;

import com.example.ewenqiang.utils.FormatUtil;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class DataSetValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return FormatUtil.getFormatOne().format(value);
    }
}
