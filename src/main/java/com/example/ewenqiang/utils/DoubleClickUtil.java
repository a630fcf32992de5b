/*
 * Drops a click that comes too soon after the last one taken.
 */
package com.example.ewenqiang.utils;

import android.os.SystemClock;

public class DoubleClickUtil {

    private static final long MIN_INTERVAL = 500;
    private static long sLastClickTime = -MIN_INTERVAL;

    /**
     * @return true when the last click taken was less than MIN_INTERVAL ago
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClickTime < MIN_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
