/*
 * Drives the app under Robolectric screen by screen, with TestServer answering its network calls.
 * Each screen is built and set up from the intent that launched it, given time for replies,
 * printed, and then followed by the next intent the app started.
 */
package com.elvaren.dada;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start with Robolectric as its host (mvn -B test -Dtest=Launcher): starts the launcher
 * activity twice, as a user opens the app twice, follows each activity that the app starts until
 * the flow rests, and prints each screen's activity and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Started once for both runs, so the second run sees whatever the first left on the server
        // and in preferences.
        TestServer.start();
        for (int run = 1; run <= 2; run++) {
            System.out.println("=== start " + run + " ===");
            Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // getNextStartedActivity consumes the intent, so each started screen is visited once;
            // when it returns null, the run ends.
            while (next != null) {
                // The intent's component names the activity class; a class that is not an Activity
                // makes asSubclass throw ClassCastException.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                // until the app starts the next screen, or for three seconds: the server's answers
                for (int i = 0; i < 150 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
                    // With an always-true condition, idleUntil idles the main looper once and
                    // returns. Each pass therefore runs the queued callbacks and sleeps 20 ms, and
                    // 150 passes give the three seconds.
                    TestServer.idleUntil(() -> true);
                    Thread.sleep(20);
                }
                show(activity);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
    }

    private static void show(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[" + activity.getClass().getSimpleName() + "]" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view and its whole subtree are skipped, since isShown is false for any view
        // with a hidden ancestor.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
