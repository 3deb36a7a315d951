package com.app.ui.activity.volunteer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.TestServer;

/** Test helper: the shared local server answering by path, and waiting for the main thread. */
public final class Net {
    private Net() {
    }

    /** Answers each request whose path contains a key with its JSON; others get 404. */
    public static MockWebServer answer(String... pathAndJson) throws InterruptedException {
        MockWebServer server = TestServer.get();
        TestServer.clearRequests();
        Map<String, String> answers = new LinkedHashMap<>();
        for (int i = 0; i < pathAndJson.length; i += 2) {
            answers.put(pathAndJson[i], pathAndJson[i + 1]);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (Map.Entry<String, String> e : answers.entrySet()) {
                    if (request.getPath().contains(e.getKey())) {
                        return new MockResponse().setBody(e.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        return server;
    }

    /** The next request that reached the server, within 5 s (null if none). */
    public static RecordedRequest next(MockWebServer server) throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds (or 5 s pass). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
