/*
 * Gives privacy consent, sets up analytics and registers a receiver for the sink's failure
 * broadcast. It then opens ActivityVoteActivity, tracks a praise and polls until the receiver
 * holds a batch naming "praise". That batch must hold one record with the expected event id, key,
 * target id and a userId field.
 */
package app.sink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.app.ThisAppApplication;
import com.app.ui.activity.activity.vote.ActivityVoteActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import testsupport.AppTestRunner;
import testsupport.TestServer;
import user.UserManager;

/** Shuwen analytics: an event a screen tracks (praise) goes through the app's event sink, which hands the batch on in its failure notice while the stand-in store holds no files. */
@RunWith(AppTestRunner.class)
public class SinkManagerTest {

    @Test
    public void aTrackedEventReachesTheSink() throws Exception {
        // Queues three 404 replies on the test server for requests made during set-up or by the
        // screen.
        for (int i = 0; i < 3; i++) {
            TestServer.get().enqueue(new MockResponse().setResponseCode(404));
        }
        UserManager.getInstance().setPrivacyAgreed(true);
        ThisAppApplication app = ThisAppApplication.getInstance();
        app.initShuwenAnalytics();
        List<String> written = new ArrayList<>();
        SinkBroadcasts.registerFailureReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String lines = SinkBroadcasts.Extras.getFailureEvent(intent);
                // Only batches that name the praise key are kept, so other events from start-up or
                // the screen are not counted.
                if (lines != null && lines.contains("\"praise\"")) {
                    written.add(lines);
                }
            }
        });

        ActivityVoteActivity screen = Robolectric.buildActivity(ActivityVoteActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        screen.analyticsPraise("7", "https://example.org/news/7");
        // Delivery is asynchronous. The loop idles the main looper, where broadcasts arrive, about
        // every 10 ms for up to five seconds, and stops once a batch is in.
        long end = System.currentTimeMillis() + 5000;
        while (written.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, written.size());
        // Records in a batch are separated by the unit separator U+001F, so a single record means
        // the praise was handed on alone.
        String[] records = written.get(0).split("\u001f");
        assertEquals(1, records.length);
        JSONObject event = new JSONObject(records[0]);
        assertEquals(65536, event.getInt("eid"));
        assertEquals("praise", event.getString("ekey"));
        assertEquals("7", event.getJSONObject("eargs").getString("targetId"));
        assertTrue(event.getJSONObject("eargs").has("userId"));
    }
}
