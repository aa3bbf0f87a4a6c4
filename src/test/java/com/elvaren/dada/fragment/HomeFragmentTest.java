/*
 * Covers HomeFragment inside MainActivity. startHome builds MainActivity, takes fragment 0 from
 * the static MainActivity.fragments and waits for two news rows. Tests compare the rows with
 * ConsultationServer's "news" table and check the four-slide banner, its captions and dots. They
 * also check that the banner advances on its own across pause and resume and wraps after the last
 * slide, and that a row opens NewsDetailsActivity. setUp resets the static back-press count, and
 * tearDown destroys whatever controller a test stored, so every test must assign one.
 */
package com.elvaren.dada.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaren.dada.R;
import com.elvaren.dada.TestServer;
import com.elvaren.dada.activity.MainActivity;
import com.elvaren.dada.activity.NewsDetailsActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.ConsultationServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ConsultationServer server;
    private ActivityController<MainActivity> controller;
    private HomeFragment home;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        MainActivity.backPressCount = 1;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void startHome() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = (HomeFragment) MainActivity.fragments.get(0);
        list = controller.get().findViewById(R.id.list_home_news);
        // At least two rows must be laid out, because the first test reads children 0 and 1
        // directly.
        assertTrue(TestServer.idleUntil(() -> list.getChildCount() >= 2));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int dotRes(View dot) {
        return shadowOf(dot.getBackground()).getCreatedFromResId();
    }

    @Test
    public void newsListShowsTitlePreviewAndPicture() throws Exception {
        List<Map<String, String>> rows = server.rows("news");
        // The server row is edited before the screen starts so the list picks up the change. The
        // preview must drop the CR/LF pair, so "CT\r\nreturns" shows as "CTreturns".
        rows.get(1).put("CContent", "modern CT\r\nreturns");
        startHome();
        assertEquals(rows.size(), home.news.size());
        View first = list.getChildAt(0);
        assertEquals(rows.get(0).get("CTitle"), text(first, R.id.txt_news_title));
        // Previews start with two tab characters followed by the server's CContent.
        assertEquals("\t\t" + rows.get(0).get("CContent"), text(first, R.id.txt_news_content));
        // The picture URL is built from the row's IID and ends in /upload/news/<IID>.png.
        assertTrue(home.news.get(0).getImg().endsWith("/upload/news/" + rows.get(0).get("IID") + ".png"));
        assertEquals("\t\tmodern CTreturns", text(list.getChildAt(1), R.id.txt_news_content));
    }

    @Test
    public void bannerHasFourCaptionedSlidesAndAdvancesByItself() throws Exception {
        startHome();
        assertEquals(4, home.pager.getAdapter().getCount());
        // Slide 0 has an empty caption. Once the banner moves to slide 1 on its own, the caption
        // changes and the focused dot moves from dot 0 to dot 1.
        assertEquals("", home.wordPictureText.getText().toString());
        assertTrue(TestServer.idleUntil(() -> home.pager.getCurrentItem() == 1));
        assertEquals("示例企业", home.wordPictureText.getText().toString());
        assertEquals(R.drawable.dot_picture_roll_play_normal, dotRes(home.dots.get(0)));
        assertEquals(R.drawable.dot_picture_roll_play_focused, dotRes(home.dots.get(1)));
    }

    @Test
    public void bannerKeepsItsPaceWhenThePausedScreenResumes() throws Exception {
        // The screen is paused and resumed right after setup. The banner must still reach slide 1
        // and stay there through two more TestServer.settle calls, so resuming must not make it
        // advance faster.
        controller = Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
        home = (HomeFragment) MainActivity.fragments.get(0);
        assertTrue(TestServer.idleUntil(() -> home.pager.getCurrentItem() == 1));
        TestServer.settle();
        TestServer.settle();
        assertEquals(1, home.pager.getCurrentItem());
    }

    @Test
    public void bannerWrapsToFirstSlideAfterLast() throws Exception {
        startHome();
        // Stopping the screen and idling the main looper keeps the automatic banner from moving
        // while BannerTask is run by hand. Run on slide 3, the task must wrap to slide 0, with an
        // empty caption and dot 0 focused.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        home.pager.setCurrentItem(3);
        new BannerTask(home).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, home.pager.getCurrentItem());
        assertEquals("", home.wordPictureText.getText().toString());
        assertEquals(R.drawable.dot_picture_roll_play_focused, dotRes(home.dots.get(0)));
        assertEquals(R.drawable.dot_picture_roll_play_normal, dotRes(home.dots.get(3)));
        // Brought back to resumed so tearDown can pause, stop and destroy it as in the other
        // tests.
        controller.start().resume();
    }

    @Test
    public void tappingNewsOpensDetailsAndBackCloses() throws Exception {
        startHome();
        Map<String, String> row = server.rows("news").get(0);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The row's IID is what the details screen receives as the "iid" extra.
        assertEquals(row.get("IID"), intent.getStringExtra("iid"));

        Activity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> text(details.getWindow().getDecorView(),
                R.id.details_news_title).equals(row.get("CTitle"))));
        View root = details.getWindow().getDecorView();
        assertEquals(row.get("DPublishTime"), text(root, R.id.details_news_time));
        // Details are filled in after the server answers. The content is shown with two leading
        // tabs and each "&br" turned into a newline.
        assertEquals("\t\t" + row.get("CContent").replace("&br", "\n"), text(root, R.id.details_news_content));
        root.findViewById(R.id.details_img_back).performClick();
        assertTrue(details.isFinishing());
    }
}
