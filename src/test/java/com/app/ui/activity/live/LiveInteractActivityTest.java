package com.app.ui.activity.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.app.ui.fragment.live.LiveCommentFragment;
import com.app.ui.fragment.live.LiveTextImgFragment;
import com.melnefen.wmjx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Live jobs: LiveInteractActivity with its teletext, comment and video pages. */
@RunWith(AppTestRunner.class)
public class LiveInteractActivityTest {
    private MockWebServer server;
    private final List<String> paths = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        TestServer.clearRequests();
    }

    @After
    public void tearDown() {
        server.setDispatcher(new QueueDispatcher());
    }

    private LiveInteractActivity open(String broadcast) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/api/v8.1/lives/5")) return new MockResponse().setBody(broadcast);
                return new MockResponse().setBody("[]");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveInteractActivity.class)
                .putExtra("id", 5).putExtra("title", "live");
        LiveInteractActivity activity = Robolectric.buildActivity(LiveInteractActivity.class, intent).setup().get();
        for (int i = 0; i < 40; i++) {
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null) paths.add(request.getPath());
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private boolean asked(String prefix) {
        for (String path : paths) if (path.startsWith(prefix)) return true;
        return false;
    }

    @Test
    public void teletextBroadcastShowsTeletextAndChatTabs() throws Exception {
        LiveInteractActivity activity = open("{\"ID\":5,\"Title\":\"Opening\",\"OpenTeletext\":1,\"Content\":\"<p>x</p>\"}");
        assertTrue(paths.toString(), asked("/api/v8.1/lives/5"));
        assertTrue(paths.toString(), asked("/api/v8.1/lives/5/teletext/"));
        boolean teletext = false;
        boolean chat = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            teletext |= f instanceof LiveTextImgFragment;
            chat |= f instanceof LiveCommentFragment;
        }
        assertTrue(teletext && chat);
        assertTrue(activity.getIntent().getSerializableExtra("_data") != null);
    }

    @Test
    public void videoBroadcastHandsOverToTheVideoPage() throws Exception {
        LiveInteractActivity activity = open("{\"ID\":5,\"Title\":\"Match\",\"OpenTeletext\":0,\"VideoUrl\":\"http://127.0.0.1:1/a.m3u8\"}");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.videofg) instanceof LiveVideoFragment);
        assertTrue(paths.toString(), asked("/api/v8.1/comments/61/5"));
    }
}
