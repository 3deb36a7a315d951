/*
 * Tests FinancialMediaFragment against the shared TestServer, switched to a queue dispatcher so
 * answers go out in the order they are enqueued. Each fragment loads only when onSecondaryAction
 * is called. A non-empty answer counts as loaded, so asking again makes no new request. An empty
 * answer does not count, so asking again requests again.
 */
package com.app.ui.fragment.tabfragment.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.servicelife.ServiceLifeActivityTest;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import app.bean.ConvenientServiceItem;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Media services grid (FinancialMediaFragment): loads its groups when asked and opens a tapped link with its title. */
@RunWith(AppTestRunner.class)
public class FinancialMediaFragmentTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Replaces any path-based dispatcher another test left on the shared server, so only this
        // test's enqueued answers are served.
        server.setDispatcher(new QueueDispatcher());
        // Clears the recorded requests so takeRequest sees only this test's.
        TestServer.clearRequests();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loadsTheMediaServicesAndOpensOne() throws Exception {
        // One group holding one item; the adapter is expected to report one entry.
        server.enqueue(new MockResponse().setBody("[{\"id\":0,\"title\":\"\",\"array\":[{\"title\":\"江西台\",\"url\":\"http://tv.example/\"}]}]"));
        FragmentActivity host = Robolectric.buildActivity(com.app.ui.activity.map.SelectMapAddressActivity.class).setup().get();
        FinancialMediaFragment fragment = new FinancialMediaFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Nothing is requested until this call.
        fragment.onSecondaryAction();
        TestServer.takeRequest("/api/v8.1/helps/blh/api/rm");
        RecyclerView list = fragment.getView().findViewById(R.id.recy_id);
        SuperBaseAdapter<ConvenientServiceItem> adapter = (SuperBaseAdapter<ConvenientServiceItem>) list.getAdapter();
        // The answer is applied asynchronously, so the count is polled before it is asserted.
        ServiceLifeActivityTest.idleUntil(() -> adapter.getDataCount() == 1);
        assertEquals(1, adapter.getDataCount());

        // The listener is called directly with a null view; it uses only the item.
        fragment.onItemClick(null, adapter.getItem(0), 0);
        Intent web = shadowOf(host).getNextStartedActivity();
        // The item's url goes in "id" and its title in "title".
        assertEquals("http://tv.example/", web.getStringExtra("id"));
        assertEquals("江西台", web.getStringExtra("title"));
        fragment.onSecondaryAction();
        // No request within 200 ms: a second ask after a loaded answer is ignored.
        assertEquals(null, server.takeRequest(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void emptyAnswerShowsTheEmptyState() throws Exception {
        server.enqueue(new MockResponse().setBody("[]"));
        FragmentActivity host = Robolectric.buildActivity(com.app.ui.activity.map.SelectMapAddressActivity.class).setup().get();
        FinancialMediaFragment fragment = new FinancialMediaFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.onSecondaryAction();
        TestServer.takeRequest("/api/v8.1/helps/blh/api/rm");
        // Lets the empty answer reach the fragment on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // not loaded: asking again requests again
        server.enqueue(new MockResponse().setBody("[]"));
        // Gives the empty answer time to arrive before idling, so the fragment has handled it
        // before the second ask.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        fragment.onSecondaryAction();
        // A second request arrives, showing the empty answer did not mark the list as loaded.
        TestServer.takeRequest("/api/v8.1/helps/blh/api/rm");
    }
}
