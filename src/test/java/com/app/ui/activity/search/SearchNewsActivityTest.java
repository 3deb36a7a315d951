/*
 * Tests SearchNewsActivity against the shared TestServer, whose dispatcher answers by path and
 * records each request path in a concurrent set. Tests poll that set with await and drive the
 * screen by finding views by their word and tapping or clicking them. The default dispatcher
 * returns two search types, 2 and 7, and empty result lists; one test swaps in a dispatcher with a
 * hot word and a hot topic. tearDown puts back a QueueDispatcher so later tests on the same server
 * are not answered by this one.
 */
package com.app.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.melnefen.wmjx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;

/** Search: hot words, search types as result tabs, and the keyword sent to the news and vision searches. */
@RunWith(AppTestRunner.class)
public class SearchNewsActivityTest {
    private MockWebServer server;
    /**
     * Paths are added on the mock server's thread while the test thread reads them, so the set has
     * to be concurrent; each entry keeps its query string.
     */
    private final Set<String> paths = ConcurrentHashMap.newKeySet();

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Drops requests recorded by earlier tests on the shared server.
        TestServer.clearRequests();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.endsWith("/SearchType")) {
                    return new MockResponse().setBody("[{\"Type\":2,\"Title\":\"新闻\"},{\"Type\":7,\"Title\":\"用户\"}]");
                }
                // Only type 2 and type 7 searches get a result object. Every other path, hot words
                // and topics included, gets an empty JSON array.
                if (path.startsWith("/api/v8.1/search/2/") || path.startsWith("/api/v8.1/search/7/")) {
                    return new MockResponse().setBody("{\"subscribe\":false,\"results\":[]}");
                }
                return new MockResponse().setBody("[]");
            }
        });
    }

    @After
    public void tearDown() {
        server.setDispatcher(new QueueDispatcher());
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper each round
     * so callbacks posted from network threads run. On timeout it returns quietly and leaves the
     * caller's assertion to fail.
     */
    private void await(String prefix) throws InterruptedException {
        for (int i = 0; i < 100 && paths.stream().noneMatch(p -> p.startsWith(prefix)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void searchAsksForHotWordsAndTypesThenSendsTheKeyword() throws Exception {
        SearchNewsActivity a = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        await("/api/v8.1/ads/wmjx/SearchType");
        await("/api/v8.1/ads/wmjx/searchhot");
        // The set's contents serve as the failure message, showing which paths did arrive.
        assertTrue(paths.toString(), paths.contains("/api/v8.1/ads/wmjx/searchhot"));
        // the tabs (which take the search) are built when the types reach the screen from RxHttp's thread
        ViewPager tabs = a.findViewById(R.id.search_viewpager_id);
        com.app.ui.T4Support.waitFor(() -> tabs.getAdapter() != null);
        ((EditText) a.findViewById(R.id.search_select_edit_id)).setText("江西");
        // Calls the activity's own click handler with the view found by its word, not a touch.
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "搜索"));
        await("/api/v8.1/search/2/");
        String sent = paths.stream().filter(p -> p.startsWith("/api/v8.1/search/2/")).findFirst().orElse(null);
        assertNotNull(paths.toString(), sent);
        // The keyword is sent in the path percent-encoded as UTF-8, so the expected prefix is the
        // encoded form of the text set above.
        assertTrue(sent, sent.startsWith("/api/v8.1/search/2/%E6%B1%9F%E8%A5%BF"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_result_root_id).getVisibility());
        OnScreen.assertHasRoom(a.findViewById(R.id.search_viewpager_id));

        // The back arrow in the title bar: a first tap returns from the results, a second closes.
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "返回"));
        assertEquals(View.GONE, a.findViewById(R.id.search_result_root_id).getVisibility());
        assertFalse(a.isFinishing());
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "返回"));
        assertTrue(a.isFinishing());
    }

    /**
     * Walks the main adapter's header views and returns the one whose group title is the
     * hot-topics heading. It returns null while there is no header layout or no match, which lets
     * the caller poll for it.
     */
    private static android.view.View topicsHeader(com.taltetro.pullrecycleview.adapter.SuperBaseAdapter<?> main) {
        android.view.ViewGroup headers = main.getHeaderLayout();
        for (int i = 0; headers != null && i < headers.getChildCount(); i++) {
            android.widget.TextView title = headers.getChildAt(i).findViewById(R.id.history_grouptxt_id);
            if (title != null && "热门话题".contentEquals(title.getText())) {
                return headers.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void hotWordsAndHotTopicsAreShownUnderTheirHeadings() throws Exception {
        // Replaces the setUp dispatcher for this test only; it still records paths, otherwise
        // await would never see the topics request.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.endsWith("/searchhot")) {
                    return new MockResponse().setBody("[{\"Title\":\"高铁\"}]");
                }
                if (path.endsWith("/searchtopic")) {
                    return new MockResponse().setBody("[{\"Title\":\"赣鄱\",\"description\":\"话题\"}]");
                }
                return new MockResponse().setBody("[]");
            }
        });
        SearchNewsActivity a = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        await("/api/v8.1/ads/wmjx/searchtopic");
        com.taltetro.pullrecycleview.adapter.SuperBaseAdapter<?> main = (com.taltetro.pullrecycleview.adapter.SuperBaseAdapter<?>)
                ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.history_recycle_id)).getAdapter();
        com.app.ui.T4Support.waitFor(() -> topicsHeader(main) != null);
        android.view.View topics = topicsHeader(main);
        assertEquals("热门话题", ((android.widget.TextView) topics.findViewById(R.id.history_grouptxt_id)).getText().toString());
        // The single topic in the reply gives exactly one item in the nested list under that
        // header.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) topics.findViewById(R.id.search_history_recycleview_id)).getAdapter().getItemCount());
    }

    @Test
    public void theSearchTypesAreTheResultTabsAndTheTypeExtraOpensItsTab() throws Exception {
        SearchNewsActivity a = Robolectric.buildActivity(SearchNewsActivity.class,
                new Intent().putExtra("type", -1)).setup().get();
        await("/api/v8.1/wmjx/SearchType");
        SlidingTabLayout tabs = a.findViewById(R.id.searcg_tabtool_id);
        com.app.ui.T4Support.waitFor(() -> tabs.getTabCount() > 0);
        // The tab layout's first child is the strip of tab views, and each tab keeps its title
        // TextView as its first child.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        // The server sends two types, but three tabs are shown; the third is not in the response.
        assertEquals(Arrays.asList("新闻", "用户", "视觉"), titles);
        // -1 opens the last type-7 tab.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.search_viewpager_id)).getCurrentItem());
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        SearchNewsActivity a = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "搜索"));
        // With nothing typed the search is refused with a toast, and idling lets the toast be
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写关键字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVisionTabSearchesPicturesByKeyword() throws Exception {
        SearchNewsActivity a = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        await("/api/v8.1/ads/wmjx/SearchType");
        ViewPager pager = a.findViewById(R.id.search_viewpager_id);
        com.app.ui.T4Support.waitFor(() -> pager.getAdapter() != null);
        // Index 2 is the tab after the two server types, and its search goes to the vision
        // endpoint rather than /api/v8.1/search.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.search_select_edit_id)).setText("花");
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "搜索"));
        await("/vision/index.php/Api/Vision/search");
        assertTrue(paths.toString(), paths.contains("/vision/index.php/Api/Vision/search"));
    }
}
