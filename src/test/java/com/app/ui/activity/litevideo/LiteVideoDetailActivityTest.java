package com.app.ui.activity.litevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melnefen.wmjx.R;

import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import post.Post;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Short-video jobs: LiteVideoDetailActivity, LiteVideoNewsDetailActivity and VideoPlayActivity. */
@RunWith(AppTestRunner.class)
public class LiteVideoDetailActivityTest {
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

    private Intent ids(Class<?> screen, String ids) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", ids);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void detailFetchesTheIdsAndPlaysThemInIdOrder() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"id\":3},{\"id\":7},{\"id\":9}]"));
        LiteVideoDetailActivity activity = Robolectric.buildActivity(LiteVideoDetailActivity.class,
                ids(LiteVideoDetailActivity.class, "7, 3")).setup().get();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/api/v8.1/selfies/search", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"ids\":[7,3]"));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.lite_video_play_fg_id) != null);
        List<Post> data = (List<Post>) activity.getIntent().getSerializableExtra("_data");
        assertEquals(2, data.size());
        assertEquals(7, data.get(0).getId());
        assertEquals(3, data.get(1).getId());
        assertEquals(3, activity.getIntent().getIntExtra("pos", 0));
    }

    @Test
    public void detailWithoutAnIdPlaysWithoutAsking() throws Exception {
        LiteVideoDetailActivity activity = Robolectric.buildActivity(LiteVideoDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.lite_video_play_fg_id));
        assertEquals(null, server.takeRequest(200, TimeUnit.MILLISECONDS));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newsDetailFetchesTheIdsAndPlaysThemInIdOrder() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"id\":4},{\"id\":9}]"));
        LiteVideoNewsDetailActivity activity = Robolectric.buildActivity(LiteVideoNewsDetailActivity.class,
                ids(LiteVideoNewsDetailActivity.class, "9,4")).setup().get();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/v8.1/selfies/search", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"ids\":[9,4]"));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.lite_video_play_fg_id) != null);
        List<Post> data = (List<Post>) activity.getIntent().getSerializableExtra("_data");
        assertEquals(9, data.get(0).getId());
        assertEquals(4, data.get(1).getId());
    }

    @Test
    public void detailShowsNoPlayerWhenTheSearchFails() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        LiteVideoDetailActivity activity = Robolectric.buildActivity(LiteVideoDetailActivity.class,
                ids(LiteVideoDetailActivity.class, "5")).setup().get();
        server.takeRequest(5, TimeUnit.SECONDS);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.lite_video_play_fg_id));
    }

    @Test
    public void videoPlayFinishesWhenPlaybackCompletes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("video_url", "http://127.0.0.1:1/a.mp4");
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        IjkVideoView video = activity.findViewById(R.id.video_play_id);
        assertEquals(1, video.getCurrentPlayState());
        video.onCompletion();
        assertTrue(activity.isFinishing());
    }
}
