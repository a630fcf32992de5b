/*
 * Stand-in for MPAndroidChart (not served by any registry here): the older form of an axis label
 * formatter, which is also told the axis.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
