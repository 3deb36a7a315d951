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
            try {
                server.start(InetAddress.getByName("127.0.0.1"), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("wmjx.server", server.url("/").toString());
        }
        app.network.ApiUrls.defaultDomain = server.url("/api/v8.1").toString();
        return server;
    }

    /** Drops the requests that earlier tests left unread, so takeRequest sees this test's own. */
    public static void clearRequests() throws InterruptedException {
        while (get().takeRequest(1, java.util.concurrent.TimeUnit.MILLISECONDS) != null) {
            // drained
        }
    }
}
