/*
 * Robolectric test of ServiceLifeActivity against the shared MockWebServer. A queued JSON answer
 * with two groups is flattened by ConvenientServiceFragment into four adapter items. The test
 * checks their order and layout, that only the https service starts an activity, that a second
 * resume sends no request, and that the title bar's back finishes the screen. setUp resets the
 * dispatcher and the recorded requests so answers from earlier tests don't leak in; idleUntil is
 * the polling helper used for the background load.
 */
package com.app.ui.activity.servicelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.fragment.tabfragment.other.ConvenientServiceFragment;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import app.bean.ConvenientServiceItem;
import app.util2.AppHelper;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;

/** Service life (ServiceLifeActivity) hosting the convenience grid (ConvenientServiceFragment): groups flattened with headers; a tapped web service opens. */
@RunWith(AppTestRunner.class)
public class ServiceLifeActivityTest {
    /**
     * Shared across tests through TestServer.get(), which is why setUp resets it.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // A new QueueDispatcher drops answers queued earlier; enqueued responses are then served
        // in order.
        server.setDispatcher(new QueueDispatcher());
        TestServer.clearRequests();
    }

    /**
     * Polls until done is true or 5 s of wall-clock time pass, idling the main looper between 10
     * ms sleeps; on timeout it returns quietly, so the caller's assertion reports the failure.
     */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void servicesAreGroupedAndAWebServiceOpens() throws Exception {
        // Group 交通 yields a header plus 公交 and 挂号 (items 0 to 2); group 其他 adds only 水费 (item 3),
        // four items in all, as the asserts below check.
        server.enqueue(new MockResponse().setBody("[{\"id\":5,\"title\":\"交通\",\"array\":[{\"title\":\"公交\",\"url\":\"https://bus.example/\"},"
                + "{\"title\":\"挂号\",\"url\":\"ftp://x\"}]},{\"id\":0,\"title\":\"其他\",\"array\":[{\"title\":\"水费\",\"url\":\"\"}]}]"));
        ServiceLifeActivity activity = Robolectric.buildActivity(ServiceLifeActivity.class).setup().get();
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/helps/wmjx/api/bm/" + AppHelper.getVersionName());
        // the flavour suffix already starts with "/", so the path holds "//wmjx"
        assertEquals("/api/v8.1/helps/wmjx/api/bm/" + AppHelper.getVersionName(), request.getPath());

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.life_fg_id);
        RecyclerView list = fragment.getView().findViewById(R.id.recy_id);
        // Unchecked cast, covered by the method's @SuppressWarnings.
        SuperBaseAdapter<ConvenientServiceItem> adapter = (SuperBaseAdapter<ConvenientServiceItem>) list.getAdapter();
        // The answer is parsed off the main thread, so wait until all four items are in the
        // adapter.
        idleUntil(() -> adapter.getDataCount() == 4);
        assertEquals(4, adapter.getDataCount());
        assertTrue(adapter.getItem(0).isGroup());
        assertEquals("交通", adapter.getItem(0).getTitle());
        assertEquals("水费", adapter.getItem(3).getTitle());
        // A group header takes a row, and its services sit beside each other.
        View group = OnScreen.assertRowShown(list, "交通"), bus = OnScreen.assertRowShown(list, "公交"),
                clinic = OnScreen.assertRowShown(list, "挂号");
        // The header spans the full list width and ends above 公交; 公交 and 挂号 share a top, with 公交
        // to the left.
        assertTrue(group.getWidth() == list.getWidth() && group.getBottom() <= bus.getTop()
                && bus.getTop() == clinic.getTop() && bus.getRight() <= clinic.getLeft());
        // Hosted here, the grid's own title bar shows 返回 and the title 便民服务 above the services,
        // and the screen has no other 返回.
        View back = OnScreen.withWord(fragment.getView(), "返回");
        OnScreen.assertShown(OnScreen.withWord(fragment.getView(), "便民服务"));
        java.util.ArrayList<View> backs = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the word, ignoring case, so a
        // count of 1 rules out a second back label.
        activity.getWindow().getDecorView().findViewsWithText(backs, "返回", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, backs.size());
        int[] backAt = new int[2], groupAt = new int[2];
        back.getLocationInWindow(backAt);
        group.getLocationInWindow(groupAt);
        // In window coordinates, the bottom of back is at or above the top of the group header.
        assertTrue(backAt[1] + back.getHeight() <= groupAt[1]);

        ConvenientServiceFragment grid = (ConvenientServiceFragment) fragment;
        // onItemClick is called directly with a null view; item 2 is 挂号 with its ftp link.
        grid.onItemClick(null, adapter.getItem(2), 2); // ftp: ignored
        grid.onItemClick(null, adapter.getItem(3), 3); // no link: ignored
        // Null means neither of the two clicks above started anything.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        grid.onItemClick(null, adapter.getItem(1), 1);
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The intent's string is the failure message; toUri(0) includes the data URI, so the https
        // link must be carried in it.
        assertTrue(String.valueOf(web), web != null && web.toUri(0).contains("bus.example"));

        // loaded once: another resume asks nothing more
        activity.getSupportFragmentManager().findFragmentById(R.id.life_fg_id).onResume();
        // The 200 ms timeout returns null when no request arrived after the extra onResume.
        assertEquals(null, server.takeRequest(200, TimeUnit.MILLISECONDS));

        // The services stand below the title bar: a tap on 返回 at its place closes the screen.
        OnScreen.tap(activity.findViewById(R.id.app_title_back_root));
        // Tapping app_title_back_root must call finish().
        assertTrue(activity.isFinishing());
    }
}
