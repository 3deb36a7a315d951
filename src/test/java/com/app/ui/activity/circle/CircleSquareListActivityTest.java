package com.app.ui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import circle2.Circle;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;
import user.UserManager;

/** 圈子广场 (CircleSquareListActivity): circle list and join/leave. */
@RunWith(AppTestRunner.class)
public class CircleSquareListActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        TestServer.clearRequests();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CircleSquareListActivity startWithTwoCircles() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"id\":5,\"title\":\"Runners\"},{\"id\":6,\"title\":\"Cooks\"}]"));
        CircleSquareListActivity activity = Robolectric.buildActivity(CircleSquareListActivity.class).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals("/api/v8.1/topics/circles/20-1", request.getPath());
        waitFor(() -> adapter(activity).getItemCount() >= 2);
        return activity;
    }

    private static com.taltetro.pullrecycleview.adapter.SuperBaseAdapter<Circle> adapter(CircleSquareListActivity a) {
        return com.app.ui.T4Support.field(a, "adapter");
    }

    @Test
    public void listsTheCirclesThePageAsksFor() throws Exception {
        CircleSquareListActivity activity = startWithTwoCircles();
        assertEquals("Runners", ((circle.CircleSquareAdapter) adapter(activity)).getItem(0).getTitle());
    }

    @Test
    public void joinPostsThenLeaveDeletesOnTheSamePath() throws Exception {
        UserManager.getInstance().setLoggedIn(true);
        CircleSquareListActivity activity = startWithTwoCircles();
        Circle circle = ((circle.CircleSquareAdapter) adapter(activity)).getItem(0);

        server.enqueue(new MockResponse().setBody("{}"));
        activity.onItemChildClick(adapter(activity), null, 0);
        RecordedRequest join = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST /api/v8.1/topics/circles/5/join", join.getMethod() + " " + join.getPath());
        waitFor(circle::isHasFollow);
        assertTrue(circle.isHasFollow());

        server.enqueue(new MockResponse().setBody("{}"));
        activity.onItemChildClick(adapter(activity), null, 0);
        RecordedRequest leave = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("DELETE /api/v8.1/topics/circles/5/join", leave.getMethod() + " " + leave.getPath());
    }
}
