/*
 * Keeps a static list of registered activities so that exitApp can finish them all at once and
 * then empty the list.
 */
package com.elvaren.dada.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出程序
 */
public class AppHelper {

    /**
     * Holds each registered activity until exitApp runs.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void init(Activity activity) {
        activities.add(activity);
    }

    public static void exitApp() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
