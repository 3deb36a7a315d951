/*
 * Tests the notice and brief detail screen, started with "type" and "id" extras. Type 1 loads a
 * brief by id and shows its header, and a comment page is then requested. Type 0 loads a notice
 * and shows its title under the fixed 看通知 screen title. The second tab of a notice asks for its
 * readers. Answers are queued in the order the screen asks: the detail first, then any list.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melnefen.wmjx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Messages: notice / brief detail (UserNoticeDetailActivity) with its comment tab (UserNoticeCommentFragment) and read/unread tabs (UserNoticeInfoFragment). */
@RunWith(AppTestRunner.class)
public class UserNoticeDetailActivityTest {
    /**
     * The mock server whose queue answers the detail request and then the list request.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh queue dispatcher and a cleared request log per test keep other tests' traffic
        // out.
        server = TestServer.get();
        server.setDispatcher(new okhttp3.mockwebserver.QueueDispatcher());
        TestServer.clearRequests();
    }

    /**
     * Builds the detail screen with both extras: type picks notices (0) or briefs (1), and id
     * becomes the last segment of the detail path, as 42 does in briefs/42.
     */
    private UserNoticeDetailActivity start(int type, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserNoticeDetailActivity.class)
                .putExtra("type", type).putExtra("id", id);
        return Robolectric.buildActivity(UserNoticeDetailActivity.class, intent).setup().get();
    }

    @Test
    public void briefDetailShowsItsHeaderAndThenLoadsItsComments() throws Exception {
        // The brief detail is answered first because it is the first request; its Title and Author
        // fill the header views checked below.
        server.enqueue(new MockResponse().setBody("{\"Title\":\"第3期\",\"Author\":\"宣传部\",\"ReleaseTime\":\"2024-05-01\","
                + "\"Content\":\"<p>正文</p>\",\"CommentCount\":5,\"Read\":2,\"Unread\":1,\"Tags\":[\"要闻\"]}"));
        // The empty array answers the comment page that follows the detail.
        server.enqueue(new MockResponse().setBody("[]"));
        UserNoticeDetailActivity activity = start(1, 42);
        RecordedRequest detail = TestServer.takeRequest("/api/v8.1/briefs/42");
        assertEquals("/api/v8.1/briefs/42", detail.getPath());
        TextView title = activity.findViewById(R.id.news_detail_jb_qs_id);
        // Waits until the response's Title reaches the header view, which shows the detail was
        // parsed and bound.
        UserNoticeActivityTest.idleUntil(() -> "第3期".contentEquals(title.getText()));
        assertEquals("第3期", title.getText().toString());
        assertEquals("宣传部", ((TextView) activity.findViewById(R.id.news_detail_jb_fb_id)).getText().toString());

        // Advances the main looper's clock by 1.1 s so delayed work posted after the header binds
        // can run before the comment request is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        RecordedRequest comments = TestServer.takeRequest("/api/v8.1/briefs/42/Comment");
        assertTrue(comments.getPath(), comments.getPath().startsWith("/api/v8.1/briefs/42/Comment?pageSize="));
    }

    @Test
    public void noticeDetailAsksForTheNoticeAndShowsItsTitle() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"Title\":\"停电通知\",\"ReleaseTime\":\"2024-05-01T08:30:00\",\"Content\":\"x\"}"));
        UserNoticeDetailActivity activity = start(0, 9);
        TestServer.takeRequest("/api/v8.1/notices/9");
        TextView title = activity.findViewById(R.id.news_detail_title_id);
        UserNoticeActivityTest.idleUntil(() -> "停电通知".contentEquals(title.getText()));
        assertEquals("停电通知", title.getText().toString());
        // The screen title for a type-0 detail is the fixed text 看通知, separate from the notice's
        // own title shown in the content.
        assertEquals("看通知", activity.getTitleText());
    }

    @Test
    public void readTabAsksForTheReadersOfTheNotice() throws Exception {
        // A notice with Read 1 and Unread 0; the empty array answers the readers list that the tab
        // click asks for.
        server.enqueue(new MockResponse().setBody("{\"Title\":\"t\",\"Content\":\"x\",\"Read\":1,\"Unread\":0}"));
        server.enqueue(new MockResponse().setBody("[]"));
        UserNoticeDetailActivity activity = start(0, 9);
        TestServer.takeRequest("/api/v8.1/notices/9");
        // Waits for the button bar to become visible, which signals the detail is bound, before
        // touching the tabs.
        UserNoticeActivityTest.idleUntil(() -> activity.findViewById(R.id.button_root_id).getVisibility() == android.view.View.VISIBLE);
        com.flyco.tablayout.CommonTabLayout tabs = activity.findViewById(R.id.activity_detail_tl_1);
        // The tab views sit in the tab layout's first child; the test waits until it holds at
        // least two, then clicks the second, index 1.
        UserNoticeActivityTest.idleUntil(() -> tabs.getChildCount() > 0 && ((android.view.ViewGroup) tabs.getChildAt(0)).getChildCount() > 1);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Idles so the click's request is sent before it is taken.
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest read = TestServer.takeRequest("/api/v8.1/notices/9/Read");
        assertTrue(read.getPath(), read.getPath().startsWith("/api/v8.1/notices/9/Read?pageSize="));
    }
}
