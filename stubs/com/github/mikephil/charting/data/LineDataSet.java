/*
 * Stand-in for MPAndroidChart (not served by any registry here), written from this app's calls: one
 * line's entries and how it is drawn (line, fill, circles, icons, value labels), and the drawing
 * itself.
 */
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode {
        /**
         * Straight segments between points.
         */
        LINEAR,
        /**
         * Curves that leave and reach each point horizontally.
         */
        HORIZONTAL_BEZIER
    }

    final List<Entry> mEntries;
    private final String mLabel;
    private Mode mMode = Mode.LINEAR;
    private int mColor = Color.rgb(140, 234, 255);
    private float mLineWidth = 1f;
    private boolean mDrawIcons = true;
    private boolean mDrawCircles = true;
    private boolean mDrawValues = true;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 10f;
    private ValueFormatter mValueFormatter;
    private boolean mDrawFilled = false;
    private IFillFormatter mFillFormatter;
    private Drawable mFillDrawable;
    private int mFillColor = mColor;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setColor(int color) {
        mColor = color;
    }

    /**
     * @param width in dp
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    /**
     * @param size in dp
     */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setDrawFilled(boolean enabled) {
        mDrawFilled = enabled;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        mFillFormatter = formatter;
    }

    /**
     * Fills the area under the line with this drawable instead of the fill colour.
     */
    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    void draw(Canvas c, Transformer trans, LineDataProvider provider) {
        if (mEntries.isEmpty()) {
            return;
        }
        Path line = new Path();
        float firstX = trans.pixelX(mEntries.get(0).getX());
        float lastX = firstX;
        float lastY = trans.pixelY(mEntries.get(0).getY());
        float top = lastY;
        line.moveTo(lastX, lastY);
        for (Entry entry : mEntries.subList(1, mEntries.size())) {
            float x = trans.pixelX(entry.getX());
            float y = trans.pixelY(entry.getY());
            if (mMode == Mode.HORIZONTAL_BEZIER) {
                float middle = (lastX + x) / 2;
                line.cubicTo(middle, lastY, middle, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            lastX = x;
            lastY = y;
            top = Math.min(top, y);
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mDrawFilled) {
            float fillY = trans.pixelY(mFillFormatter == null ? 0f : mFillFormatter.getFillLinePosition(this, provider));
            Path fill = new Path(line);
            fill.lineTo(lastX, fillY);
            fill.lineTo(firstX, fillY);
            fill.close();
            if (mFillDrawable != null) {
                c.save();
                c.clipPath(fill);
                mFillDrawable.setBounds((int) firstX, (int) top, (int) lastX, (int) fillY);
                mFillDrawable.draw(c);
                c.restore();
            } else {
                // This stub paints the fill colour fully opaque, while MPAndroidChart draws the
                // fill with a partial alpha by default.
                paint.setColor(mFillColor);
                c.drawPath(fill, paint);
            }
        }

        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.convertDpToPixel(mLineWidth));
        c.drawPath(line, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Utils.convertDpToPixel(mValueTextSize));
        float radius = Utils.convertDpToPixel(4f);
        for (Entry entry : mEntries) {
            float x = trans.pixelX(entry.getX());
            float y = trans.pixelY(entry.getY());
            // This stub draws plain filled circles 4 dp in radius, while MPAndroidChart's default
            // circles are larger and have a hole.
            if (mDrawCircles) {
                paint.setColor(mColor);
                c.drawCircle(x, y, radius, paint);
            }
            Drawable icon = entry.getIcon();
            if (mDrawIcons && icon != null) {
                int halfWidth = icon.getIntrinsicWidth() / 2;
                int halfHeight = icon.getIntrinsicHeight() / 2;
                icon.setBounds((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
                icon.draw(c);
            }
            if (mDrawValues) {
                String text = mValueFormatter == null ? String.valueOf(entry.getY()) : mValueFormatter.getFormattedValue(entry.getY());
                paint.setColor(mValueTextColor);
                c.drawText(text, x, y - radius * 2, paint);
            }
        }
    }
}
