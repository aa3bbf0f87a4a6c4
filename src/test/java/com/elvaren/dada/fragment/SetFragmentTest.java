/*
 * Robolectric tests for MainActivity's settings tab, run against the stub consultation server that
 * TestServer.start brings up before each test. A test logs a user in through TestServer.logIn and
 * the "remember" preference, builds MainActivity, switches it to the settings tab and clicks views
 * inside the settings fragment. Results are read back from three places: the shadow application's
 * queue of started activities, the latest toast, and the server's tables or the stored session.
 * Replies that arrive asynchronously are waited for with TestServer.idleUntil rather than read at
 * once.
 */
package com.elvaren.dada.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.elvaren.dada.R;
import com.elvaren.dada.TestServer;
import com.elvaren.dada.activity.AboutOurActivity;
import com.elvaren.dada.activity.LoginActivity;
import com.elvaren.dada.activity.MainActivity;
import com.elvaren.dada.activity.OpinionBackActivity;
import com.elvaren.dada.util.SessionStore;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.ConsultationServer;

@RunWith(RobolectricTestRunner.class)
public class SetFragmentTest {

    /**
     * Fresh for each test; tables are read by name, and the update test edits a row map in place
     * to change what the server answers next.
     */
    private ConsultationServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Records every activity start in order; getNextStartedActivity removes the oldest entry while
     * peekNextStartedActivity leaves it, so each assertion consumes exactly the start it checks.
     */
    private final ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /** 张伟 of 市第一人民医院 logged in, as LoginResultCallback saves him; remember as ticked. */
    private void loggedIn(boolean remember) {
        TestServer.logIn("101", "1", "张伟");
        // This flag decides whether destroying MainActivity clears the user, as
        // destroyingMainClearsUserUnlessRemembered shows.
        app.getSharedPreferences("remember", Context.MODE_PRIVATE).edit().putBoolean("isSelect", remember).commit();
    }

    /** MainActivity switched to its settings tab. */
    private ActivityController<MainActivity> settingsTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() has already carried the activity to resumed, so the settings fragment has a view
        // by the time click() looks into it.
        main.get().findViewById(R.id.main_rb_set).performClick();
        return main;
    }

    private void click(int id) {
        // fragments is static on MainActivity, so no controller is needed here; index 2 holds the
        // settings fragment, whose view carries the fragment_set_ ids.
        MainActivity.fragments.get(2).getView().findViewById(id).performClick();
    }

    private String nextStarted() {
        Intent intent = started.getNextStartedActivity();
        // Gives null when nothing was started, which lets a test assert that a step opened no
        // screen.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void settingsTabOpensLoginWithoutUser_logoutClearsUserAndOpensLogin() {
        settingsTab();
        // With no user logged in, merely showing the settings tab opens the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted());
        loggedIn(true);
        settingsTab();
        // The second MainActivity, built after login, opens nothing; the earlier check already
        // emptied the queue, so null means no new start.
        assertNull(nextStarted());
        click(R.id.fragment_set_logout);
        // loadUser still gives a user object after logout, only with a null UID.
        assertNull(SessionStore.loadUser(app).getUID());
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void destroyingMainClearsUserUnlessRemembered() {
        loggedIn(false);
        // setup().destroy() runs the activity all the way through onDestroy; without the remember
        // flag this clears the UID, so the next step must log in again before the remembered case.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertNull(SessionStore.loadUser(app).getUID());
        loggedIn(true);
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertEquals("101", SessionStore.loadUser(app).getUID());
    }

    @Test
    public void aboutUsShareAndClearCache() throws Exception {
        loggedIn(true);
        settingsTab();
        click(R.id.fragment_set_aboutOur);
        Intent intent = started.getNextStartedActivity();
        assertEquals(AboutOurActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intent actually started, so the about screen sees whatever extras the
        // fragment put on it.
        Activity about = Robolectric.buildActivity(AboutOurActivity.class, intent).setup().get();
        about.findViewById(R.id.fragment_person_img_back).performClick();
        assertTrue(about.isFinishing());

        click(R.id.fragment_set_shareSf);
        Intent chooser = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String title = send.getStringExtra(Intent.EXTRA_SUBJECT);
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // Matches how OnekeyShare.show builds EXTRA_TEXT as text + "\n" + url: with the text set
        // to the title, "~" and the address, and url the same address, this gives the expected
        // string.
        assertEquals(title + "~http://www.app-site.example/\nhttp://www.app-site.example/",
                send.getStringExtra(Intent.EXTRA_TEXT));

        File root = Environment.getExternalStorageDirectory();
        // createNewFile returning true proves each file was new, so its absence after the clear
        // click can only come from that click.
        File[] cached = {new File(root, "imageDir/1.png"), new File(root, "SdcardImageCache14/2.png")};
        for (File file : cached) {
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        // One clear action has to empty both the imageDir folder and the SdcardImageCache14 folder
        // under external storage.
        click(R.id.fragment_set_clear);
        for (File file : cached) {
            assertFalse(file.exists());
        }
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSentAndHeldByServer() throws Exception {
        loggedIn(true);
        settingsTab();
        click(R.id.fragment_set_back);
        Intent intent = started.getNextStartedActivity();
        assertEquals(OpinionBackActivity.class.getName(), intent.getComponent().getClassName());
        Activity opinion = Robolectric.buildActivity(OpinionBackActivity.class, intent).setup().get();
        ((EditText) opinion.findViewById(R.id.content_opinion_et_feedback)).setText("希望能按急诊排序");
        opinion.findViewById(R.id.activity_opinion_tv_send).performClick();
        // The toast is asserted right after the click, before the post reaches the server, which
        // is why the row is then waited for.
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.idleUntil(() -> !server.rows("feedback").isEmpty()));
        Map<String, String> row = server.rows("feedback").get(0);
        assertEquals("希望能按急诊排序", row.get("back"));
        // The uid comes from the logged-in session, not from anything typed on the form.
        assertEquals("101", row.get("uid"));
        assertEquals("pacs_a", row.get("db"));
    }

    @Test
    public void updateCheckSaysLatestOrOpensUpdateUrl() throws Exception {
        loggedIn(true);
        settingsTab();
        click(R.id.fragment_set_updateSf);
        // With the update row as the server starts it, the check only toasts that the version is
        // latest; peek then confirms nothing was started without consuming the queue.
        assertTrue(TestServer.idleUntil(() -> "该版本已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(started.peekNextStartedActivity());

        Map<String, String> update = server.rows("update").get(0);
        // Rows are live maps, so this put changes the next answer; Updatestate "1" makes the check
        // open the update address instead of toasting.
        update.put("Updatestate", "1");
        click(R.id.fragment_set_updateSf);
        assertTrue(TestServer.idleUntil(() -> started.peekNextStartedActivity() != null));
        Intent view = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The ACTION_VIEW data is the row's UpdateUrl, passed through unchanged.
        assertEquals(update.get("UpdateUrl"), view.getDataString());
    }
}
