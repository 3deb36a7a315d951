/*
 * Checks that the messages screen asks for its first page with a size parameter and shows the
 * single stubbed message as one row. It also checks that handing that message to the click handler
 * starts another screen. The polling, row-count and list-finding helpers are the static ones from
 * UserNoticeActivityTest, and the mock server is reset in the same way before each test.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.app.bean.user.MessageInfo;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** My messages (UserMessageActivity): first page listed; a tapped message opens its target. */
@RunWith(AppTestRunner.class)
public class UserMessageActivityTest {
    /**
     * The mock server this test queues its one answer on.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh queue dispatcher and a cleared request log keep answers and requests from other
        // tests out of this one.
        server = TestServer.get();
        server.setDispatcher(new QueueDispatcher());
        TestServer.clearRequests();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void messagesAreListedAndATapOpensTheTarget() throws Exception {
        // One message of type 1 whose Param holds a web address, the target the tap is expected to
        // open.
        server.enqueue(new MockResponse().setBody("[{\"Content\":\"你的评论被回复\",\"Param\":\"https://news.example/1\",\"Type\":1}]"));
        UserMessageActivity activity = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/users/Message");
        // Only the path up to size= is checked, leaving the paging values themselves open.
        assertTrue(request.getPath(), request.getPath().startsWith("/api/v8.1/users/Message?size="));
        // Waits until the first list on screen holds exactly one row; rows returns -1 until the
        // list and its adapter exist.
        UserNoticeActivityTest.idleUntil(() -> UserNoticeActivityTest.rows(activity) == 1);
        // The adapter comes from the first RecyclerView found in the window; the cast is
        // unchecked, hence the suppression on the method.
        SuperBaseAdapter<MessageInfo> adapter = (SuperBaseAdapter<MessageInfo>)
                UserNoticeActivityTest.find(activity.getWindow().getDecorView()).getAdapter();
        assertEquals(1, adapter.getDataCount());

        // The message goes straight to the activity's click handler with a null view and position
        // 0.
        activity.onItemClick(null, adapter.getItem(0), 0);
        // Only that some screen was started is checked, not which one.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
