package com.elvaren.dada;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

import stubserver.ConsultationServer;

/**
 * Runs the server's replacement in-process as the JVM's HTTP proxy, and waits for the app's
 * callbacks on the main looper.
 */
public final class TestServer {

    private static ConsultationServer server;

    /** A fresh server state, as a device with mounted storage sees it. */
    public static synchronized ConsultationServer start() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = ConsultationServer.start();
        server.useAsProxy();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return server;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
