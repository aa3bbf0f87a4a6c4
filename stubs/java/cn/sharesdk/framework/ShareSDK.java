/*
 * Stand-in for ShareSDK's entry class, which can't be had here: initSDK only keeps the context.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static Context context;

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
