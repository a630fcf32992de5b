/*
 * Stand-in for MPAndroidChart (not served by any registry here): a line's data set as a fill
 * formatter sees it. This app's formatter asks it nothing.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
