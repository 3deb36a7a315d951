/*
 * Loads wiki entry 42 in MelneFenWikiDetailActivity and checks its requests and the rows its
 * comment list ends up with. start serves the entry, a stats reply with the given comment count
 * and the given first page of comments. It also points ApiUrls.statsUrl at the mock server before
 * building the screen. With two comments the list has four rows; with eight counted but five
 * served, a "more" row reports the three left.
 */
package com.app.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.T4Support;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import app.article.NewsArticle;
import app.network.ApiUrls;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;

/** Wiki entry detail: MelneFenWikiDetailActivity (entry, its comment count, then its first comments; a "more" row past one page). */
@RunWith(AppTestRunner.class)
public class MelneFenWikiDetailActivityTest {

    /**
     * commentCount goes into the stats reply; comments is the JSON array served as the first
     * comment page.
     */
    private static MelneFenWikiDetailActivity start(int commentCount, String comments) throws Exception {
        Map<String, String> bodies = new HashMap<>();
        bodies.put("/wiki/42", "{\"id\":42,\"title\":\"词条\",\"content\":\"<p>正文</p>\"}");
        bodies.put("/stats", "{\"commentCount\":" + commentCount + "}");
        bodies.put("/comments/120/42/5-1", comments);
        MockWebServer server = T4Support.serve(bodies);
        // statsUrl is a static field, so it is set from this run's server address before the
        // screen is built.
        ApiUrls.statsUrl = server.url("/api/v8.1/stats").toString();
        // As MelneFenWikiItemFragment opens a tapped entry.
        MelneFenWikiDetailActivity activity = Robolectric.buildActivity(MelneFenWikiDetailActivity.class,
                new Intent().putExtra("id", 42)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void entryThenCountThenCommentsAreLoadedAndListed() throws Exception {
        MelneFenWikiDetailActivity activity = start(2, "[{\"id\":1,\"content\":\"一\"},{\"id\":2,\"content\":\"二\"}]");
        T4Support.request("GET /api/v8.1/wiki/42");
        RecordedRequest stats = T4Support.request("POST /api/v8.1/stats");
        String body = stats.getBody().readUtf8();
        // Wiki entries use type 120 in the stats post, the same number as in the comments path.
        assertTrue(body, body.contains("\"id\":42") && body.contains("\"type\":120"));
        T4Support.request("GET /api/v8.1/comments/120/42/5-1");
        TextView count = activity.findViewById(R.id.comment_count_id);
        T4Support.waitFor(() -> "2".contentEquals(count.getText()));
        assertEquals("2", count.getText().toString());
        RecyclerView list = activity.findViewById(R.id.detail_recycle_id);
        // Heading row, the two comments and the recommendation footer.
        T4Support.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void moreThanAPageOfCommentsAddsAMoreRowWithTheRest() throws Exception {
        // Builds five comments with ids 1 to 5, a comma before each one after the first, which
        // makes a full page of five.
        StringBuilder five = new StringBuilder("[");
        for (int i = 1; i <= 5; i++) {
            five.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"content\":\"c\"}");
        }
        // The stats report 8 comments while the page served holds 5.
        MelneFenWikiDetailActivity activity = start(8, five.append("]").toString());
        T4Support.request("GET /api/v8.1/comments/120/42/5-1");
        RecyclerView list = activity.findViewById(R.id.detail_recycle_id);
        // Heading, five comments, the "more" row, the footer.
        T4Support.waitFor(() -> list.getAdapter().getItemCount() == 8);
        // Index 6 comes right after the heading at 0 and the comments at 1 to 5.
        NewsArticle more = ((SuperBaseAdapter<NewsArticle>) list.getAdapter()).getItem(6);
        // The remaining count is 8 minus the 5 shown, which is 3.
        assertEquals("点击查看更多评论(3)", more.getTitle());
    }
}
