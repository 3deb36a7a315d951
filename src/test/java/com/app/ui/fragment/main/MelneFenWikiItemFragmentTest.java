/*
 * Robolectric test of the wiki entry list's paging. A mock server serves entries 1 to 20 as the
 * first page and 20 to 23 as the second, so entry 20 comes back twice. The test loads the first
 * page, calls onLoadMore for the second and scrolls to the end. It then checks that the last
 * entries are on screen and that only one row shows entry 20.
 */
package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.volunteer.Net;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Wiki entry list: MelneFenWikiItemFragment (the wiki channel's page; loading more adds the next page). */
@RunWith(AppTestRunner.class)
public class MelneFenWikiItemFragmentTest {

    /**
     * Builds a JSON array of entries from from to to, inclusive, each of type 2 with the title
     * 词条<id>号. For example, entries(20, 23) gives four entries, ids 20 to 23, and the first of
     * them repeats the last entry of entries(1, 20).
     */
    private static String entries(int from, int to) {
        StringBuilder json = new StringBuilder("[");
        for (int id = from; id <= to; id++) {
            json.append(id > from ? "," : "").append("{\"id\":").append(id).append(",\"type\":2,\"title\":\"词条").append(id).append("号\"}");
        }
        return json.append("]").toString();
    }

    /** The rows of the list that show the text on screen. */
    private static int rowsShowing(ViewGroup list, String text) {
        // A row counts once even if several of its views carry the text.
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // Views that are laid out but not on screen are dropped, so a row recycled off the
            // visible area does not count.
            found.removeIf(v -> !OnScreen.shown(v));
            rows += found.isEmpty() ? 0 : 1;
        }
        return rows;
    }

    /**
     * The fixed screen size sets how many rows fit, and so which rows the scroll brings into view.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aRowThatTheNextPageRepeatsShowsOnce() throws Exception {
        // The server's second page starts with the last entry of the first.
        MockWebServer server = Net.answer("/wiki/20/20-1", entries(1, 20), "/wiki/20/20-2", entries(20, 23), "/ads", "[]");
        MelneFenWikiItemFragment fragment = Net.host(new MelneFenWikiItemFragment(), new Intent());
        // The first page is requested as 20-1 under the /api/v8.1 prefix.
        assertEquals("/api/v8.1/wiki/20/20-1", Net.next(server, "/wiki/").getPath());
        RecyclerView list = fragment.getView().findViewById(R.id.view_holder);
        List<?> shown = ((SuperBaseAdapter<?>) list.getAdapter()).getData();
        // All 20 entries of the first page must be in the adapter before the next page is asked
        // for.
        Net.until(() -> shown.size() == 20);
        OnScreen.assertRowShown(list, "词条1号");

        fragment.onLoadMore();
        // onLoadMore must ask for page 2 with the same page size of 20.
        assertEquals("/api/v8.1/wiki/20/20-2", Net.next(server, "/wiki/").getPath());
        // The count is only checked to be above 20: it is 23 if the repeated entry is merged and
        // 24 if it is not, and the on-screen check below settles which.
        Net.until(() -> shown.size() > 20);
        // As the user scrolls to the end of the list.
        list.scrollBy(0, 10 * list.getHeight());
        OnScreen.assertRowShown(list, "词条23号");
        OnScreen.assertRowShown(list, "词条21号");
        // Exactly one visible row may show entry 20, so the repeated entry is not drawn a second
        // time.
        assertEquals(1, rowsShowing(list, "词条20号"));
    }
}
