/*
 * Axis formatter that labels an x position with its record's dateTime, formatted as
 * "HH:mm\nyyyyMMdd" for CustomXAxisRenderer to draw as two lines.
 */
package com.example.ewenqiang.chart;

import com.example.ewenqiang.greendao.bean.RecordBean;
import com.example.ewenqiang.utils.DateUtil;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class XValueFormatter extends ValueFormatter {

    List<RecordBean> mLists;

    public XValueFormatter(List<RecordBean> list) {
        mLists = list;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = (int) value;
        // Truncation maps 3.7 to record 3. Position 0, negatives and positions past the end all
        // get blank labels.
        if (index <= 0) return "";
        if (mLists.size() > index) {
            return DateUtil.millis2String(mLists.get(index).dateTime, "HH:mm\nyyyyMMdd");
        }
        return "";
    }
}
