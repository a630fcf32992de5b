/*
 * Stand-in for MPAndroidChart (not served by any registry here), written from this app's calls:
 * an axis's lines, label formatter, step and range.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

public class AxisBase extends ComponentBase {

    private static final ValueFormatter PLAIN_FORMATTER = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            return String.valueOf(value);
        }
    };

    protected int mGridColor = 0xff999999;
    protected int mAxisLineColor = 0xff999999;
    protected float mGridLineWidth = 1f;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mGranularityEnabled = false;
    protected float mGranularity = 1f;
    protected ValueFormatter mValueFormatter;
    protected boolean mCustomAxisMax = false;
    protected float mAxisMaximum;
    protected float mAxisMinimum;

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /**
     * @param width in dp
     */
    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public float getGridLineWidthPixels() {
        return Utils.convertDpToPixel(mGridLineWidth);
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    /**
     * The distance between two labels: the granularity when it is on, else a sixth of the range
     * shown.
     */
    public float getLabelStep(float shownRange) {
        return mGranularityEnabled ? mGranularity : shownRange / 6f;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * The formatter given, else one that writes the number as it is.
     */
    public ValueFormatter getValueFormatter() {
        return mValueFormatter == null ? PLAIN_FORMATTER : mValueFormatter;
    }

    /**
     * Fixes the end of the axis; otherwise it ends at the data's largest value.
     */
    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    /**
     * Sets the axis range from the data's range, keeping a fixed maximum.
     */
    public void calculate(float dataMin, float dataMax) {
        mAxisMinimum = dataMin;
        if (!mCustomAxisMax) {
            mAxisMaximum = dataMax;
        }
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }
}
