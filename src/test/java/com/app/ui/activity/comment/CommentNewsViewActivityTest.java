/*
 * Robolectric tests for the screen that shows one news comment with its replies, run against the
 * shared MockWebServer from TestServer. Each test queues the server's answers before it starts the
 * activity, then takes the recorded request by its path to check what the screen asked for.
 * Because the list fills only after the response is handled, the tests poll the adapter or the
 * rows on screen before they assert. The posting test opens the comment box with a tap on 评论 and
 * passes text to onCommentSent as the dialog would. It then checks the POST body and the new order
 * of the rows.
 */
package com.app.ui.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.article.NewsArticle;
import app.forum.bean.UserProfile;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Comments: CommentNewsViewActivity (one item with its replies; posting a reply, which then shows first). */
@RunWith(AppTestRunner.class)
public class CommentNewsViewActivityTest {
    /**
     * Shared mock server. Queued answers are served in order, so each enqueue has to come before
     * the call that sends the matching request.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Drops requests recorded by earlier tests, so a lookup by path cannot match one of their
        // requests.
        TestServer.clearRequests();
    }

    /** As HeadLineNewsDetailActivty.onCommentItemClick starts it. */
    private CommentNewsViewActivity start() {
        // The extras mirror the real launch. The item's id 5 selects the replies to list
        // ("/comments/5/replies/1"). The "id" extra 9 picks the target of a new reply
        // ("/comments/news/9").
        UserProfile author = new UserProfile();
        author.setNick("作者");
        NewsArticle item = new NewsArticle();
        item.setId(5);
        item.setTitle("标题");
        item.setUser(author);
        Intent intent = new Intent().putExtra("_data", item).putExtra("id", 9).putExtra("title", "标题")
                .putExtra("c_type", "news").putExtra("time", "0").putExtra("u_id", 0)
                .putExtra("f_type", 2).putExtra("s_type", 2);
        // setup() takes the activity through create, start, resume and visible, so the reply
        // request has been issued when this returns.
        return Robolectric.buildActivity(CommentNewsViewActivity.class, intent).setup().get();
    }

    @Test
    public void repliesOfTheItemAreRequestedAndListed() throws Exception {
        // Two replies come back, yet the list should hold three items, because the adapter also
        // counts the header row that shows the item itself.
        server.enqueue(new MockResponse().addHeader("Comment-Count", "2")
                .setBody("[{\"id\":11,\"content\":\"一\"},{\"id\":12,\"content\":\"二\"}]"));
        CommentNewsViewActivity activity = start();
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/comments/5/replies/1");
        assertEquals("/api/v8.1/comments/5/replies/1", request.getPath());
        RecyclerView list = activity.findViewById(R.id.view_holder);
        // The adapter is filled after the response arrives on another thread, so the count is
        // polled before the exact assertion.
        AllCommentActivityTest.waitFor(() -> list.getAdapter().getItemCount() >= 3);
        assertEquals(3, list.getAdapter().getItemCount()); // header + 2 replies
    }

    @Test
    @Config(qualifiers = "h2000dp") // tall enough for the item and two replies, several hundred px each
    public void aReplyIsPostedToTheItemWithNoQuoteAndShownFirst() throws Exception {
        // One reply already exists, so after the post the list should show two replies.
        server.enqueue(new MockResponse().setBody("[{\"id\":11,\"content\":\"一\"}]"));
        CommentNewsViewActivity activity = start();
        TestServer.takeRequest("/api/v8.1/comments/5/replies/1");
        RecyclerView list = activity.findViewById(R.id.view_holder);
        AllCommentActivityTest.waitFor(() -> replies(list).size() == 1);
        // A tap on 评论 opens the comment box, which says whom it answers.
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(activity.getWindow().getDecorView(), "评论"));
        // get() throws if the tap on 评论 did not add a CommentDialog, so this line also checks that
        // the box opened.
        androidx.fragment.app.Fragment box = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.app.ui.fragment.dialog.CommentDialog).findFirst().get();
        // The hint is built from the nick of the NewsArticle's author: "作者" gives "回复 作者".
        assertEquals("回复 作者", ((TextView) box.getView().findViewById(R.id.comment_edittext_id)).getHint().toString());
        // Queued before onCommentSent, so the POST it sends gets an answer.
        server.enqueue(new MockResponse().setBody("{\"id\":99}"));
        activity.onCommentSent("说得好"); // what the comment dialog's send hands on
        RecordedRequest post = TestServer.takeRequest("/api/v8.1/comments/news/9");
        assertEquals("POST", post.getMethod());
        assertEquals("/api/v8.1/comments/news/9", post.getPath());
        String body = post.getBody().readUtf8();
        // The reply must carry its text, "reply" set to the item's id 5, and "quote" 0 because it
        // answers the item and not another reply.
        assertTrue(body, body.contains("说得好") && body.contains("\"reply\":5") && body.contains("\"quote\":0"));
        AllCommentActivityTest.waitFor(() -> replies(list).size() == 2);
        // The new reply is listed above the older one.
        assertEquals(Arrays.asList("说得好", "一"), replies(list));
    }

    /** The reply texts of the rows on screen, top to bottom. */
    private static List<String> replies(RecyclerView list) {
        // Runs 100 ms of main-looper time so that pending layout and adapter updates are applied
        // before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        View header = ((SuperBaseAdapter<?>) list.getAdapter()).getHeaderLayout(); // the item replied to
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.comment_user_other_comment_id);
            // Rows with zero height are skipped, and so is the header, so only reply rows that
            // were laid out are counted. This is why the posting test asks for a 2000dp-tall
            // screen.
            if (text != null && text.getHeight() > 0 && list.getChildAt(i) != header) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
