package com.app.ui.fragment;

import static org.junit.Assert.assertTrue;

import org.junit.rules.ExternalResource;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.TestServer;

/**
 * The shared local server, answering by path for one test (so that requests a screen keeps making
 * in the background never take another request's answer). Unknown paths get 404.
 */
public class VideoLiveServer extends ExternalResource {
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private final Map<String, String> sent = new ConcurrentHashMap<>();
    private MockWebServer server;

    @Override
    protected void before() throws Throwable {
        server = TestServer.get();
        TestServer.clearRequests();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                sent.put(request.getMethod() + " " + path, request.getBody().readUtf8());
                asked.add(request.getMethod() + " " + path);
                String body = bodies.get(path);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
    }

    @Override
    protected void after() {
        server.setDispatcher(new QueueDispatcher());
    }

    /** Answers requests for path (with its query, if any) with body. */
    public VideoLiveServer answer(String path, String body) {
        bodies.put(path, body);
        return this;
    }

    /** Whether a request "METHOD path" was made. */
    public boolean asked(String methodAndPath) {
        return asked.contains(methodAndPath);
    }

    /** How many requests "METHOD path" were made. */
    public int count(String methodAndPath) {
        int n = 0;
        for (String request : asked) if (request.equals(methodAndPath)) n++;
        return n;
    }

    /** The body of the last request "METHOD path". */
    public String body(String methodAndPath) {
        return sent.get(methodAndPath);
    }

    /** Waits (running the main looper) until "METHOD path" was asked for. */
    public void await(String methodAndPath) throws InterruptedException {
        VideoLiveFragmentHost.waitFor(() -> asked(methodAndPath));
    }

    /** Nothing was asked with this prefix. */
    public void assertNotAsked(String prefix) throws InterruptedException {
        Thread.sleep(200);
        for (String request : asked) assertTrue(request, !request.startsWith(prefix));
    }
}
