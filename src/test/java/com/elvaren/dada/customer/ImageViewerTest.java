/*
 * Exercises ImageCustomer and its ImageEngineView. viewer() opens ShadowActivity on a study URL
 * and waits for the progress dialog to close. engine() builds a bare 320 by 320 view that loads
 * pieces stored straight into FileCache by cache() and piece(). Tests read the private bitmap and
 * drawMatrix fields by reflection to check windowing, pseudo-colour, invert, rotation, pinch and
 * distance measuring. StudyImages gives the expected sample for every image id, so assertImage
 * compares pixels exactly.
 */
package com.elvaren.dada.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaren.dada.R;
import com.elvaren.dada.TestServer;
import com.elvaren.dada.activity.ShadowActivity;
import com.elvaren.dada.activity.WriteReportActivity;
import com.elvaren.dada.entity.FileCache;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.function.IntUnaryOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StudyImages;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
    /**
     * Study of case 1 in database pacs_a. ReportFragmentTest expects the same URL form for case
     * 11.
     */
    private static final String STUDY = "http://203.0.113.10/ipacs2/php/study?db=pacs_a&cid=1";

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void shadowActivityShowsStudy_stepsSeries_secondLoadUsesCaches() throws Exception {
        ImageCustomer c = viewer();
        ImageEngineView v = c.engineView;
        // Two series appear in the thumbnail strip; their number labels read 4 and 3, the image
        // count of each series.
        assertEquals(2, c.imageAdapter.getItemCount());
        assertTrue(TestServer.idleUntil(() -> thumb(c, 0) != null && thumb(c, 1) != null));
        for (int s = 0; s < 2; s++) {
            assertEquals(s == 0 ? "4" : "3", ((TextView) c.recyclerView.getChildAt(s)
                    .findViewById(R.id.picture_item_tv_number)).getText().toString());
            assertNotNull(shadowOf(thumb(c, s)).getCreatedFromBytes());
            assertTrue(thumbFile(s).exists());
        }
        // The initial window maps sample 0 to black and 2000 to white. Grey is sample*255/2000
        // capped at 255, so a sample of 1000 becomes 127.
        assertEquals(2000, v.getWw());
        assertEquals(1000, v.getWl());
        assertImage(v, "pacs_a.1.1.1");
        Bitmap bm = field(v, "bitmap");
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                int g = Math.min(255, StudyImages.sample("pacs_a.1.1.1", x, y) * 255 / 2000);
                assertEquals(Color.rgb(g, g, g), bm.getPixel(x, y));
            }
        }

        // On the first image, "previous" only shows a toast. "Next" then steps through images 2 to
        // 4 of series 1, and one more press shows the last-page toast. Tapping the second
        // thumbnail loads series 2, image 1.
        c.findViewById(R.id.customer_view_iv_last).performClick();
        assertEquals("已经是第一页", ShadowToast.getTextOfLatestToast());
        for (int i = 2; i <= 4; i++) {
            c.findViewById(R.id.customer_view_iv_next).performClick();
            assertTrue(shown(v));
            assertImage(v, "pacs_a.1.1." + i);
        }
        c.findViewById(R.id.customer_view_iv_next).performClick();
        assertEquals("已经是最后一页-->", ShadowToast.getTextOfLatestToast());
        c.recyclerView.getChildAt(1).performClick();
        assertTrue(shown(v));
        assertImage(v, "pacs_a.1.2.1");

        // The cache file is named by the hashCode of the first comma-separated piece URL. Writing
        // 57 into byte 12, the first sample after the 12-byte header, and reopening must show 57
        // at pixel (0,0). This proves the second load reads the cached piece.
        String piece = c.dicoms.get(0).getItems().get(0).getCURL().split(",")[0];
        File cached = new File(Environment.getExternalStorageDirectory(),
                "SdcardImageCache14/" + piece.hashCode());
        byte[] b = Files.readAllBytes(cached.toPath());
        b[12] = 57;
        Files.write(cached.toPath(), b);
        ImageCustomer again = viewer();
        assertEquals(57, again.engineView.pixels[0][0]);
        // On the second load the thumbnails must be decoded from the PNG files written during the
        // first load, not from downloaded bytes.
        assertTrue(TestServer.idleUntil(() -> thumb(again, 1) != null));
        for (int s = 0; s < 2; s++) {
            assertEquals(thumbFile(s).getAbsolutePath(), shadowOf(thumb(again, s)).getCreatedFromPath());
        }
    }

    @Test
    public void writeScreenImageTabShowsCaseStudy() throws Exception {
        TestServer.logIn("101", "1", "张伟");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteReportActivity.class)
                .putExtra("cid", "12").putExtra("status", "2").putExtra("rid", "R12").putExtra("mark", "write");
        WriteReportActivity a = Robolectric.buildActivity(WriteReportActivity.class, intent).setup().get();
        ((TabLayout) a.findViewById(R.id.activity_write_tab)).getTabAt(1).select();
        ViewPager pager = a.findViewById(R.id.activity_write_viewPager);
        assertEquals(1, pager.getCurrentItem());
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        ImageCustomer c = page.findViewById(R.id.fragment_img_report_csImage);
        assertTrue(shown(c.engineView));
        assertImage(c.engineView, "pacs_a.12.1.1");
        assertEquals(2, c.imageAdapter.getItemCount());
    }

    @Test
    public void piecesArePlacedByTheirHeaderNotTheirUrlOrder() throws Exception {
        // Piece k is stored under URL p(3-k) with start k*16, so p0 holds samples 48 to 63.
        // Loading in URL order p0..p3 must still place each piece at the start given in its
        // header. Pixel (3,2) therefore reads (2*8+3)*10 = 190.
        for (int k = 0; k < 4; k++) {
            cache("p" + (3 - k), piece(k * 16, 16, i -> i * 10));
        }
        ImageEngineView v = engine(8, 8, "p0,p1,p2,p3");
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                assertEquals((y * 8 + x) * 10, v.pixels[x][y]);
            }
        }
    }

    @Test
    public void pseudoColourRunsFromBlueToRedWithinByteChannels() throws Exception {
        // Along the 0 to 2000 ramp the colour must start pure blue and end pure red. Red never
        // falls and blue never rises, so no channel wraps past a byte.
        ImageEngineView v = ramp();
        v.togglePseudoColor();
        Bitmap bm = field(v, "bitmap");
        assertEquals(Color.rgb(0, 0, 255), bm.getPixel(0, 0));
        assertEquals(Color.rgb(255, 0, 0), bm.getPixel(255, 0));
        for (int x = 1; x < 256; x++) {
            int prev = bm.getPixel(x - 1, 0), now = bm.getPixel(x, 0);
            assertTrue("red at " + x, Color.red(now) >= Color.red(prev));
            assertTrue("blue at " + x, Color.blue(now) <= Color.blue(prev));
        }
    }

    @Test
    public void invertFlipsGreyAndPseudoColour() throws Exception {
        ImageEngineView v = ramp();
        // Runs greyscale first, then pseudo-colour. Inverting must give the bitwise complement of
        // RGB with alpha kept opaque, e.g. 0xff404040 becomes 0xffbfbfbf. The same bitmap object
        // is read after the toggle, so the inverted pixels must be drawn into it. Toggling twice
        // restores the image before the mode changes.
        for (int mode = 0; mode < 2; mode++) {
            Bitmap bm = field(v, "bitmap");
            int[] before = new int[256];
            for (int x = 0; x < 256; x++) {
                before[x] = bm.getPixel(x, 0);
            }
            v.toggleInvert();
            for (int x = 0; x < 256; x++) {
                assertEquals(~before[x] | 0xff000000, bm.getPixel(x, 0));
            }
            v.toggleInvert();
            v.togglePseudoColor();
        }
    }

    @Test
    public void rotateTurnsAQuarterAboutTheCentre() throws Exception {
        // An 8 by 8 image fits the 320 px view at scale 40, so point (4,4) lands on the centre
        // (160,160). One quarter turn about the centre moves the origin to (320,0), and four turns
        // must return the fitted matrix.
        cache("q", piece(0, 64, i -> i));
        ImageEngineView v = engine(8, 8, "q");
        Matrix fitted = new Matrix((Matrix) field(v, "drawMatrix"));
        float[] corners = {0, 0, 4, 4};
        fitted.mapPoints(corners);
        assertArrayEquals(new float[]{0, 0, 160, 160}, corners, 0.01f);
        v.rotate90();
        corners = new float[]{0, 0, 4, 4};
        ((Matrix) field(v, "drawMatrix")).mapPoints(corners);
        assertArrayEquals(new float[]{320, 0, 160, 160}, corners, 0.01f);
        float[] quarter = values(v);
        for (int i = 0; i < 3; i++) {
            v.rotate90();
        }
        float[] fit = new float[9];
        fitted.getValues(fit);
        assertArrayEquals(fit, values(v), 0.01f);

        // A quarter turn, then resetView, then one more turn must equal a single quarter turn, so
        // resetView clears the rotation. After loadSeries one turn again equals a quarter, so
        // loading a series clears the rotation as well.
        v.rotate90();
        v.resetView();
        v.rotate90();
        assertArrayEquals(quarter, values(v), 0.01f);
        cache("q2", piece(0, 64, i -> 64 - i));
        v.loadSeries("q2");
        assertTrue(shown(v));
        v.rotate90();
        assertArrayEquals(quarter, values(v), 0.01f);
    }

    @Test
    public void wideImageFitsCentredAndTurnsAboutItsCentre() throws Exception {
        // A 16 by 8 image fits by width at scale 20. It is 160 px tall and centred with 80 px
        // above, so its corners land at (0,80) and (320,240). After a turn, the image centre (8,4)
        // must stay at the view centre.
        cache("wide", piece(0, 128, i -> i));
        ImageEngineView v = engine(16, 8, "wide");
        v.resetView();
        float[] corners = {0, 0, 16, 8};
        ((Matrix) field(v, "drawMatrix")).mapPoints(corners);
        assertArrayEquals(new float[]{0, 80, 320, 240}, corners, 0.01f);
        v.rotate90();
        float[] centre = {8, 4};
        ((Matrix) field(v, "drawMatrix")).mapPoints(centre);
        assertArrayEquals(new float[]{160, 160}, centre, 0.01f);
    }

    @Test
    public void pinchFromCloseFingersAndMeasureAfterRotateKeepToTheImage() throws Exception {
        cache("m", piece(0, 64, i -> i));
        ImageEngineView v = engine(8, 8, "m");
        // The second finger goes down only 5 px from the first and then spreads to 100 px apart.
        // The matrix must still equal the fitted one afterwards.
        float[] fit = values(v);
        touch(v, MotionEvent.ACTION_DOWN, 100, 100);
        touch(v, MotionEvent.ACTION_POINTER_DOWN, 100, 100, 105, 100);
        touch(v, MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
        touch(v, MotionEvent.ACTION_POINTER_UP, 100, 100, 200, 100);
        touch(v, MotionEvent.ACTION_UP, 100, 100);
        assertArrayEquals(fit, values(v), 0.01f);

        // A 120 px drag at scale 40 covers 3 image pixels, and at spacing 1.5 that is 4.5 mm. The
        // same toast after a quarter turn shows the distance is measured in image coordinates.
        v.setMeasureDistance(true);
        v.setcSpace(1.5f);
        for (int turn = 0; turn < 2; turn++) {
            touch(v, MotionEvent.ACTION_DOWN, 100, 100);
            touch(v, MotionEvent.ACTION_UP, 220, 100);
            assertEquals("你滑动的图片上实际距离为:4.5毫米", ShadowToast.getTextOfLatestToast());
            v.rotate90();
        }
    }

    @Test
    public void studyShowsWithoutMountedStorage() throws Exception {
        // With external storage removed, the study must still load and show its first image.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertImage(viewer().engineView, "pacs_a.1.1.1");
    }

    /**
     * Takes one x,y pair per pointer and gives pointers ids 0, 1, and so on in order. The other
     * obtain arguments are zero, except the x and y precision, which are 1.
     */
    private static void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static float[] values(ImageEngineView v) throws Exception {
        float[] values = new float[9];
        ((Matrix) field(v, "drawMatrix")).getValues(values);
        return values;
    }

    private ImageCustomer viewer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShadowActivity.class).putExtra("imageurl", STUDY);
        ImageCustomer c = Robolectric.buildActivity(ShadowActivity.class, intent).setup().get().findViewById(R.id.csImage);
        assertTrue(shown(c.engineView));
        return c;
    }

    /**
     * The fixed 320 by 320 layout and the 2000/1000 window make the fitting and grey-level numbers
     * in the tests exact. loadSeries then reads the pieces already stored by cache().
     */
    private static ImageEngineView engine(int cols, int rows, String urls) throws Exception {
        ImageEngineView v = new ImageEngineView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        v.layout(0, 0, 320, 320);
        v.setiCol(cols);
        v.setiRow(rows);
        v.setWw(2000);
        v.setWl(1000);
        v.loadSeries(urls);
        assertTrue(shown(v));
        return v;
    }

    /** One row whose samples 0, 8, .., 2040 cover every intensity of the 0..2000 window. */
    private static ImageEngineView ramp() throws Exception {
        // Pixel x holds x*8, so x = 250 sits exactly at the window top (2000) and x = 255 (2040)
        // is past it.
        cache("ramp", piece(0, 256, i -> i * 8));
        return engine(256, 1, "ramp");
    }

    /**
     * The dialog is null before loading starts, which keeps this false until a load has begun and
     * its dialog has closed again.
     */
    private static boolean shown(ImageEngineView v) throws InterruptedException {
        return TestServer.idleUntil(() -> v.progressDialog != null && !v.progressDialog.isShowing());
    }

    private static void assertImage(ImageEngineView v, String id) {
        for (int x = 0; x < StudyImages.COLS; x++) {
            for (int y = 0; y < StudyImages.ROWS; y++) {
                assertEquals(id + " " + x + "," + y, StudyImages.sample(id, x, y), v.pixels[x][y]);
            }
        }
    }

    /**
     * Returns null until the row exists and its image view has a drawable, so it can be polled
     * with idleUntil.
     */
    private static Bitmap thumb(ImageCustomer c, int s) {
        View item = c.recyclerView.getChildAt(s);
        ImageView iv = item == null ? null : item.findViewById(R.id.picture_item_iv_pic);
        return iv == null || iv.getDrawable() == null ? null : ((BitmapDrawable) iv.getDrawable()).getBitmap();
    }

    /**
     * Thumbnail PNG for series s+1 of case 1, stored under the external storage directory.
     */
    private static File thumbFile(int s) {
        return new File(Environment.getExternalStorageDirectory(), "imageDir/pacs_a.1." + (s + 1) + ".1.png");
    }

    private static void cache(String url, byte[] bytes) {
        new FileCache(RuntimeEnvironment.getApplication()).addBytesToFileCache(url, bytes);
    }

    /** A piece as the server sends it: 12-byte little-endian header (start, .., count), then samples. */
    private static byte[] piece(int start, int count, IntUnaryOperator sample) {
        // The sample function receives the absolute index, from start to start+count-1. Values are
        // cast to short. For example, piece(16, 16, ...) is 12 + 32 = 44 bytes.
        ByteBuffer b = ByteBuffer.allocate(12 + 2 * count).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) start).putInt(0).putShort((short) count).putInt(0);
        for (int i = start; i < start + count; i++) {
            b.putShort((short) sample.applyAsInt(i));
        }
        return b.array();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(ImageEngineView v, String name) throws Exception {
        Field f = ImageEngineView.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(v);
    }
}
