package com.app.ui.activity.bbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Forum: BBsDetailActivity loads the post and its first comment page. */
@RunWith(AppTestRunner.class)
public class BBsDetailActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        TestServer.clearRequests();
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(404));
        }
    }

    private RecordedRequest started(Class<? extends Activity> screen, Intent intent) throws InterruptedException {
        Robolectric.buildActivity(screen, intent).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void postDetailThenItsComments() throws Exception {
        RecordedRequest first = started(BBsDetailActivity.class, new Intent().putExtra("id", 7));
        RecordedRequest second = server.takeRequest(5, TimeUnit.SECONDS);
        // The two requests run side by side, so either may arrive first.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("/api/v8.1/bbs/threads/7", "/api/v8.1/bbs/threads/7/Comment/1")),
                new java.util.HashSet<>(java.util.Arrays.asList(first.getPath(), second.getPath())));
    }
}
