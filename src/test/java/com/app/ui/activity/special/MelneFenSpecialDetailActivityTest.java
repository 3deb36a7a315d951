/*
 * Robolectric tests of MelneFenSpecialDetailActivity against a VideoLiveServer rule. open answers
 * the special's GET path with the given JSON, starts the activity with id 12, and awaits that GET.
 * Each test then polls the list adapter until the expected rows exist. Templates 0, 1 and 2 are
 * tried in turn: header count, how columns flatten into rows of group types 1, -2 and -1, the
 * share request, a laid-out title row, and the tab chosen on scroll. rows returns null until the
 * list holds a SuperBaseAdapter, so every wait checks for null first.
 */
package com.app.ui.activity.special;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.article.NewsArticle;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Special topic detail (MelneFenSpecialDetailActivity): plain and grouped list templates, share count. */
@RunWith(AppTestRunner.class)
public class MelneFenSpecialDetailActivityTest {
    /**
     * Used both for the special itself and, with /Share appended, for the share count.
     */
    static final String SPECIAL = "/api/v8.1/news/specials/12";

    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    /** As AppUtils.openByType(Special, "12") starts it, with the special answered by json. */
    public static MelneFenSpecialDetailActivity open(VideoLiveServer server, String json) throws Exception {
        // The answer is registered before the activity starts, so its first GET already finds it.
        server.answer(SPECIAL, json);
        // The extra id 12 matches the 12 at the end of SPECIAL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MelneFenSpecialDetailActivity.class).putExtra("id", 12);
        MelneFenSpecialDetailActivity activity = Robolectric.buildActivity(MelneFenSpecialDetailActivity.class, intent).setup().get();
        server.await("GET " + SPECIAL);
        return activity;
    }

    private static SuperBaseAdapter<NewsArticle> rows(MelneFenSpecialDetailActivity activity) {
        RecyclerView list = activity.findViewById(R.id.view_holder);
        // Returns null instead of throwing ClassCastException while the adapter is not yet a
        // SuperBaseAdapter.
        return list.getAdapter() instanceof SuperBaseAdapter ? (SuperBaseAdapter<NewsArticle>) list.getAdapter() : null;
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aReadLaterSpecialShowsItsFirstColumnTitleInItsColouredHeader() throws Exception {
        // Template 2 with two columns of one item each; the coloured header takes the first
        // column's title, 早读.
        MelneFenSpecialDetailActivity activity = open(server, "{\"id\":12,\"template\":2,\"title\":\"Big\","
                + "\"template_config\":{\"bg_color\":\"#fff0e0\",\"color\":\"#202020\",\"desc_color\":\"#808080\",\"line_color\":\"#e0e0e0\"},"
                + "\"columns\":[{\"id\":1,\"title\":\"早读\",\"items\":[{\"id\":1,\"title\":\"a\"}]},"
                + "{\"id\":2,\"title\":\"晚读\",\"items\":[{\"id\":2,\"title\":\"b\"}]}]}");
        // The header is added after the load, so wait for a header count of exactly 1.
        VideoLiveFragmentHost.waitFor(() -> rows(activity) != null && rows(activity).getHeaderCount() == 1);
        android.view.View header = rows(activity).getHeaderLayout();
        assertEquals("早读", ((android.widget.TextView) header.findViewById(butterknife.R.id.title)).getText().toString());
        // a, the separator, the second column's title row, b
        assertEquals(4, rows(activity).getData().size());
        // The second column's title row is as tall as its title: the column's news follow it on screen.
        RecyclerView list = activity.findViewById(R.id.view_holder);
        OnScreen.assertRowShown(list, "晚读");
        OnScreen.assertRowShown(list, "b");
    }

    @Test
    public void aPlainSpecialListsItsNewsUnderItsHeaderAndCountsShares() throws Exception {
        // Template 0 with two plain items, a and b, and a share block.
        MelneFenSpecialDetailActivity activity = open(server, "{\"id\":12,\"template\":0,\"t\":\"Spec\",\"title\":\"Big\","
                + "\"share\":{\"title\":\"Big\",\"link\":\"http://127.0.0.1:1/s\"},"
                + "\"items\":[{\"id\":1,\"title\":\"a\"},{\"id\":2,\"title\":\"b\"}]}");
        VideoLiveFragmentHost.waitFor(() -> rows(activity) != null && rows(activity).getData().size() == 2);
        // Two news rows in the data, plus one header view.
        assertEquals(1, rows(activity).getHeaderCount());

        // Registered before the tap, so the share GET that follows finds its answer; await then
        // confirms it was sent.
        server.answer(SPECIAL + "/Share", "\"ok\"");
        activity.click(activity.findViewById(R.id.app_title_right_root));
        server.await("GET " + SPECIAL + "/Share");
    }

    @Test
    public void aGroupedSpecialGetsATitleAndAFooterPerColumn() throws Exception {
        StringBuilder five = new StringBuilder();
        // Builds {"id":10} through {"id":14} joined by commas; the comma is skipped only before
        // the first item.
        for (int i = 10; i < 15; i++) five.append(i > 10 ? "," : "").append("{\"id\":").append(i).append("}");
        // Column A has 3 items and B has 5, giving 12 rows: A's title (type 1) at 0, items at 1 to
        // 3 and a footer (type -2) at 4; B's title at 5, items at 6 to 10 and a footer (type -1)
        // at 11 that carries B's id 6.
        MelneFenSpecialDetailActivity activity = open(server, "{\"id\":12,\"template\":1,\"t\":\"Spec\",\"columns\":["
                + "{\"id\":5,\"title\":\"A\",\"items\":[{\"id\":1},{\"id\":2},{\"id\":3}]},"
                + "{\"id\":6,\"title\":\"B\",\"items\":[" + five + "]}]}");
        VideoLiveFragmentHost.waitFor(() -> rows(activity) != null && rows(activity).getData().size() == 12);
        List<NewsArticle> data = rows(activity).getData();
        assertEquals(1, data.get(0).getGtype());
        assertEquals("A", data.get(0).getTitle());
        // fewer than five items: that column has no more pages
        assertEquals(-2, data.get(4).getGtype());
        assertEquals(1, data.get(5).getGtype());
        assertEquals(-1, data.get(11).getGtype());
        assertEquals(6, data.get(11).getId());
        // The first column's title row is laid out at the top of the list, with a height.
        RecyclerView list = activity.findViewById(R.id.view_holder);
        // Waits until a row whose group title reads A is visible, with a height, inside the list.
        VideoLiveFragmentHost.waitFor(() -> shownGroupTitle(list, "A") != null);
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void scrollingAGroupedSpecialWithAHeaderToAColumnSelectsThatColumnsTab() throws Exception {
        StringBuilder five = new StringBuilder();
        // The same five items, now with titles n10 through n14.
        for (int i = 10; i < 15; i++) five.append(i > 10 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"n").append(i).append("\"}");
        // The title gives the list a header view; the list is laid out under it without a crash.
        MelneFenSpecialDetailActivity activity = open(server, "{\"id\":12,\"template\":1,\"t\":\"Spec\",\"title\":\"Big\",\"columns\":["
                + "{\"id\":5,\"title\":\"A\",\"items\":[{\"id\":1,\"title\":\"a\"},{\"id\":2,\"title\":\"b\"},{\"id\":3,\"title\":\"c\"}]},"
                + "{\"id\":6,\"title\":\"B\",\"items\":[" + five + "]}]}");
        // With a title this special has 13 data rows, against 12 in the untitled grouped test.
        VideoLiveFragmentHost.waitFor(() -> rows(activity) != null && rows(activity).getData().size() == 13);
        List<NewsArticle> data = rows(activity).getData();
        int titleB = 0;
        while (data.get(titleB).getGtype() != 1 || !"B".equals(data.get(titleB).getTitle())) titleB++;
        // Column B's title row is brought to the top of the list (data row i sits at headerCount + i + 1).
        RecyclerView list = activity.findViewById(R.id.view_holder);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(rows(activity).getHeaderCount() + titleB + 1, 0);
        // Lets the jump's layout pass run before the list is nudged.
        shadowOf(Looper.getMainLooper()).idle();
        // A one-pixel scrollBy makes the list dispatch a real scroll to its listeners after the
        // jump.
        list.scrollBy(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The tab strip highlights column B.
        assertEquals(1, (int) T4Support.field(T4Support.field(activity, "groupAdapter"), "selectedPosition"));
    }

    /**
     * Returns the first child whose head_group_title_id reads title, is shown with a nonzero
     * height, and has a top inside [0, list height); otherwise null, so callers keep polling.
     */
    private static View shownGroupTitle(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.head_group_title_id);
            if (text != null && title.equals(text.getText().toString()) && text.isShown() && text.getHeight() > 0
                    && row.getTop() >= 0 && row.getTop() < list.getHeight()) {
                return row;
            }
        }
        return null;
    }
}
