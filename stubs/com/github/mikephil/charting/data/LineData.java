/*
 * Stand-in for MPAndroidChart (not served by any registry here): the lines of a chart, and the range
 * their entries span.
 */
package com.github.mikephil.charting.data;

import android.graphics.Canvas;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.Transformer;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<LineDataSet> mDataSets = new ArrayList<>();

    public void addDataSet(LineDataSet set) {
        mDataSets.add(set);
    }

    public void removeDataSet(int index) {
        mDataSets.remove(index);
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public int getEntryCount() {
        int count = 0;
        for (LineDataSet set : mDataSets) {
            count += set.mEntries.size();
        }
        return count;
    }

    /**
     * {x min, x max, y min, y max} over every entry; call only with entries.
     */
    public float[] getBounds() {
        float[] bounds = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (LineDataSet set : mDataSets) {
            for (Entry entry : set.mEntries) {
                bounds[0] = Math.min(bounds[0], entry.getX());
                bounds[1] = Math.max(bounds[1], entry.getX());
                bounds[2] = Math.min(bounds[2], entry.getY());
                bounds[3] = Math.max(bounds[3], entry.getY());
            }
        }
        return bounds;
    }

    public void draw(Canvas c, Transformer trans, LineDataProvider provider) {
        for (LineDataSet set : mDataSets) {
            set.draw(c, trans, provider);
        }
    }
}
