/*
 * Stand-in for MPAndroidChart (not served by any registry here): a y axis, whose labels this
 * stand-in draws outside the chart on its left, with mDecimals decimals.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public int mDecimals;

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mDrawZeroLine;
    private boolean mDrawLimitLinesBehindData;

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    /**
     * No limit line can be added through this stand-in, so there is none to remove.
     */
    public void removeAllLimitLines() {
    }
}
