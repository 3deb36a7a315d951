/*
 * Checks the Vision channel screen and a picture group screen against the shared mock server.
 * setUp switches the server to a plain queue dispatcher so that responses a test enqueues are
 * served in order. The channel test reads the first list request's path and form body, waits for
 * both rows and taps the back control. A second test recreates the channel screen and checks that
 * only one row results, and the group test checks the path taken from its id extra and its JSON
 * body.
 */
package com.app.ui.activity.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;


import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;

/** Vision photo channel: the channel screen and a picture group ask the server for their lists. */
@RunWith(AppTestRunner.class)
public class VisionScreensTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // A QueueDispatcher replaces whatever dispatcher was last set on the shared server, so
        // enqueued responses here are served one per request in order.
        server.setDispatcher(new QueueDispatcher());
        TestServer.clearRequests();
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void visionChannelAsksForTheFirstPageOfPicturesAndListsThem() throws Exception {
        // Two items in the answer must become two rows in the list.
        server.enqueue(new MockResponse().setBody("[{\"id\":3,\"title\":\"秋色\"},{\"id\":4,\"title\":\"雪景\"}]"));
        VisionMainActivity activity = Robolectric.buildActivity(VisionMainActivity.class).setup().get();
        RecordedRequest request = TestServer.takeRequest("/vision/index.php/Api/Vision/get_alls");
        assertEquals("/vision/index.php/Api/Vision/get_alls", request.getPath());
        // The channel sends its page as a form body, page=1 for the first page.
        assertEquals("page=1", request.getBody().readUtf8());
        // The picture list fills the screen below the title bar.
        Net.until(() -> Net.rows(activity.findViewById(R.id.fg_id)) == 2);
        OnScreen.assertHasRoom(OnScreen.list(activity.findViewById(R.id.fg_id)));
        // The title bar's back control is the arrow described 返回; a finger on it closes the screen.
        ImageView back = activity.findViewById(R.id.app_title_back_root);
        assertEquals("返回", back.getContentDescription());
        assertTrue(back.getDrawable() != null);
        OnScreen.tap(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void turningTheScreenKeepsOnePictureList() throws Exception {
        // Three identical one-item answers are queued, so however many of them creation and
        // recreation request, each answer holds one item.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("[{\"id\":3,\"title\":\"秋色\"}]"));
        }
        VisionMainActivity activity = Robolectric.buildActivity(VisionMainActivity.class).setup().recreate().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // One child after recreation means the list was not filled twice.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.fg_id)).getChildCount());
    }

    @Test
    public void groupAsksForItsSignedList() throws Exception {
        // The id extra is itself the path after the Vision API base, as the request path shows.
        Intent intent = new Intent().putExtra("id", "group_list/sign/7").putExtra("_name", "风景");
        Robolectric.buildActivity(MelneFenVisionGroupActivity.class, intent).setup();
        RecordedRequest request = TestServer.takeRequest("/vision/index.php/Api/Vision/group_list/sign/7");
        assertEquals("/vision/index.php/Api/Vision/group_list/sign/7", request.getPath());
        // Unlike the channel's form body, the group sends JSON, checked here only for page number
        // 1.
        assertTrue(request.getBody().readUtf8().contains("\"page\":1"));
    }
}
