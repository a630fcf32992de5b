/*
 * Keeps the open activities (BaseActivity adds and removes them) so that the app can close them all.
 */
package com.example.ewenqiang.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackUtil {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * Finishes every open activity; the process itself is left to the system.
     */
    public static void AppExit() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }
}
