package testsupport;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.mockwebserver.MockWebServer;

/**
 * One local server for the tests of a class loader: the app's server settings point at it
 * (ApiUrls2 reads "wmjx.server" once; ApiUrls.defaultDomain is the first commit's own setting).
 */
public final class TestServer {
    private static MockWebServer server;

    private TestServer() {
    }

    public static synchronized MockWebServer get() {
        if (server == null) {
            server = new MockWebServer();
            String setting = System.getProperty("wmjx.server");
            int port = setting == null ? 0 : okhttp3.HttpUrl.get(setting).port();
            try {
                server.start(InetAddress.getByName("127.0.0.1"), port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("wmjx.server", server.url("/").toString());
        }
        app.network.ApiUrls.defaultDomain = server.url("/api/v8.1").toString();
        return server;
    }

    /** Back to plain queued answers, after a test that answered by path. */
    static synchronized void reset() {
        if (server != null) {
            // A request the test left on its way is answered now (one still waiting for a queued
            // answer gets 503): its answer lands before the main looper's reset drops it, and not
            // in the next test, as a process ends with its screens.
            server.getDispatcher().shutdown();
            okhttp3.Dispatcher calls = rxhttp.RxHttpPlugins.getOkHttpClient().dispatcher();
            for (int i = 0; i < 100 && calls.runningCallsCount() > 0; i++) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            server.setDispatcher(new okhttp3.mockwebserver.QueueDispatcher());
        }
    }

    /** Drops the requests that earlier tests left unread, so takeRequest sees this test's own. */
    public static void clearRequests() throws InterruptedException {
        while (get().takeRequest(1, java.util.concurrent.TimeUnit.MILLISECONDS) != null) {
            // drained
        }
    }
}
