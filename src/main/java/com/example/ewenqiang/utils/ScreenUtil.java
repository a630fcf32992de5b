/*
 * Sorts the screen by its shape, so that a page can pick the layout that fits.
 */
package com.example.ewenqiang.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * @return 1 for a tall screen (18:9 and longer, such as 18.5:9), 0 for a common one (16:9 class),
     * 2 for a shorter one
     */
    public static int getScreenRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float ratio = (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.min(dm.widthPixels, dm.heightPixels);
        if (ratio >= 2.0f) {
            return 1;
        } else if (ratio >= 1.7f) {
            return 0;
        }
        return 2;
    }
}
