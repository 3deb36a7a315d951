package com.app.ui.activity.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.melnefen.wmjx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Channel management: channel editing loads the user's channels; channel search sends the keyword. */
@RunWith(AppTestRunner.class)
public class ChannelScreensTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        server.setDispatcher(new QueueDispatcher());
        TestServer.clearRequests();
    }

    @Test
    public void channelEditingLoadsMyChannels() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"online\":[{\"name\":\"要闻\"}],\"offline\":[{\"name\":\"体育\"}]}"));
        Robolectric.buildActivity(DragRecyclerActivity.class).setup();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET /api/v8.1/navigations/me", request.getMethod() + " " + request.getPath());
    }

    @Test
    public void channelSearchSendsTheKeywordAndRefusesAnEmptyOne() throws Exception {
        MelneFenChannelSearchActivity a = Robolectric.buildActivity(MelneFenChannelSearchActivity.class).setup().get();
        a.click(a.findViewById(R.id.click_search_id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        server.enqueue(new MockResponse().setBody("{\"subscribe\":false,\"results\":[]}"));
        ((EditText) a.findViewById(R.id.click_search_edit_id)).setText("体育");
        a.click(a.findViewById(R.id.click_search_id));
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/api/v8.1/search/2/%E4%BD%93%E8%82%B2"));
    }
}
