/*
 * X-axis renderer that splits each label at its first newline. The first line is drawn at 10dp and
 * any second line at 8dp, both centred and in dark grey. The second line sits below the first,
 * offset by the axis label paint's text size plus 15 pixels. Both paints are rebuilt on every call
 * and take the axis typeface, so typeface changes apply immediately. Labels without a newline draw
 * as a single line, and anything after a second newline is dropped.
 */
package com.example.ewenqiang.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomXAxisRenderer extends XAxisRenderer {

    public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        String line[] = formattedLabel.split("\n");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff4e4e4e);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Utils.convertDpToPixel(10));
        paint.setTypeface(mXAxis.getTypeface());

        Paint paint_ = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_.setColor(0xff4e4e4e);
        paint_.setTextAlign(Paint.Align.CENTER);
        paint_.setTextSize(Utils.convertDpToPixel(8));
        paint_.setTypeface(mXAxis.getTypeface());

        Utils.drawXAxisValue(c, line[0], x, y, paint, anchor, angleDegrees);
        if (line.length > 1) {
            Utils.drawXAxisValue(c, line[1], x, y + mAxisLabelPaint.getTextSize() + 15, paint_, anchor, angleDegrees);
        }
    }
}
