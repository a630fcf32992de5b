/*
 * Formats an axis value as the decimal text of one Long from the list given at construction. The
 * index is computed from the value and the list size.
 */
package com.example.ewenqiang.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class CustomIAxisValueFormatter implements IAxisValueFormatter {

    List<Long> mLists;

    public CustomIAxisValueFormatter(List<Long> lists) {
        mLists = lists;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return "" + mLists.get((int) value % mLists.size());
    }
}
