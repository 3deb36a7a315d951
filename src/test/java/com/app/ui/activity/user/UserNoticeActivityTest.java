/*
 * Tests the notice list screen in its two modes, chosen by the "type" extra. Type 0 lists notices
 * and hands the tapped notice's id and type on to the detail screen. Type 1 asks for briefs and
 * shows the 简报 (briefs) title. The class also holds static helpers that other tests in this
 * package call: a time-bounded looper poll, a depth-first search for the first RecyclerView on
 * screen, and a row count read from that list's adapter.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.user.NoticeInfo;
import com.app.ui.fragment.notice.UserNoticeFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;

/** Messages: the notice / brief list (UserNoticeActivity hosting UserNoticeFragment) and its tap to the detail. */
@RunWith(AppTestRunner.class)
public class UserNoticeActivityTest {
    /**
     * The mock server whose queue answers the screen's list request.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh queue dispatcher and a cleared request log per test keep earlier answers and
        // requests out.
        server = TestServer.get();
        server.setDispatcher(new okhttp3.mockwebserver.QueueDispatcher());
        TestServer.clearRequests();
    }

    /**
     * Idles the main looper and sleeps 10 ms per round until the condition holds or five seconds
     * pass. It then idles once more so work posted by the last step runs before the caller
     * asserts. A timeout is not reported here; the caller's assertion fails instead.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rows of the first list on screen (the list's own adapter, without refresh header/footer). */
    static int rows(android.app.Activity activity) {
        // Returns -1 when there is no list or no adapter yet, which differs from an empty list's
        // 0. A poll for a count therefore keeps waiting until the list exists.
        RecyclerView list = find(activity.getWindow().getDecorView());
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Searches depth-first with children in index order, so the first RecyclerView in layout order
     * wins. It returns null for a tree with none, for example before a fragment's view is
     * attached.
     */
    static RecyclerView find(android.view.View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Builds the screen with an explicit "type" extra, then idles once so work posted during setup
     * runs before the test reads requests.
     */
    private UserNoticeActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserNoticeActivity.class).putExtra("type", type);
        UserNoticeActivity activity = Robolectric.buildActivity(UserNoticeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void noticesAreListedAndATapOpensTheDetail() throws Exception {
        // Two notices are queued, one unread with ID 7 and one read with ID 8; the first row is
        // expected to be the one with ID 7.
        server.enqueue(new MockResponse().setBody("[{\"ID\":7,\"Title\":\"停电通知\",\"ReleaseTime\":\"2024-01-02T10:00:00\",\"IsRead\":false},"
                + "{\"ID\":8,\"Title\":\"会议\",\"ReleaseTime\":\"2024-01-03T10:00:00\",\"IsRead\":true}]"));
        UserNoticeActivity activity = start(0);
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/notices");
        assertNotNull(request);
        // Only the path up to pageSize= is checked, so the paging values may vary.
        assertTrue(request.getPath(), request.getPath().startsWith("/api/v8.1/notices?pageSize="));
        // The rows are bound after the response is handled, so the test waits for both.
        idleUntil(() -> rows(activity) == 2);
        assertEquals(2, rows(activity));
        OnScreen.assertRowShown(find(activity.getWindow().getDecorView()), "停电通知");
        // The fragment is taken as the first one the activity holds, and the tap goes to the
        // fragment's click handler, not the activity's.
        UserNoticeFragment fragment = (UserNoticeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        SuperBaseAdapter<NoticeInfo> adapter = (SuperBaseAdapter<NoticeInfo>) find(activity.getWindow().getDecorView()).getAdapter();
        fragment.onItemClick(null, adapter.getItem(0), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserNoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the notice's ID 7 as "id"; the fallback of -1 makes a missing
        // extra fail.
        assertEquals(7, next.getIntExtra("id", -1));
        // The list's mode passes on as the "type" extra, 0 for notices;
        // UserNoticeDetailActivityTest shows the detail screen choosing its request by this value.
        assertEquals(0, next.getIntExtra("type", -1));
    }

    @Test
    public void briefsUseTheirOwnListAndTitle() throws Exception {
        // An empty page is enough, since only the request path and the title are checked.
        server.enqueue(new MockResponse().setBody("[]"));
        UserNoticeActivity activity = start(1);
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/briefs");
        assertTrue(request.getPath(), request.getPath().startsWith("/api/v8.1/briefs?pageSize="));
        assertEquals("简报", activity.getTitleText());
    }
}
