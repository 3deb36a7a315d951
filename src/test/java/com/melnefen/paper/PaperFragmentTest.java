/*
 * Checks that a paper page turns a tap inside a section's area into a started PaperDetailsActivity
 * that carries that section's ids and the page's title or position. The page is hosted inside the
 * paper screen, or directly in OpeningHost. Before each tap the test waits on the fragment's
 * private "sections" list, read through T4Support.field, so that the areas are known.
 * OpeningHost's one-shot hook lets the second test act at the moment the start happens, before it
 * is recorded. tearDown gives back the Net client and drops the window-visibility property that
 * the first test sets.
 */
package com.melnefen.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.app.ui.T4Support;
import com.app.ui.activity.volunteer.Net;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.melnefen.paper.entity.Base;
import com.melnefen.paper.entity.NewsB;
import com.melnefen.paper.entity.Po;
import com.melnefen.paper.entity.Section;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** One paper page, as the paper screen shows it: the page loads its image; a tap inside an article's area opens that article. */
@RunWith(AppTestRunner.class)
public class PaperFragmentTest {
    @After
    public void tearDown() {
        PaperNet.restore();
        // Only the first test sets this property, so clearing it keeps later tests from running
        // with windows marked visible.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    @Test
    public void thePageLoadsItsImageAndATapInsideASectionOpensTheArticle() throws Exception {
        // One page whose image lives on the local TestServer, with one section (contentid 345,
        // paper_id 12) whose pos pair spans (0,0) to (100,100), so the tap at (50,50) below lands
        // inside it.
        String paper = "{\"data\":{\"id\":1,\"title\":\"Daily\",\"url\":\"http://paper.example/\",\"news_b\":[{\"id\":1,"
                + "\"news_img\":\"" + TestServer.get().url("/pages/a1.png") + "\",\"news_name\":\"A1\",\"section\":[{\"base\":"
                + "{\"contentid\":345,\"paper_id\":12},\"pos\":[{\"x\":0,\"y\":0},{\"x\":100,\"y\":100}]}]}]},"
                + "\"list\":[{\"id\":7,\"name\":\"Daily\"}]}";
        // Serves getPaper and points the Net client at this server; the same server is then
        // watched for the page's image request.
        MockWebServer server = PaperNet.answer("/app/v4/paper/getPaper", paper);
        // The screen's window is shown, as on a device: a drawee asks for its image only then.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        // The paper screen, which starts Fresco for its pages as the app does.
        PaperMainFragment main = Net.host(PaperMainFragment.Companion.newInstance(0, -1, false), null);
        // A non-null request proves the drawee fetched the page image once its window was marked
        // visible.
        assertNotNull("the page asks for its image", Net.next(server, "/pages/a1.png"));
        PaperFragment f = page(main);

        // Waits until the fragment has read at least one section, so the tap does not land before
        // any area is known.
        Net.until(() -> !((List<?>) T4Support.field(f, "sections")).isEmpty());
        PaperView view = f.getBinding().paperView;
        // A down and an up at (50,50), 50 ms apart and sharing one downTime, make a single tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // The start may come later than the touch, so peek waits without taking the intent;
        // getNextStartedActivity then takes it.
        Net.until(() -> shadowOf(f.requireActivity()).peekNextStartedActivity() != null);
        Intent next = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals("com.app.ui.activity.paper.PaperDetailsActivity", next.getComponent().getClassName());
        assertEquals(345, next.getIntExtra("contentId", 0));
        assertEquals(12, next.getIntExtra("paperId", 0));
        assertEquals("Daily", next.getStringExtra("title"));
    }

    /**
     * The tapped point belongs to the first section, while the second is held back until the
     * article is being opened.
     */
    @Test
    public void aTapWhileTheSectionsAreStillBeingReadOpensTheTappedArticle() throws Exception {
        // The page's second section is read only once the tap is being handled.
        CountDownLatch tapped = new CountDownLatch(1);
        // Section i has contentid 345+i and the area (200i,200i) to (200i+100,200i+100): i=0 gives
        // (0,0)-(100,100), i=1 gives (200,200)-(300,300), so the tap at (50,50) hits only the
        // first.
        List<Section> sections = new AbstractList<Section>() {
            @Override
            public Section get(int i) {
                if (i == 1) {
                    try {
                        // Reading index 1 blocks until whileOpening opens the latch, or until 5
                        // seconds pass, so the fragment is stuck after one section when the tap
                        // arrives.
                        tapped.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Keeps the interrupt flag and still returns the section.
                        Thread.currentThread().interrupt();
                    }
                }
                return new Section(new Base(345 + i, null, 12, null), Arrays.asList(new Po(200 * i, 200 * i), new Po(200 * i + 100, 200 * i + 100)));
            }

            @Override
            public int size() {
                return 2;
            }
        };
        NewsB news = new NewsB(null, 1, "", "A1", null, 12, null, null, sections, null, null, null);
        // Hosted straight in OpeningHost, so the start of the article passes through its hook.
        PaperFragment f = Net.host(OpeningHost.class, (PaperFragment) PaperFragment.Companion.newInstance("", news, 0, "Daily"), null);
        // The waits below poll this same list object as the fragment fills it.
        List<?> read = T4Support.field(f, "sections");
        // A size of exactly one means the reader is now blocked in get(1).
        Net.until(() -> read.size() == 1);
        // Set just before the tap; it runs inside the next startActivity, opens the latch, then
        // waits up to 5 seconds for the second section to be read.
        OpeningHost.whileOpening = () -> {
            tapped.countDown();
            long end = System.currentTimeMillis() + 5000;
            while (read.size() < 2 && System.currentTimeMillis() < end) {
                SystemClock.sleep(10);
            }
        };
        PaperView view = f.getBinding().paperView;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        Net.until(() -> shadowOf(f.requireActivity()).peekNextStartedActivity() != null);
        // The second section was read while the start was in progress, yet the article opened is
        // the one under the tap: 345 + 0.
        assertEquals(2, read.size());
        assertEquals(345, shadowOf(f.requireActivity()).getNextStartedActivity().getIntExtra("contentId", 0));
    }

    @Test
    public void afterTheScreenIsRecreatedATapStillOpensTheArticleOfItsPage() throws Exception {
        // One section, 345, over (0,0)-(100,100); the page is added at position 3.
        NewsB news = new NewsB(null, 1, "", "A1", null, 12, null, null,
                Arrays.asList(new Section(new Base(345, null, 12, null), Arrays.asList(new Po(0, 0), new Po(100, 100)))), null, null, null);
        ActivityController<OpeningHost> screen = Robolectric.buildActivity(OpeningHost.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PaperFragment.Companion.newInstance("", news, 3, "Daily")).commitNow();
        // As a turn of the phone does.
        screen.recreate();
        // The restored fragment is fetched again from the new screen's manager.
        PaperFragment f = (PaperFragment) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        Net.until(() -> !((List<?>) T4Support.field(f, "sections")).isEmpty());
        PaperView view = f.getBinding().paperView;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        Net.until(() -> shadowOf(f.requireActivity()).peekNextStartedActivity() != null);
        Intent next = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(345, next.getIntExtra("contentId", 0));
        // The position given to newInstance survives the recreation.
        assertEquals(3, next.getIntExtra("position", 0));
    }

    /** A screen that starts Fresco for its page, as the paper screen does, and runs whileOpening as it opens the next one. */
    public static class OpeningHost extends androidx.fragment.app.FragmentActivity {
        /**
         * Static so that a test can set it before the host's startActivity runs; it defaults to
         * doing nothing.
         */
        static Runnable whileOpening = () -> { };

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // Started before super.onCreate, which restores fragments on recreation, so a restored
            // page finds Fresco ready.
            Fresco.initialize(this);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void startActivity(Intent intent, android.os.Bundle options) {
            // Runs before the start is recorded, so the hook sees the tap already handled but no
            // intent queued yet.
            whileOpening.run();
            // Reset so the hook fires for one start only.
            whileOpening = () -> { };
            super.startActivity(intent, options);
        }
    }

    /** The pager's first page (the pager adds its pages to the screen). */
    private static PaperFragment page(PaperMainFragment main) {
        // Searches the screen's fragment manager rather than the main fragment's children, and
        // returns the first page found, or null.
        for (Fragment f : main.requireActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof PaperFragment) {
                return (PaperFragment) f;
            }
        }
        return null;
    }
}
