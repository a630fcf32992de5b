/*
 * Stand-in for MPAndroidChart (not served by any registry here): turns an axis position or an
 * entry's value into the text drawn for it.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
