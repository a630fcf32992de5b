/*
 * Configures MPAndroidChart line charts that plot temperature records, one x unit per record.
 * initChart sets the axes, scrolling and label formatting. addRecordLine then appends a data set
 * built by getEntryData to the chart's existing LineData, so lines accumulate until clearChartData
 * or removeLine removes them. Point icons depend on the application's mode, alarm flag and alarm
 * threshold, which are read on every call.
 */
package com.example.ewenqiang.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.example.ewenqiang.R;
import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.greendao.bean.RecordBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChartUtil {

    /**
     * Pass the same list that later feeds addRecordLine. XValueFormatter labels x positions by
     * indexing into it.
     */
    public static LineChart initChart(LineChart chart, List<RecordBean> lists, boolean cFlag) {
        chart.setGridBackgroundColor(0xffe2e2e2);

        chart.getDescription().setEnabled(false);
        chart.setNoDataText("No Data");
        // enable touch gestures
        chart.setTouchEnabled(true);
        chart.setDrawBorders(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setScaleXEnabled(true);
        chart.setHighlightPerTapEnabled(false);
        chart.setDrawGridBackground(false);
        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(0xff95989a);
        xAxis.setAxisLineColor(0xff95989a);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(8);
        xAxis.setValueFormatter(new XValueFormatter(lists));
        // The custom renderer draws the two-line time and date labels produced by XValueFormatter.
        chart.setXAxisRenderer(new CustomXAxisRenderer(chart.getViewPortHandler(),
                chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT)));
        // An empty list leaves the axis maximum and viewport untouched.
        if (lists.size() > 0) {
            // With more than 8 records, the axis ends at the last index and the view scrolls
            // there. For example, 20 records gives a maximum of 19 with at most 7 units visible.
            // With 1 to 8 records, the axis is fixed at 8 and the view starts at 0.
            if (lists.size() > 8) {
                xAxis.setAxisMaximum(lists.size() - 1);
                chart.setVisibleXRange(0, 7);
                chart.moveViewToX(lists.size() - 1);
            } else {
                xAxis.setAxisMaximum(8);
                chart.setVisibleXRange(0, 7);
                chart.moveViewToX(0);
            }
        }

        // Extra bottom space for the second label line, which CustomXAxisRenderer draws below the
        // first.
        chart.setExtraBottomOffset(30f);
        //Y轴
        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setDrawZeroLine(false);
        leftYAxis.setGridLineWidth(1);
        leftYAxis.setGridColor(0xfff0f0f0);
        leftYAxis.setAxisLineColor(0xff4e4e4e);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setDrawLimitLinesBehindData(false);

        YAxis rightYAxis_ = chart.getAxisRight();
        rightYAxis_.setEnabled(false);
        leftYAxis.mDecimals = 1;

        Legend l = chart.getLegend();
        l.setEnabled(false);
        l.setForm(Legend.LegendForm.CIRCLE);
        return chart;
    }

    /**
     * The LineData object itself is kept, so a later addRecordLine reuses it. The chart is not
     * redrawn here.
     */
    public static void clearChartData(LineChart chart) {
        LineData lineData = chart.getData();

        if (lineData == null) {
            return;
        }

        // Sets are removed from the last index downward, so the indices still to be removed never
        // shift.
        for (int i = lineData.getDataSetCount() - 1; i >= 0; i--) {
            lineData.removeDataSet(i);
        }

        chart.getAxisLeft().removeAllLimitLines();

        chart.removeAllViews();
    }

    public static void addRecordLine(Context context, LineChart chart, List<RecordBean> lists,
                                     boolean cFlag, boolean hasPath, int recordColor) {
        List<Entry> datas = getEntryData(context, lists, cFlag);

        LineDataSet set = new LineDataSet(datas, "");
        // Draws the icon that getEntryData attached to each entry, which marks points at or above
        // the alarm threshold.
        set.setDrawIcons(true);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setColor(recordColor);
        set.setLineWidth(1f);
        set.setDrawCircles(true);
        set.setDrawValues(true);
        set.setValueTextColor(0xff4e4e4e);
        set.setValueTextSize(10f);
        set.setValueFormatter(new DataSetValueFormatter());
        set.setDrawFilled(hasPath);
        // The fill reaches down to y = -40 instead of the chart's default fill line.
        set.setFillFormatter(new CustomFillFormatter());
        if (hasPath) {
            // On API 18 and above the gradient drawable is used. Older versions get a flat
            // translucent colour.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_chart_fade);
                set.setFillDrawable(drawable);
            } else {
                set.setFillColor(0x1a2680eb);
            }
        }

        LineData lineData = chart.getData();
        // Reusing existing LineData is what lets several record lines share one chart.
        if (lineData == null) {
            lineData = new LineData();
        }
        lineData.addDataSet(set);

        chart.setData(lineData);

        chart.invalidate();
    }

    /**
     * @param context
     * @param lists
     * @param cFlag   true:c false:f
     * @return
     */
    public static List<Entry> getEntryData(Context context, List<RecordBean> lists, boolean cFlag) {
        List<Entry> datas = new ArrayList<>();
        // A null or empty list yields an empty entry list. Otherwise x is the record's index and y
        // is its Celsius or Fahrenheit value, chosen by cFlag.
        if (lists == null || lists.isEmpty()) return datas;
        for (int i = 0; i < lists.size(); i++) {
            RecordBean bean = lists.get(i);
            float temp = 0;
            if (cFlag) {
                temp = bean.temperatureC;
            } else {
                temp = bean.temperatureF;
            }
            Entry entry;
            // The alarm icon is possible only in mode 0 with the alarm on. Every other combination
            // uses icon16.
            if (BaseApplication.get().getMode() == 0) {
                if (BaseApplication.get().mIsAlarm) {
                    // The threshold is always compared with temperatureC, even when Fahrenheit is
                    // plotted. For example, with mAlarmValue 37.5, a 38.0 °C / 100.4 °F record
                    // gets icon17 either way.
                    if (bean.temperatureC >= BaseApplication.get().mAlarmValue) {
                        entry = new Entry(i * 1, temp,
                                context.getResources().getDrawable(R.mipmap.icon17));
                    } else {
                        entry = new Entry(i * 1, temp,
                                context.getResources().getDrawable(R.mipmap.icon16));
                    }
                } else {
                    entry = new Entry(i * 1, temp,
                            context.getResources().getDrawable(R.mipmap.icon16));
                }
            } else {
                entry = new Entry(i * 1, temp,
                        context.getResources().getDrawable(R.mipmap.icon16));
            }
            datas.add(entry);
        }
        return datas;
    }

    public static void removeLine(LineChart lineChart, int limitLine) {
        LineData lineData = lineChart.getData();
        // The int argument is a data set index. notifyDataSetChanged is needed so the chart
        // recomputes its bounds before redrawing.
        lineData.removeDataSet(limitLine);
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }
}
