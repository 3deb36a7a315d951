/*
 * Robolectric tests of TopicSpecialListActivity, started with id 12 and the title 专题, against the
 * shared TestServer. They check the path of the first page, that a 500 answer leaves an empty list
 * with the error layout showing, and that recreating the screen leaves one child in the fragment
 * container. start builds the activity and idles the main looper; waitFor polls for up to 200
 * rounds.
 */
package com.app.ui.activity.special;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.T4Support;
import com.melnefen.wmjx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Special topics: TopicSpecialListActivity hosting TopicSpecialListFragment (news of one 专题). */
@RunWith(AppTestRunner.class)
public class TopicSpecialListActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Drops requests recorded by earlier tests, so takeRequest sees only this test's traffic.
        TestServer.clearRequests();
    }

    private TopicSpecialListActivity start() {
        // The id gives the 12 in the request path.
        Intent intent = new Intent().putExtra("id", 12).putExtra("title", "专题");
        TopicSpecialListActivity activity = Robolectric.buildActivity(TopicSpecialListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void waitFor(BooleanSupplier done) {
        // Each of up to 200 rounds idles the main looper, moves Robolectric's clock by 10 ms and
        // parks the real thread for 10 ms, about 2 s of real time in all.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
            // Robolectric's SystemClock.sleep only moves its clock: wait for the server's answer too
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
        }
    }

    @Test
    public void theTopicsNewsAreRequestedById() throws Exception {
        // An empty array answers the first page.
        server.enqueue(new MockResponse().setBody("[]"));
        start();
        // Page 1 of special 12's news is the first request the screen makes.
        TestServer.takeRequest("/api/v8.1/news/specials/12/news/1");
    }

    @Test
    public void aFailedLoadShowsTheErrorLayoutOverAnEmptyList() throws Exception {
        // A server error for the first page.
        server.enqueue(new MockResponse().setResponseCode(500));
        TopicSpecialListActivity activity = start();
        TestServer.takeRequest("/api/v8.1/news/specials/12/news/1");
        View error = activity.findViewById(R.id.error_layout);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Nothing was loaded, so the adapter holds no items at all.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.view_holder)).getAdapter().getItemCount());
    }

    @Test
    public void turningThePhoneKeepsOneListOfTheTopicsNews() throws Exception {
        // Answers the first page with a single news item.
        T4Support.serve(Collections.singletonMap("/news/specials/12/news/1", "[{\"id\":1,\"title\":\"a\"}]"));
        Intent intent = new Intent().putExtra("id", 12).putExtra("title", "专题");
        ActivityController<TopicSpecialListActivity> screen = Robolectric.buildActivity(TopicSpecialListActivity.class, intent).setup();
        TestServer.takeRequest("/api/v8.1/news/specials/12/news/1");
        // recreate() destroys the activity and rebuilds it from its saved state, and that state
        // carries the fragment back.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored list stands alone in its place, not under a second copy.
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.fg_id)).getChildCount());
    }
}
