package com.app.ui.activity.complaint;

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

/** Complaints: ComplaintReleaseActivity (type 0 complaint form) and ComplaintMainActivity load their form parameters. */
@RunWith(AppTestRunner.class)
public class ComplaintReleaseActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        TestServer.clearRequests();
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(404));
        }
    }

    private RecordedRequest started(Class<? extends Activity> screen, Intent intent, String path) throws InterruptedException {
        Robolectric.buildActivity(screen, intent).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return TestServer.takeRequest(path);
    }

    @Test
    public void releaseType0OpensTheComplaintFormWhichLoadsItsParameters() throws Exception {
        RecordedRequest request = started(ComplaintReleaseActivity.class, new Intent().putExtra("type", 0), "/wz/api.php/Parameter");
        assertEquals("GET", request.getMethod());
    }

    @Test
    public void olderComplaintFormLoadsItsParameters() throws Exception {
        started(ComplaintMainActivity.class, new Intent(), "/api/v8.1/Parameter");
    }
}
