/*
 * Checks that the reading special (template 3) shows each page column as a title row followed by
 * that column's articles, below one header. The test opens the special detail screen with a fixed
 * JSON body through the shared test server. It waits until the fragment in list_root_id has a view
 * and its adapter holds every row. It then reads the flattened rows and finally checks on screen
 * that both column titles are laid out one after the other.
 */
package com.app.ui.fragment.daynread;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.special.MelneFenSpecialDetailActivity;
import com.app.ui.activity.special.MelneFenSpecialDetailActivityTest;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import app.article.NewsArticle;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Reading special (DayNightToReadFragment, template 3 of MelneFenSpecialDetailActivity): page columns under a header. */
@RunWith(AppTestRunner.class)
public class DayNightToReadFragmentTest {
    /**
     * Each test gets its own server, which answers the detail request that open() makes.
     */
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void eachColumnIsATitleRowFollowedByItsArticles() throws Exception {
        // Two columns with two and one items flatten to 2 + 2 + 1 = 5 rows: [title seven, a, b,
        // title eight, c].
        MelneFenSpecialDetailActivity activity = MelneFenSpecialDetailActivityTest.open(server,
                "{\"id\":12,\"template\":3,\"t\":\"Read\",\"template_config\":{\"bg_color\":\"#ffffff\",\"color\":\"#333333\",\"desc_color\":\"#808080\",\"line_color\":\"#e0e0e0\"},\"columns\":["
                        + "{\"id\":7,\"title\":\"seven\",\"items\":[{\"id\":1,\"title\":\"a\"},{\"id\":2,\"title\":\"b\"}]},"
                        + "{\"id\":8,\"title\":\"eight\",\"items\":[{\"id\":3,\"title\":\"c\"}]}]}");
        // The fragment is replaced in asynchronously, so both its presence and its inflated view
        // are awaited before the cast below.
        VideoLiveFragmentHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.list_root_id) instanceof DayNightToReadFragment
                && activity.getSupportFragmentManager().findFragmentById(R.id.list_root_id).getView() != null);
        DayNightToReadFragment fragment = (DayNightToReadFragment) activity.getSupportFragmentManager().findFragmentById(R.id.list_root_id);
        SuperBaseAdapter<NewsArticle> rows = VideoLiveFragmentHost.listOf(fragment);
        // Rows arrive after the network answer, so the test waits for the full count of 5 rather
        // than any data.
        VideoLiveFragmentHost.waitFor(() -> rows.getData().size() == 5);
        List<NewsArticle> data = rows.getData();
        // Title rows carry gtype -1 and the column's title, which sets them apart from article
        // rows.
        assertEquals(-1, data.get(0).getGtype());
        assertEquals("seven", data.get(0).getTitle());
        // Index 3 is the second column's title row: seven's row, its two items, then eight's row.
        // It takes the column id 8, not an article id.
        assertEquals(-1, data.get(3).getGtype());
        assertEquals(8, data.get(3).getId());
        // The single header is the header picture, so adapter positions are shifted by one from
        // data indices.
        assertEquals(1, rows.getHeaderCount());
        // Under the header picture, the first column's title row is laid out in the list.
        RecyclerView list = fragment.getView().findViewById(R.id.view_holder);
        // Layout happens after data binding, so the test waits until a row titled seven is really
        // placed in the RecyclerView.
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.shownRow(list, "seven") != null);
        // Each title row is as tall as its title: the second column follows the first on screen.
        OnScreen.assertRowShown(list, "eight");
    }
}
