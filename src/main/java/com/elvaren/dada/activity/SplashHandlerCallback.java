/*
 * Handles the message sent after the splash delay. It opens the guide screen and finishes the
 * splash, so back does not return to it.
 */
package com.elvaren.dada.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandlerCallback implements Handler.Callback {
    final SplashActivity activity;

    SplashHandlerCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Intent intent = new Intent(activity, GuideActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
