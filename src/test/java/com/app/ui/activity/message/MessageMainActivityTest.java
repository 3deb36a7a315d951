/*
 * Opens MessageMainActivity with an empty JSON array queued on the shared mock web server, checks
 * that the types request was made, and waits for the empty layout to reach error state 5 and be
 * visible.
 */
package com.app.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;


import com.app.ui.view.EmptyLayout;
import com.melnefen.wmjx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Older message centre (MessageMainActivity): asks for the message types; none gives the empty view. */
@RunWith(AppTestRunner.class)
public class MessageMainActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // A fresh QueueDispatcher makes the server answer from enqueued responses in order,
        // whatever dispatcher an earlier test set.
        server.setDispatcher(new QueueDispatcher());
        TestServer.clearRequests();
    }

    /**
     * Idles the main looper every 10 ms until the condition holds or 5000 ms pass; it returns
     * quietly on timeout, so callers assert the condition again afterwards.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void asksForTheTypesAndShowsTheEmptyViewWhenThereAreNone() throws Exception {
        server.enqueue(new MockResponse().setBody("[]"));
        MessageMainActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        TestServer.takeRequest("/api/v8.1/users/messages/types");
        EmptyLayout empty = activity.findViewById(R.id.error_id);
        idleUntil(() -> empty.getErrorState() == 5);
        assertEquals(5, empty.getErrorState());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
