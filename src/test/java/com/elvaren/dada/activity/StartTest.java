/*
 * Follows the launch path. SplashActivity finishes once the server has answered and starts the
 * next screen. On the first run that screen is GuideActivity, whose four-page pager keeps the
 * start button hidden until the last page. Clicking the button starts MainActivity. A second
 * splash in the same test leads to a GuideActivity that finishes at once and forwards to
 * MainActivity, so completing the guide must be remembered between runs.
 */
package com.elvaren.dada.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvaren.dada.R;
import com.elvaren.dada.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Returns the intent the splash started and consumes it from the shadow. A second call
     * therefore sees only the next run's intent.
     */
    private Intent splashThen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> splash.isFinishing()));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideThenMain_nextRunGoesStraightToMain() throws Exception {
        Intent intent = splashThen();
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        ViewPager pager = guide.findViewById(R.id.content_guide_viewpager);
        View start = guide.findViewById(R.id.content_guide_btnStart);
        assertEquals(4, pager.getAdapter().getCount());
        // Pages 0 to 2 must hide the button with GONE, not INVISIBLE, and only page 3 makes it
        // VISIBLE.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            assertEquals(View.GONE, start.getVisibility());
        }
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // The guide was completed above. A guide built from the second splash's intent must
        // therefore skip its pages and go straight to MainActivity.
        intent = splashThen();
        guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
