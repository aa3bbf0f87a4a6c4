package com.elvaren.dada.util;

import android.app.Activity;

/**
 * 退出程序
 */
public class AppHelper {

    private static Activity mainActivity;

    public static void init(Activity activity) {
        mainActivity = activity;
    }

    public static void exitApp() {
        if (mainActivity != null) {
            mainActivity.finish();
        }
    }
}
