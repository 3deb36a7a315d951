/*
 * Robolectric tests of NewColumnListActivity against a mock server. The first test checks that
 * every kind of news row in ROWS is laid out visibly, and that a tap on the first row opens it.
 * The second checks that an empty answer puts EmptyLayout into the no-data state. The third checks
 * that pulling up asks for pages 2 and 3 in turn and appends each one. shownRow, find and inside
 * search the live RecyclerView by scrolling each position to the top and walking its child views.
 * A row therefore counts only when it is really laid out in view, not merely present in the
 * adapter.
 */
package com.app.ui.activity.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.atlas.MelnefenAtlasActivity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.view.EmptyLayout;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.Predicate;

import app.article.NewsArticle;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.TestServer;
import testsupport.AppTestRunner;

/** Column (栏目) news list: NewColumnListActivity (page of the column, a tap opens the item by its type). */
@RunWith(AppTestRunner.class)
public class NewColumnListActivityTest {

    /** As MainNewsFragment opens a column with no tab of its own. */
    private static NewColumnListActivity start() {
        // The id "12" is what the tests expect to see in the request paths as "wmjx-12".
        return Robolectric.buildActivity(NewColumnListActivity.class,
                new Intent().putExtra("id", "12").putExtra("title", "栏目")).setup().get();
    }

    /** One row of each kind the news rows take, in the order the column sends them. */
    private static final String ROWS = "[{\"id\":5,\"type\":71,\"title\":\"图集\",\"face_2\":\"/p/a.jpg\"},"
            + "{\"id\":6,\"type\":2,\"title\":\"直播\",\"face_2\":\"/p/b.jpg\"},"
            + "{\"id\":7,\"type\":64,\"title\":\"视频\",\"face_2\":\"/p/c.jpg\",\"face_3\":\"/p/c.mp4\"},"
            + "{\"id\":8,\"type\":1,\"title\":\"左图\",\"face_1\":\"/p/d.jpg\"},"
            + "{\"id\":9,\"type\":1,\"title\":\"右图\",\"face_3\":\"/p/e.jpg\"},"
            + "{\"id\":10,\"type\":34,\"title\":\"投票\",\"extend\":{\"load\":1},\"items\":[{\"Title\":\"甲\"},{\"Title\":\"乙\"}]},"
            + "{\"id\":11,\"type\":1,\"face_2\":\"/p/f.jpg\"},"
            + "{\"id\":12,\"type\":1,\"ad\":true,\"ads\":[{\"Title\":\"广告\"}]},"
            + "{\"id\":13,\"type\":1,\"title\":\"专题组\",\"news\":[{\"id\":14,\"title\":\"组内\"}]},"
            + "{\"id\":20,\"type\":1,\"title\":\"专题零\",\"extend\":{\"style\":\"zt-0\"},\"news\":[{\"id\":21,\"title\":\"零号稿\",\"face_1\":\"/p/o.jpg\"}]},"
            + "{\"id\":22,\"type\":1,\"title\":\"专题一\",\"extend\":{\"style\":\"zt-1\"},\"news\":[{\"id\":23,\"title\":\"一号稿\"}]},"
            + "{\"id\":24,\"type\":0,\"ad\":true,\"ads\":[{\"Title\":\"横幅\",\"Banner\":\"/p/l.jpg\"}]},"
            + "{\"id\":25,\"type\":2,\"ad\":true,\"title\":\"大图广告\",\"ads\":[{\"Title\":\"甲图\",\"Banner\":\"/p/m.jpg\"}]},"
            + "{\"id\":26,\"type\":9,\"ad\":true,\"title\":\"宫格广告\",\"ads\":[{\"Title\":\"乙图\",\"Banner\":\"/p/n.jpg\"}]},"
            + "{\"id\":15,\"type\":1,\"title\":\"小图帖\",\"face_1\":\"/p/g.jpg\",\"user\":{},\"topic\":{\"id\":9,\"name\":\"江西\"}},"
            + "{\"id\":16,\"type\":1,\"title\":\"大图帖\",\"face_2\":\"/p/h.jpg\",\"user\":{},\"topic\":{\"id\":9,\"name\":\"江西\"}},"
            + "{\"id\":17,\"type\":1,\"title\":\"多图帖\",\"extend\":{\"pictures\":[\"/p/i.jpg\",\"/p/j.jpg\"]},\"user\":{},\"topic\":{\"id\":9,\"name\":\"江西\"}}]";

    /** The row of the list that, scrolled to, shows a view that matches: laid out inside the list, with a height. */
    private static View shownRow(RecyclerView list, Predicate<View> shows) {
        // The list's own positions: the refresh header, the rows, the load-more footer.
        for (int p = 0; p < list.getAdapter().getItemCount() + 2; p++) {
            // Each row in turn at the top of the list.
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(p, 0);
            // Gives layout and posted work 20 ms of the looper's clock after each scroll, so the
            // child views read next reflect the new position.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                View shown = find(row, shows);
                // Views matching the predicate can linger in children that were scrolled past; the
                // height and bounds checks skip those.
                if (shown != null && row.getHeight() > 0 && inside(list, shown)) {
                    return row;
                }
            }
        }
        // Null means no scroll position showed a match; callers wrap this in assertNotNull with
        // the title as the message, so a failure names the missing kind.
        return null;
    }

    /** Whether the view's top lies within the list's height. */
    private static boolean inside(View list, View view) {
        // Both positions are taken in window coordinates, so the offsets of nested rows and the
        // list cancel out. The upper bound is exclusive: a top exactly at the list's bottom edge
        // counts as outside.
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        return at[1] >= listAt[1] && at[1] < listAt[1] + list.getHeight();
    }

    /**
     * Depth-first search that tests the view itself before its children and returns the first
     * match. A view that fails the test still has its children searched.
     */
    private static View find(View view, Predicate<View> shows) {
        if (view.isShown() && view.getHeight() > 0 && shows.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), shows);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Requires equality with the whole text, so a group title does not match the titles of the
     * news nested inside it.
     */
    private static Predicate<View> text(String text) {
        return v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text);
    }

    @Test
    public void eachKindOfRowIsShownAndATapOpensTheItem() throws Exception {
        MockWebServer server = Net.answer("/channels/", ROWS);
        NewColumnListActivity activity = start();
        // The first page is expected at ".../20-1"; the paging test below expects "20-2" and
        // "20-3" for later pages.
        testsupport.TestServer.takeRequest("/api/v8.1/channels/wmjx-12/20-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertEquals("栏目", ((TextView) activity.findViewById(R.id.app_title_txt_id)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.view_holder);
        SuperBaseAdapter<NewsArticle> rows = (SuperBaseAdapter<NewsArticle>) list.getAdapter();
        // ROWS has 17 top-level objects (ids 5–13, 15–17, 20, 22, 24–26). The nested news ids 14,
        // 21 and 23 are not counted as data rows, yet "零号稿" must still appear on screen.
        Net.until(() -> rows.getDataCount() == 17);
        // Atlas, live, video, single-image (left and right), vote, text ad, groups (with their
        // news), picture ads and the self-media posts (small, big and several pictures) show their titles.
        for (String title : new String[] {"图集", "直播", "视频", "左图", "右图", "投票", "广告", "专题组", "专题零", "零号稿", "专题一", "大图广告", "宫格广告", "小图帖", "大图帖", "多图帖"}) {
            // Passing the title as the message makes a failing assertion say which row kind was
            // not found.
            assertNotNull(title, shownRow(list, text(title)));
        }
        // These views have no title to match, so they are found by id instead.
        assertNotNull(shownRow(list, v -> v.getId() == R.id.player_container));
        assertNotNull(shownRow(list, v -> v.getId() == R.id.vote_view_id));
        assertNotNull(shownRow(list, v -> v.getId() == R.id.advert_list_banner_id));
        // The image ad has no title: its picture is shown.
        assertNotNull(shownRow(list, v -> v.getId() == R.id.melnefen_column_item_ad_root_id));
        // Row 0 is id 5 with type 71. Calling onItemClick directly with a null view must start
        // MelnefenAtlasActivity with that id.
        NewsArticle first = rows.getItem(0);
        activity.onItemClick(null, first, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MelnefenAtlasActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("id", 0));
    }

    @Test
    public void anEmptyColumnShowsTheNoDataState() throws Exception {
        MockWebServer server = Net.answer("/channels/", "[]");
        NewColumnListActivity activity = start();
        Net.next(server);
        EmptyLayout empty = activity.findViewById(R.id.error_layout);
        // The assertion after the wait fails the test if the state never reaches 5.
        Net.until(() -> empty.getErrorState() == 5);
        assertEquals(5, empty.getErrorState());
    }

    @Test
    public void pagesLoadOneAfterAnother() throws Exception {
        TestServer.clearRequests();
        // Full pages of 20 rows, each with rows of its own.
        TestServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The page number comes from the tail of the path, times 100. For ".../20-2" that
                // gives at = 200, so the page holds ids 200–219 titled "稿200"…"稿219"; page 3
                // starts at 300.
                int at = 100 * Integer.parseInt(request.getPath().replaceAll(".*/20-", ""));
                StringBuilder page = new StringBuilder("[");
                for (int id = at; id < at + 20; id++) {
                    // A comma goes before every object except the first (id == at).
                    page.append(id > at ? "," : "").append("{\"id\":").append(id).append(",\"type\":1,\"title\":\"稿").append(id).append("\"}");
                }
                return new MockResponse().setBody(page.append("]").toString());
            }
        });
        NewColumnListActivity activity = start();
        SuperBaseAdapter<NewsArticle> rows = (SuperBaseAdapter<NewsArticle>) ((RecyclerView) activity.findViewById(R.id.view_holder)).getAdapter();
        // Page 1 supplies 20 rows, ids 100–119.
        Net.until(() -> rows.getDataCount() == 20);
        BetterSmartRefreshLayout refresh = activity.findViewById(R.id.fg_refresh);
        // As a pull up at the end of the list loads the next page.
        refresh.autoLoadMore();
        // A second on the looper's clock lets the load-more start its request before takeRequest
        // looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.takeRequest("/api/v8.1/channels/wmjx-12/20-2");
        Net.until(() -> rows.getDataCount() == 40);
        // Lets the list settle after the second page before another load-more is triggered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.takeRequest("/api/v8.1/channels/wmjx-12/20-3");
        Net.until(() -> rows.getDataCount() == 60);
        // Index 40 is the first row of page 3: 20 rows from page 1 and 20 from page 2 come before
        // it, so it holds id 300.
        assertEquals("稿300", rows.getItem(40).getTitle());
    }
}
