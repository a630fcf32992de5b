/*
 * Stand-in for MPAndroidChart (not served by any registry here), written from this app's calls: a
 * line chart view that keeps its LineData, axes and settings and draws them: the y-axis labels and
 * grid on the left, the x axis through its XAxisRenderer, then each line. A drag moves the range
 * shown. No legend, description, highlight or pinch zoom is drawn or handled.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends ViewGroup implements LineDataProvider {

    private static final int Y_LABEL_COUNT = 5;

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    /**
     * This stub keeps the right axis's settings but never draws it, while MPAndroidChart draws a
     * right axis unless it is disabled.
     */
    private final YAxis mAxisRight = new YAxis();
    private final ComponentBase mDescription = new ComponentBase();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    private XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);

    private String mNoDataText = "No chart data available.";
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawGridBackground = false;
    private boolean mDrawBorders = false;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private float mVisibleXRangeMinimum = 0f;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mExtraBottomOffset = 0f;
    /**
     * The left end of the x range shown, and the width of that range at the last draw.
     */
    private float mLowestVisibleX = -Float.MAX_VALUE;
    private float mVisibleRange = 1f;
    private float mLastTouchX;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(LineData data) {
        mData = data;
    }

    public LineData getData() {
        return mData;
    }

    /**
     * The bounds are worked out at each draw, so a redraw is all a change of the data needs.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ComponentBase getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return mLeftAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /**
     * The x range shown is at least minXRange and at most maxXRange wide.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXRangeMinimum = minXRange;
        mVisibleXRangeMaximum = maxXRange;
    }

    /**
     * Shows the range that starts at xValue, or the last one when fewer values follow it.
     */
    public void moveViewToX(float xValue) {
        mLowestVisibleX = xValue;
        invalidate();
    }

    /**
     * @param offset in dp, added below the x-axis labels
     */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /**
     * MPAndroidChart lays out any child views over the whole chart here, while this stub's empty
     * body leaves them unplaced.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mData == null || mData.getEntryCount() == 0) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(Utils.convertDpToPixel(12f));
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float[] bounds = mData.getBounds();
        mXAxis.calculate(bounds[0], bounds[1]);
        float xMin = mXAxis.getAxisMinimum();
        float xMax = mXAxis.getAxisMaximum();
        mVisibleRange = Math.max(Math.min(xMax - xMin, mVisibleXRangeMaximum), mVisibleXRangeMinimum);
        if (mVisibleRange <= 0) {
            mVisibleRange = 1f;
        }
        mLowestVisibleX = Math.max(xMin, Math.min(mLowestVisibleX, xMax - mVisibleRange));
        // a tenth of the data's span (at least 1) above and below it
        float yPad = Math.max((bounds[3] - bounds[2]) / 10f, 1f);
        float yMin = bounds[2] - yPad;
        float yRange = bounds[3] - bounds[2] + 2 * yPad;

        paint.setTextSize(mAxisLeft.getTextSize());
        paint.setColor(mAxisLeft.getTextColor());
        String widest = formatY(bounds[3] + yPad);
        float margin = Utils.convertDpToPixel(8f);
        float left = mAxisLeft.isEnabled() ? paint.measureText(widest) + 2 * margin : margin;
        float bottom = getHeight() - mXAxis.getTextSize() - Utils.convertDpToPixel(mExtraBottomOffset + 8f);
        mViewPortHandler.setContentRect(left, margin, getWidth() - margin, bottom);
        RectF content = mViewPortHandler.getContentRect();
        mLeftAxisTransformer.prepare(mLowestVisibleX, mVisibleRange, yMin, yRange);

        if (mDrawGridBackground) {
            paint.setColor(mGridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        if (mAxisLeft.isEnabled()) {
            drawLeftAxis(canvas, paint, yMin, yRange);
        }
        mXAxisRenderer.renderAxis(canvas, mLowestVisibleX, mLowestVisibleX + mVisibleRange);
        canvas.save();
        canvas.clipRect(content);
        mData.draw(canvas, mLeftAxisTransformer, this);
        canvas.restore();
        if (mDrawBorders) {
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(content, paint);
        }
    }

    private void drawLeftAxis(Canvas canvas, Paint paint, float yMin, float yRange) {
        RectF content = mViewPortHandler.getContentRect();
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setStrokeWidth(mAxisLeft.getGridLineWidthPixels());
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = yMin + yRange * i / (Y_LABEL_COUNT - 1);
            float y = mLeftAxisTransformer.pixelY(value);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(mAxisLeft.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(mAxisLeft.getTextColor());
            canvas.drawText(formatY(value), content.left - Utils.convertDpToPixel(4f), y, paint);
        }
        if (mAxisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
    }

    private String formatY(float value) {
        return String.format("%." + mAxisLeft.mDecimals + "f", value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && mDragEnabled) {
            float width = mViewPortHandler.getContentRect().width();
            if (width > 0) {
                moveViewToX(mLowestVisibleX - (event.getX() - mLastTouchX) / width * mVisibleRange);
            }
        }
        mLastTouchX = event.getX();
        return true;
    }
}
