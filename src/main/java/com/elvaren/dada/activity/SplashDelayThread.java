/*
 * Background thread that holds the splash screen for two seconds and then sends an empty message
 * to the given handler.
 */
package com.elvaren.dada.activity;

import android.os.Handler;
import android.os.SystemClock;

class SplashDelayThread extends Thread {

    final SplashActivity activity;
    final Handler handler;

    SplashDelayThread(SplashActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Sleeping here rather than on the main thread keeps the UI responsive during the wait.
        SystemClock.sleep(2000);
        handler.sendEmptyMessage(0);
    }
}
