package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Hot list channel (HotListMainFragment): the first tab's hot news are listed, each row with its title. */
@RunWith(AppTestRunner.class)
public class HotListMainFragmentTest {
    @Test
    public void theFirstTabsHotNewsAreListed() throws Exception {
        MockWebServer server = Net.answer("/hotlist-sub", "[{\"Title\":\"今日\",\"Param\":\"7\"}]",
                "/specials/7/hots", "{\"news\":[{\"id\":1,\"title\":\"第一条\"},{\"id\":2,\"title\":\"第二条\"}]}");
        HotListMainFragment fragment = HotListMainFragment.getInstance("hotlist");
        VideoLiveFragmentHost.show(fragment);
        // the tabs are a flavored list under /ads, each tab's hot list under its news special
        assertEquals("/api/v8.1/ads/wmjx/hotlist-sub", Net.next(server, "/hotlist-sub").getPath());
        assertEquals("/api/v8.1/news/specials/7/hots", Net.next(server, "/specials/7/hots").getPath());
        RecyclerView list = fragment.getView().findViewById(R.id.recycle_id);
        VideoLiveFragmentHost.waitFor(() -> list.getChildCount() > 2);
        // Position 0 of the list is its pull header; the rows follow in order.
        for (int i = 1; i <= 2; i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            assertEquals(i == 1 ? "第一条" : "第二条", title.getText().toString());
            assertTrue(title.isShown() && title.getHeight() > 0 && row.getTop() >= 0 && row.getTop() < list.getHeight());
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aColumnsMoreRowStandsUnderItsNewsAndATapOnItAsksForTheNextPage() throws Exception {
        MockWebServer server = Net.answer("/hotlist-sub", "[{\"Title\":\"今日\",\"Param\":\"8\"}]",
                "/specials/8/hots", "{\"columns\":[{\"id\":3,\"title\":\"要闻\",\"items\":["
                        + "{\"id\":1,\"title\":\"第一条\"},{\"id\":2,\"title\":\"第二条\"},{\"id\":4,\"title\":\"第三条\"}]}]}",
                "/3/news/", "[]");
        HotListMainFragment fragment = HotListMainFragment.getInstance("hotlist");
        VideoLiveFragmentHost.show(fragment);
        Net.next(server, "/specials/8/hots");
        RecyclerView list = fragment.getView().findViewById(R.id.recycle_id);
        // the column's title, its three news and its more row
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment, R.id.recycle_id).getData().size() == 5);
        // The more row is as tall as its words, under the column's news; a tap on it asks for the next page.
        View more = OnScreen.assertRowShown(list, "展开更多");
        assertTrue(more.getHeight() * 5 < list.getHeight());
        OnScreen.tap(more);
        assertEquals("/api/v8.1/news/specials/8/3/news/3-2", Net.next(server, "/3/news/").getPath());
    }
}
