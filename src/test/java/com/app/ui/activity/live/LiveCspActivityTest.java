package com.app.ui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.fragment.main.LiveListMainFragment;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import program.RecommendItem;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Live jobs: LiveCspActivity and the live list it hosts (LiveListMainFragment). */
@RunWith(AppTestRunner.class)
public class LiveCspActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        TestServer.clearRequests();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void liveListLoadsAndOpensTheTappedBroadcast() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "[{\"ID\":1,\"Title\":\"top\",\"recommend\":1},{\"ID\":2,\"Title\":\"two\",\"recommend\":0}]"));
        LiveCspActivity activity = Robolectric.buildActivity(LiveCspActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/v8.1/lives/20-1", request.getPath());
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("live_tag");
        RecyclerView list = fragment.getView().findViewById(R.id.view_holder);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        List<RecommendItem> items = ((SuperBaseAdapter<RecommendItem>) list.getAdapter()).getData();
        // the divider goes before the first broadcast that is not recommended
        assertEquals(-1, items.get(1).getRecommend());

        ((LiveListMainFragment) fragment).onItemClick2(null, items.get(2), 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveInteractActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
        assertEquals("two", next.getStringExtra("title"));
    }
}
