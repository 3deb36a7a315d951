/*
 * Checks NewsDetailActivty's loading of article 12: the article request, the header built from its
 * reply, the comment stats fetched after the page has finished, and the retry layout after a
 * failed load. start builds the screen as a news item of type 1 and idles the main looper. In the
 * first test the page callbacks are called by hand, and only then is the stats request taken. In
 * the second test every request answers 500, and a tap on the error text must send the article
 * request again.
 */
package com.app.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.ui.T4Support;
import com.app.ui.view.EmptyLayout;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;

/** Article detail: NewsDetailActivty (article, its meta line and comment stats). */
@RunWith(AppTestRunner.class)
public class NewsDetailActivtyTest {

    /** As AppUtils.openByType(News, "12") starts it. */
    private static NewsDetailActivty start() {
        Intent intent = new Intent().putExtra("id", 12).putExtra("type", 1);
        NewsDetailActivty activity = Robolectric.buildActivity(NewsDetailActivty.class, intent).setup().get();
        // Idles the main looper so the work queued during setup runs before a test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void articleIsLoadedThenItsHeaderAndStatsShown() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        bodies.put("/news/12/v3", "{\"id\":12,\"title\":\"标题\",\"source\":\"来源\",\"view\":120,"
                + "\"releaseTime\":\"2024-05-01T08:30:00\",\"content\":\"<p>正文</p>\"}");
        bodies.put("/news/12/other", "{\"commentCount\":7,\"comments\":[]}");
        T4Support.serve(bodies);
        NewsDetailActivty activity = start();
        RecordedRequest first = T4Support.request("GET /api/v8.1/news/12/v3");
        // The article request carries group_id=0 in its query.
        assertEquals("/api/v8.1/news/12/v3?group_id=0", first.getPath());
        WebView web = activity.findViewById(R.id.app_include_webview_id);
        // The page callbacks below are made only once the web view carries a tag.
        T4Support.waitFor(() -> web.getTag() != null);
        // The page's own callbacks, as the WebView gives them once the body is shown.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://portal.example", null);
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://portal.example");
        // The request for the comment stats is taken only after onPageFinished has been called.
        T4Support.request("GET /api/v8.1/news/12/other");
        TextView meta = activity.findViewById(R.id.headling_detail_tth_name_id);
        assertEquals("标题", ((TextView) activity.findViewById(R.id.news_detail_tth_title_id)).getText().toString());
        // The meta line is the release time without seconds and with a space in place of the T,
        // then "  |  阅读 " and the view count 120, then the source on a new line followed by two
        // spaces.
        assertEquals("2024-05-01 08:30  |  阅读 120\n来源  ", meta.getText().toString());
        TextView count = activity.findViewById(R.id.detail_comment_number_id);
        // The count is shown from commentCount 7 in the second reply.
        T4Support.waitFor(() -> "7".contentEquals(count.getText()));
        assertEquals("7", count.getText().toString());
        // More than five comments offers the "more comments" button.
        assertTrue(activity.findViewById(R.id.detail_comment_more_pl_id).isShown());
    }

    @Test
    public void aFailedLoadShowsTheRetryLayoutWhichAsksAgain() throws Exception {
        MockWebServer server = T4Support.serve(new HashMap<>());
        // Replaces the served bodies so that every request, whatever its path, gets 500.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
        NewsDetailActivty activity = start();
        T4Support.request("GET /api/v8.1/news/12/v3");
        EmptyLayout error = activity.findViewById(R.id.error_layout);
        // Error state 1 is what the layout reaches after the 500.
        T4Support.waitFor(() -> error.getErrorState() == 1);
        assertEquals(1, error.getErrorState());
        // The content holder is hidden while the error shows.
        assertEquals(View.GONE, activity.findViewById(R.id.view_holder).getVisibility());
        error.findViewById(R.id.tv_error_layout).performClick();
        // The tap on the error text sends the article request a second time.
        T4Support.request("GET /api/v8.1/news/12/v3");
    }
}
