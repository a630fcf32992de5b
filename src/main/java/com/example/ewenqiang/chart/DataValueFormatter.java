/*
 * Value formatter that turns an x position into the Celsius or Fahrenheit reading of that record,
 * followed by a newline. Positions at or below 0, and those past the list's end, give an empty
 * string.
 */
package com.example.ewenqiang.chart;

import com.example.ewenqiang.greendao.bean.RecordBean;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class DataValueFormatter extends ValueFormatter {

    List<RecordBean> mLists;

    boolean mCFlag = false;

    public DataValueFormatter(List<RecordBean> list, boolean cFlag) {
        mLists = list;
        mCFlag = cFlag;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = (int) value;
        // The value is truncated, so 2.9 reads record 2. Index 0 is always blank.
        if (index <= 0) return "";
        if (mLists.size() > index) {
            if (mCFlag) {
                return mLists.get(index).temperatureC + "\n";
            }
            return mLists.get(index).temperatureF + "\n";
        }
        return "";
    }
}
