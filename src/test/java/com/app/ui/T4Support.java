/*
 * Shared helpers for Robolectric tests that talk to the shared MockWebServer from TestServer.
 * serve installs a dispatcher that picks a canned body by path substring and clears recorded
 * requests. request polls recorded requests while idling the main looper until one matches.
 * waitFor idles and sleeps until a condition holds, and field reads a private field by reflection
 * up the class chain. Call serve before starting the screen under test, so that its requests meet
 * the new answers and are not mixed with older ones.
 */
package com.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.TestServer;

/** Helpers for the publishing / self-media / listen tests: a path-keyed local server and waits. */
public final class T4Support {
    private T4Support() {
    }

    /** Answers each request with the body of the first key its path contains, else "{}". */
    public static MockWebServer serve(Map<String, String> bodies) throws InterruptedException {
        MockWebServer server = TestServer.get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Keys are matched in the map's own iteration order, so when keys overlap an
                // ordered map such as LinkedHashMap decides which body wins.
                for (Map.Entry<String, String> e : bodies.entrySet()) {
                    if (request.getPath().contains(e.getKey())) {
                        return new MockResponse().setBody(e.getValue());
                    }
                }
                return new MockResponse().setBody("{}");
            }
        });
        TestServer.clearRequests();
        return server;
    }

    /** The first request (method + path) containing the given text, waiting up to 5 s. */
    public static RecordedRequest request(String text) throws InterruptedException {
        // Requests that don't match are taken and dropped, so one call can consume a request a
        // later call would have wanted.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Idling between polls lets posted main-thread work, such as code that sends the next
            // request, run.
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest r = TestServer.get().takeRequest(50, TimeUnit.MILLISECONDS);
            if (r != null && (r.getMethod() + " " + r.getPath()).contains(text)) {
                return r;
            }
        }
        throw new AssertionError("no request with " + text);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s; on timeout it returns quietly and leaves the
        // failure to the caller's next assertion.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) {
        // Walks from the runtime class up to Object, so a field declared in a superclass is found;
        // the first class declaring the name wins.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }
}
