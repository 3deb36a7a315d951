package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One local server for the tests of a class loader: the app's server settings point at it
 * (ApiUrls2 reads "wmjx.server" once; ApiUrls.defaultDomain and statsUrl, "change both together",
 * are the app's own settings).
 */
public final class TestServer {
    private static MockWebServer server;
    /** Requests that takeRequest(path) passed over, in their order, for a later take. */
    private static final List<RecordedRequest> passed = new ArrayList<>();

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
        app.network.ApiUrls.statsUrl = server.url("/api/v8.1/stats").toString();
        return server;
    }

    /**
     * The first request whose path, query aside, is path, within 5 s (the main looper runs
     * meanwhile): a screen's other requests (its stats, a list beside it) may come before or after.
     */
    public static synchronized RecordedRequest takeRequest(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        for (int i = 0; ; i++) {
            while (i == passed.size()) {
                RecordedRequest next = get().takeRequest(20, TimeUnit.MILLISECONDS);
                if (next != null) {
                    passed.add(next);
                } else if (System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                } else {
                    throw new AssertionError("no request for " + path + "; others: " + passed);
                }
            }
            if (passed.get(i).getPath().split("\\?")[0].equals(path)) {
                return passed.remove(i);
            }
        }
    }

    /** Back to plain queued answers, after a test that answered by path. */
    static synchronized void reset() {
        passed.clear();
        if (server != null) {
            // A request the test left on its way is answered now (one still waiting for a queued
            // answer gets 503): its answer lands before the main looper's reset drops it, and not
            // in the next test, as a process ends with its screens. A retry asks anew: the wait
            // ends once no call has run for 60 ms.
            server.getDispatcher().shutdown();
            okhttp3.Dispatcher calls = rxhttp.RxHttpPlugins.getOkHttpClient().dispatcher();
            for (int i = 0, quiet = 0; i < 100 && quiet < 3; i++) {
                quiet = calls.runningCallsCount() > 0 ? 0 : quiet + 1;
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
    public static synchronized void clearRequests() throws InterruptedException {
        passed.clear();
        while (get().takeRequest(1, java.util.concurrent.TimeUnit.MILLISECONDS) != null) {
            // drained
        }
    }
}
