package com.app.ui.fragment.litevideo.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.ui.activity.litevideo.subject.LiteUserSubjectActivity;
import com.app.ui.fragment.VideoLiveFragmentHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.TimeUnit;

import app.topical.TopicalDetail;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Short-video subject square (LiteSubjectSquareListFragment, channel pushType 67). */
@RunWith(AppTestRunner.class)
public class LiteSubjectSquareListFragmentTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        TestServer.clearRequests();
    }

    @Test
    public void channelPageListsSubjectsAndOpensTheTappedOne() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"id\":4,\"title\":\"cats\"},{\"id\":6,\"title\":\"dogs\"}]"));
        LiteSubjectSquareListFragment fragment = new LiteSubjectSquareListFragment();
        fragment.setLoadOnShow(true);
        VideoLiveFragmentHost host = VideoLiveFragmentHost.show(fragment);

        assertEquals("/api/v8.1/topicals/square/20-1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        VideoLiveFragmentHost.waitFor(() -> fragment.adapter.getItemCount() == 2);
        fragment.onItemClick2(null, (TopicalDetail) fragment.adapter.getData().get(1), 1);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LiteUserSubjectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("id", 0));
    }

    @Test
    public void withoutLoadOnShowItWaitsUntilAskedAndThenLoadsOnce() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"id\":4}]"));
        LiteSubjectSquareListFragment fragment = new LiteSubjectSquareListFragment();
        VideoLiveFragmentHost.show(fragment);
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));

        fragment.onSecondaryAction();
        assertEquals("/api/v8.1/topicals/square/20-1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        VideoLiveFragmentHost.waitFor(() -> fragment.adapter.getItemCount() == 1);
        fragment.onSecondaryAction();
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
    }
}
