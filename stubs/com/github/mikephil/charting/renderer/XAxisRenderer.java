/*
 * Stand-in for MPAndroidChart (not served by any registry here), written from this app's calls:
 * draws the x axis below the view port: a grid line and a label at each step, then the axis line.
 * Each label goes through drawLabel, which subclasses may draw otherwise.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    /**
     * Draws the part of the axis from fromX to toX.
     */
    public void renderAxis(Canvas c, float fromX, float toX) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        Paint linePaint = new Paint();
        linePaint.setColor(mXAxis.getGridColor());
        linePaint.setStrokeWidth(mXAxis.getGridLineWidthPixels());

        MPPointF anchor = new MPPointF(0.5f, 0f);
        float labelY = content.bottom + Utils.convertDpToPixel(4f);
        float step = mXAxis.getLabelStep(toX - fromX);
        for (float x = (float) Math.ceil(fromX / step) * step; x <= toX; x += step) {
            float pixelX = mTrans.pixelX(x);
            if (mXAxis.isDrawGridLinesEnabled()) {
                c.drawLine(pixelX, content.top, pixelX, content.bottom, linePaint);
            }
            drawLabel(c, mXAxis.getValueFormatter().getFormattedValue(x), pixelX, labelY, anchor, 0f);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            linePaint.setColor(mXAxis.getAxisLineColor());
            c.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
