/*
 * Loads article 33 in MelneFenDetailActivity from a mock server and checks the order of its
 * requests, what the screen shows, and how a like is counted. start serves the article, its stats
 * and its first page of comments, plus any extra paths a test needs, then builds the screen and
 * idles the main looper. The first test takes the article, stats and comment requests in turn and
 * checks the title, the comment count, and that the comment list can be scrolled onto the screen.
 * The second taps like twice and expects one like request, a count raised from 4 to 5, and a toast
 * instead of a second request.
 */
package com.app.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ui.T4Support;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;

/** Article detail: MelneFenDetailActivity (article, its stats, then its first comments; a like counts once). */
@RunWith(AppTestRunner.class)
public class MelneFenDetailActivityTest {

    /**
     * extra is copied first, so the standard bodies put after it replace any entry for the same
     * path.
     */
    private static MelneFenDetailActivity start(Map<String, String> extra) throws Exception {
        Map<String, String> bodies = new HashMap<>(extra);
        bodies.put("/news/33", "{\"id\":33,\"title\":\"标题\",\"source\":\"来源\",\"releaseTime\":\"1714552200\","
                + "\"content\":\"<p>正文</p>\"}");
        bodies.put("/stats", "{\"commentCount\":2,\"hots\":4,\"view\":9}");
        // The path holds comment type 2, article id 33 and the page part 5-1; the same type 2
        // appears in the stats request.
        bodies.put("/comments/2/33/5-1", "[{\"id\":1,\"content\":\"一\"},{\"id\":2,\"content\":\"二\"}]");
        T4Support.serve(bodies);
        // As BaseRecommendActivity starts it for an article item.
        MelneFenDetailActivity activity = Robolectric.buildActivity(MelneFenDetailActivity.class,
                new Intent().putExtra("id", 33)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void articleThenStatsThenCommentsAreLoadedAndShown() throws Exception {
        MelneFenDetailActivity activity = start(new HashMap<>());
        // The prefix matches the first article request, and dropping the protocol leaves only the
        // method and path to compare.
        assertEquals("GET /api/v8.1/news/33", T4Support.request("GET /api/v8.1/news/").getRequestLine().replace(" HTTP/1.1", ""));
        RecordedRequest stats = T4Support.request("POST /api/v8.1/stats");
        String body = stats.getBody().readUtf8();
        // The stats post names the article and its type 2.
        assertTrue(body, body.contains("\"id\":33") && body.contains("\"type\":2"));
        T4Support.request("GET /api/v8.1/comments/2/33/5-1");
        TextView title = activity.findViewById(R.id.news_detail_tth_title_id);
        assertEquals("标题", title.getText().toString());
        TextView count = activity.findViewById(R.id.comment_count_id);
        // The count is shown from the stats reply's commentCount of 2.
        T4Support.waitFor(() -> "2".contentEquals(count.getText()));
        assertEquals("2", count.getText().toString());
        // The comments follow the article in its scroller: scrolled to, their list is on screen.
        ViewGroup list = activity.findViewById(R.id.detail_recycle_id);
        T4Support.waitFor(() -> list.getChildCount() > 0);
        // Asks the scroller to bring the whole list into view, as a user scrolling down would,
        // before checking that it is shown.
        list.requestRectangleOnScreen(new Rect(0, 0, list.getWidth(), list.getHeight()), true);
        OnScreen.assertShown(list);
    }

    @Test
    public void aLikeIsSentOnceAndAddedToTheCount() throws Exception {
        // The like path answers with a quoted JSON string.
        MelneFenDetailActivity activity = start(Collections.singletonMap("/news/33/like", "\"ok\""));
        T4Support.request("GET /api/v8.1/comments/2/33/5-1");
        TextView likes = activity.findViewById(R.id.like_count_id);
        // Likes start at the stats reply's hots of 4.
        T4Support.waitFor(() -> "4".contentEquals(likes.getText()));
        Net.tapLater();
        activity.click(activity.findViewById(R.id.comment_zan_id));
        T4Support.request("GET /api/v8.1/news/33/like");
        // One like adds 1 to 4.
        T4Support.waitFor(() -> "5".contentEquals(likes.getText()));
        assertEquals("5", likes.getText().toString());
        // A second tap only says it is already liked.
        Net.tapLater();
        activity.click(activity.findViewById(R.id.comment_zan_id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已赞", ShadowToast.getTextOfLatestToast());
        // No further request may arrive within 300 ms, because the second tap is answered on the
        // screen only.
        assertNull(TestServer.get().takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
