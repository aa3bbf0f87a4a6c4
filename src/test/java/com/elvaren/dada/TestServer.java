/*
 * Manages one shared ConsultationServer for tests and pumps Robolectric's main looper so that
 * queued callbacks run. start replaces any running server with a fresh one set up as the proxy and
 * marks external storage mounted. idleUntil and settle idle the looper in 20 ms steps, and logIn
 * writes a user and a CMS record through SessionStore.
 */
package com.elvaren.dada;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.elvaren.dada.entity.CMS;
import com.elvaren.dada.entity.User;
import com.elvaren.dada.util.SessionStore;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.ConsultationServer;

/**
 * Runs the server's replacement in-process as the JVM's HTTP proxy, and waits for the app's
 * callbacks on the main looper.
 */
public final class TestServer {

    /**
     * Static, so one server lives across tests in the same JVM until start replaces it.
     */
    private static ConsultationServer server;

    /** A fresh server state, as a device with mounted storage sees it. */
    public static synchronized ConsultationServer start() throws Exception {
        // Stopping the old server first ensures each start begins from a fresh state.
        if (server != null) {
            server.stop();
        }
        server = ConsultationServer.start();
        server.useAsProxy();
        // Reset on every start, so each run sees mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return server;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 tries of 20 ms give the ten-second cap. The condition is checked after each idle, so
        // a condition that is already true returns after a single idle.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Idles the main looper for half a second, as a user lets a screen settle before the next step. */
    public static void settle() throws InterruptedException {
        // 25 passes of 20 ms give the half second; unlike idleUntil, it always runs every pass.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A 市第一人民医院 (pacs_a) user logged in, saved as LoginResultCallback saves it. */
    public static void logIn(String uid, String utype, String name) {
        User user = new User();
        user.setUID(uid);
        user.setUtype(utype);
        user.setName(name);
        user.setHospital("市第一人民医院");
        CMS cms = new CMS();
        cms.setCName("市第一人民医院");
        cms.setCDB_HOST("10.20.0.11");
        cms.setCDB_USER("pacs");
        cms.setCDB_PWD("pacs123");
        cms.setCDB_DBNAME("pacs_a");
        SessionStore.saveUser(RuntimeEnvironment.getApplication(), user);
        SessionStore.saveCms(RuntimeEnvironment.getApplication(), cms);
    }
}
