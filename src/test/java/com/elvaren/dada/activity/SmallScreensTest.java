/*
 * Covers two small screens. NoQueryDetailsActivity's back icon is visible and finishes the screen
 * when clicked. WXEntryActivity either shows the intent's "extInfo" text as a toast and finishes,
 * or, when that extra is absent, starts SplashActivity.
 */
package com.elvaren.dada.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvaren.dada.R;
import com.elvaren.dada.TestServer;
import com.elvaren.dada.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void noPermissionScreenShowsAndBackClosesIt() {
        Activity screen = Robolectric.buildActivity(NoQueryDetailsActivity.class).setup().get();
        assertTrue(screen.findViewById(R.id.no_query_iv_back).isShown());
        assertFalse(screen.isFinishing());
        // The screen is open before the click, so finishing can only come from the back icon.
        screen.findViewById(R.id.no_query_iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wechatEntryShowsMessageTextOrOpensApp() {
        // The extra's text must come back unchanged as the toast, and the entry screen must finish
        // straight away.
        Intent message = new Intent().putExtra("extInfo", "会诊邀请：A10005");
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, message).setup().get();
        assertEquals("会诊邀请：A10005", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        // With no extInfo the other branch runs. It starts SplashActivity instead of showing a
        // toast.
        entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
