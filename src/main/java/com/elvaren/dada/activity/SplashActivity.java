/*
 * Shows the splash layout and starts a SplashDelayThread paired with a Handler that passes its
 * messages to SplashHandlerCallback.
 */
package com.elvaren.dada.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.elvaren.dada.R;

/**
 * 启动界面
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The Handler is created here in onCreate, on the main thread, so messages sent to it are
        // handled on the main thread.
        new SplashDelayThread(this, new Handler(new SplashHandlerCallback(this))).start();
    }
}
