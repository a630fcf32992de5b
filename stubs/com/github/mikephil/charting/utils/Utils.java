/*
 * Stand-in for MPAndroidChart (not served by any registry here): the helpers this app and the
 * stand-in's renderers call.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

public class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Draws one line of an x-axis label, turned by angleDegrees about (x, y). The paint's alignment
     * places it across x; anchor.y says which part of its line box lies at y (0 the top, 1 the
     * bottom).
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint,
                                      MPPointF anchor, float angleDegrees) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = y - metrics.ascent - anchor.y * (metrics.descent - metrics.ascent);
        c.save();
        c.rotate(angleDegrees, x, y);
        c.drawText(text, x, baseline, paint);
        c.restore();
    }
}
