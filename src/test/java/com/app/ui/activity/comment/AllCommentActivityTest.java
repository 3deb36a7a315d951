/*
 * Robolectric tests of AllCommentActivity, where the "type" extra, with "apptype" for some types,
 * selects which endpoint is called. Type 6 GETs comments/71/{id}, type 10 POSTs a form to reviews,
 * type 12 with another apptype uses the wz comments path, and type 2 with "jxbktt" uses
 * messagelist. setUp takes the shared TestServer and clears the requests recorded before it, so
 * each takeRequest sees only the current test's calls. Further checks cover row binding, HTML text
 * and the like request.
 */
package com.app.ui.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.wmjx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;

/** Comments: AllCommentActivity with its AllCommentFragment list (endpoint by "type" extra). */
@RunWith(AppTestRunner.class)
public class AllCommentActivityTest {
    /**
     * The shared mock server, which answers queued responses in order.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Without clearing, a takeRequest could match a request left over from an earlier test.
        TestServer.clearRequests();
    }

    private AllCommentActivity start(Intent intent) {
        AllCommentActivity activity = Robolectric.buildActivity(AllCommentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Tries up to 200 rounds. Each round idles the main looper, advances Robolectric's clock 10 ms
     * and parks the real thread 10 ms, so the wait is bounded at about 2 s. It returns quietly on
     * timeout, so callers assert the condition again.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
            // Robolectric's SystemClock.sleep only moves its clock: wait for the server's answer too
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(AllCommentActivity activity) {
        RecyclerView list = activity.findViewById(R.id.view_holder);
        // Counts adapter items, not laid-out children, so rows off screen still count.
        return list.getAdapter().getItemCount();
    }

    /**
     * The fixed 411×731 dp xxhdpi screen keeps the height comparison below reproducible.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void atlasCommentsAreListedFromTheType6Endpoint() throws Exception {
        // Two comments with ids 1 and 2; only the first has a user.
        server.enqueue(new MockResponse().setBody("[{\"id\":1,\"content\":\"好\",\"user\":{\"nick\":\"小王\"}},{\"id\":2,\"content\":\"赞\"}]"));
        AllCommentActivity activity = start(new Intent().putExtra("type", 6).putExtra("id", 7));
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/comments/71/7");
        assertEquals("GET", request.getMethod());
        // Type 6 with id 7 maps to comments/71/7. The "?" check requires a query string, which
        // must include pageIndex=1.
        assertTrue(request.getPath(), request.getPath().startsWith("/api/v8.1/comments/71/7?"));
        assertTrue(request.getPath(), request.getPath().contains("pageIndex=1"));
        waitFor(() -> rows(activity) == 2);
        assertEquals(2, rows(activity));
        RecyclerView list = activity.findViewById(R.id.view_holder);
        OnScreen.assertHasRoom(activity.findViewById(R.id.view_holder));

        // Each row is as tall as its words.
        assertTrue(OnScreen.assertRowShown(list, "好").getHeight() * 5 < list.getHeight());
        OnScreen.assertRowShown(list, "赞");

        // a tap on the first comment's like
        server.enqueue(new MockResponse().setBody("\"ok\""));
        // Every child whose like view is tagged 0 is clicked; the test treats tag 0 as the first
        // comment's like button.
        for (int i = 0; i < list.getChildCount(); i++) {
            View like = list.getChildAt(i).findViewById(R.id.dz_click_root_id);
            // Comparing from Integer.valueOf(0) keeps a null tag from throwing.
            if (like != null && Integer.valueOf(0).equals(like.getTag())) like.performClick();
        }
        RecordedRequest like = TestServer.takeRequest("/api/v8.1/comments/1/like");
        // The like goes to the first comment's id, 1, as a POST.
        assertEquals("POST /api/v8.1/comments/1/like", like.getMethod() + " " + like.getPath());
    }

    @Test
    public void aCommentRowShowsItsWriterAndItsHtmlText() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"id\":1,\"text\":\"<b>好</b>\",\"author\":\"小王\",\"intime\":\"2024-01-01 10:00:00\"}]"));
        AllCommentActivity activity = start(new Intent().putExtra("type", 3).putExtra("id", 7));
        // Waits up to 5 s for the list request to arrive; the result itself is not checked.
        server.takeRequest(5, TimeUnit.SECONDS);
        waitFor(() -> rows(activity) == 1);
        RecyclerView list = activity.findViewById(R.id.view_holder);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a holder directly tests the row's content without depending on it
        // being laid out on screen.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("小王", ((android.widget.TextView) row.itemView.findViewById(R.id.comment_user_name_id)).getText().toString());
        // The "<b>好</b>" text must show as plain "好", with its markup removed.
        assertEquals("好", ((android.widget.TextView) row.itemView.findViewById(R.id.comment_user_other_comment_id)).getText().toString());
    }

    @Test
    public void reviewsArePostedAsAFormWithTheNewsIdAndPage() throws Exception {
        server.enqueue(new MockResponse().setBody("[]"));
        start(new Intent().putExtra("type", 10).putExtra("id", 7));
        RecordedRequest request = TestServer.takeRequest("/vision/index.php/Api/Vision/reviews");
        assertEquals("POST", request.getMethod());
        assertEquals("/vision/index.php/Api/Vision/reviews", request.getPath());
        // The review request sends the news id and page 1 as a form body.
        assertEquals("news_id=7&page=1", request.getBody().readUtf8());
    }

    @Test
    public void wzCommentsOfAnotherAppTypeUseTheWzEndpoint() throws Exception {
        server.enqueue(new MockResponse().setBody("[]"));
        start(new Intent().putExtra("type", 12).putExtra("id", 7).putExtra("apptype", "other"));
        assertEquals("/api/v8.1/wz/7/comments?type=1&pageIndex=1",
                TestServer.takeRequest("/api/v8.1/wz/7/comments").getPath());
    }

    @Test
    public void jxbkttCommentsUseTheMessageListOfTheItem() throws Exception {
        server.enqueue(new MockResponse().setBody("[]"));
        start(new Intent().putExtra("type", 2).putExtra("id", 7).putExtra("apptype", "jxbktt"));
        // The test passes only if a request with this exact path prefix arrives, for item 7 and
        // page 1.
        TestServer.takeRequest("/gs/index.php/Api/Gsdata/messagelist/tid/7/page/1");
    }
}
