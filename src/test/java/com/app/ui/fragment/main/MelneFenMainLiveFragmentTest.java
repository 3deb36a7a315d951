package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.view.NetCommonTabLayout;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import tab.VideoTab;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Live channel page with tabbed live videos (MelneFenMainLiveFragment, channel pushType 6). */
@RunWith(AppTestRunner.class)
public class MelneFenMainLiveFragmentTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void shownPageAsksForTheLivesAndShowsThemAsTabsAndRows() throws Exception {
        server.answer("/api/v8.1/lives", "[{\"ID\":1,\"Title\":\"one\",\"Video\":\"http://127.0.0.1:1/1.mp4\"},"
                + "{\"ID\":2,\"Title\":\"two\",\"Video\":\"http://127.0.0.1:1/2.mp4\"}]");
        // The list's rows come from the paged address, not from the tabs' one.
        server.answer("/api/v8.1/lives?pageSize=20&pageIndex=1", "[{\"ID\":3,\"Title\":\"three\"},"
                + "{\"ID\":4,\"Title\":\"four\"}]");
        MelneFenMainLiveFragment fragment = new MelneFenMainLiveFragment();
        // shown as the video tab's pager shows the channel's page: nothing else asks it to load
        VideoLiveFragmentHost.show(fragment);
        server.await("GET /api/v8.1/lives");
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getData().size() == 2);
        // The player and the tabs stand above; the channels' rows fill the room left below them.
        OnScreen.assertShown(fragment.getView().findViewById(R.id.live_videocontroller));
        OnScreen.assertRowShown(fragment.getView().findViewById(R.id.view_holder), "four");
        NetCommonTabLayout tabs = fragment.getView().findViewById(R.id.live_tabtool_id);
        VideoLiveFragmentHost.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("two", tabs.<VideoTab>getTabItem(1).getTitle());
        OnScreen.assertShown(tabs);
    }
}
