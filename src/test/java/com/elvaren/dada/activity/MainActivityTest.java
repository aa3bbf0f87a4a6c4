/*
 * Checks that MainActivity's three-page pager stays in step with its radio buttons, and how back
 * presses are handled. setUp starts the server and sets the static MainActivity.backPressCount to
 * 1. startMain builds the activity through a controller and waits until the home news list has
 * rows. tearDown takes that controller through pause, stop and destroy, so every test must call
 * startMain at least once.
 */
package com.elvaren.dada.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioButton;

import com.elvaren.dada.R;
import com.elvaren.dada.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The counter is static and outlives activity instances. Without this reset, back presses
        // in one test would change how the next test's first press behaves.
        MainActivity.backPressCount = 1;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * The controller is kept in a field so tearDown destroys the most recently started instance.
     */
    private MainActivity startMain() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ListView news = main.findViewById(R.id.list_home_news);
        assertTrue(TestServer.idleUntil(() -> news.getAdapter().getCount() > 0));
        return main;
    }

    @Test
    public void radioButtonsAndSwipesSwitchPagesInStep() throws Exception {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.pager_main);
        RadioButton home = main.findViewById(R.id.main_rb_home);
        RadioButton report = main.findViewById(R.id.main_rb_report);
        RadioButton set = main.findViewById(R.id.main_rb_set);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(home.isChecked());

        // Buttons drive the pager here; the second half drives the pager and checks the buttons.
        // Both directions must keep exactly one button checked for the current page.
        report.performClick();
        assertEquals(1, pager.getCurrentItem());
        set.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(report.isChecked());
        home.performClick();
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(2);
        assertTrue(set.isChecked());
        assertFalse(home.isChecked());
        pager.setCurrentItem(1);
        assertTrue(report.isChecked());
        assertFalse(set.isChecked());
    }

    @Test
    public void backOnceWarnsTwiceCloses_thenCountStartsAgain() throws Exception {
        MainActivity main = startMain();
        // The first press only shows the warning toast and leaves the screen open; the second
        // press finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The first instance is destroyed before a fresh one starts. The fresh instance's first
        // press must warn again, not reuse the earlier count.
        controller.pause().stop().destroy();

        main = startMain();
        // Clearing the toast record makes the next assertion see a toast raised by the new
        // instance.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backTwiceOnMainThatLoginsBackOpenedClosesBothMainScreens() throws Exception {
        // The settings button starts LoginActivity, and backing out of login starts a second
        // MainActivity. Two back presses on that second screen must also finish the first one.
        MainActivity first = startMain();
        first.findViewById(R.id.main_rb_set).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        login.onBackPressed();
        MainActivity second = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        second.onBackPressed();
        second.onBackPressed();
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());
    }
}
