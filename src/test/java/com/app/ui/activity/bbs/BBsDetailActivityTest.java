/*
 * Starts the forum post detail with id 7 and checks that both the post and its first comment page
 * are requested from the shared server. Setup queues 404s, so only the request paths matter.
 */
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
        // Clears requests from earlier tests and queues three 404 answers on the shared server.
        server = TestServer.get();
        TestServer.clearRequests();
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(404));
        }
    }

    /**
     * Creates, starts and resumes the screen, idles the main looper, then looks up the request for
     * the given path.
     */
    private RecordedRequest started(Class<? extends Activity> screen, Intent intent, String path) throws InterruptedException {
        Robolectric.buildActivity(screen, intent).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return TestServer.takeRequest(path);
    }

    @Test
    public void postDetailThenItsComments() throws Exception {
        // The two requests run side by side, so either may arrive first.
        started(BBsDetailActivity.class, new Intent().putExtra("id", 7), "/api/v8.1/bbs/threads/7");
        // The comment page path ends in Comment/1. Both requests are looked up by path, so the
        // order in which they arrive does not matter.
        TestServer.takeRequest("/api/v8.1/bbs/threads/7/Comment/1");
    }
}
