/*
 * Checks that MainConvFragment, once it is made visible to the user, fetches the menu list and
 * loads the first entry's Param URL into its web view. Before the test, the shared TestServer gets
 * a queue dispatcher so the one enqueued answer goes to the first request. Its recorded requests
 * are cleared, so takeRequest finds this test's menu request.
 */
package com.app.ui.fragment.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.app.ui.activity.servicelife.ServiceLifeActivityTest;
import com.melnefen.wmjx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Convenience menu tab (MainConvFragment): when shown, loads the flavour's menu and opens its first entry's page. */
@RunWith(AppTestRunner.class)
public class MainConvFragmentTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Replaces any dispatcher a previous test set on the shared server; a QueueDispatcher
        // answers requests in order from enqueued responses.
        server.setDispatcher(new QueueDispatcher());
        TestServer.clearRequests();
    }

    @Test
    public void shownTabLoadsTheFirstMenuPage() throws Exception {
        // Two entries, where only the first has a Title; the page expected is the first entry's
        // Param.
        server.enqueue(new MockResponse().setBody("[{\"Title\":\"便民\",\"Param\":\"https://menu.example/a\"},{\"Param\":\"https://menu.example/b\"}]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainConvFragment fragment = new MainConvFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The visible hint is set only after commitNow, so the fragment already has its view when
        // the load is awaited.
        fragment.setUserVisibleHint(true);
        TestServer.takeRequest("/api/v8.1/ads/wmjx/Menu-Info");
        WebView web = fragment.getView().findViewById(R.id.progredd_webview_id);
        // Polls because the menu answer reaches the fragment off the main thread.
        ServiceLifeActivityTest.idleUntil(() -> "https://menu.example/a".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("https://menu.example/a", shadowOf(web).getLastLoadedUrl());
    }
}
