package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.view.NetCommonTabLayout;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import tab.VideoTab;
import testsupport.AppTestRunner;

/** Live channel page with tabbed live videos (MelneFenMainLiveFragment, channel pushType 6). */
@RunWith(AppTestRunner.class)
public class MelneFenMainLiveFragmentTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    public void livesBecomeTabsAndListRows() throws Exception {
        server.answer("/api/v8.1/lives", "[{\"ID\":1,\"Title\":\"one\",\"Video\":\"http://127.0.0.1:1/1.mp4\"},"
                + "{\"ID\":2,\"Title\":\"two\",\"Video\":\"http://127.0.0.1:1/2.mp4\"}]");
        MelneFenMainLiveFragment fragment = new MelneFenMainLiveFragment();
        VideoLiveFragmentHost.show(fragment);
        // what the main screen does when the channel's page is selected
        fragment.onSecondaryAction();
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getData().size() == 2);
        NetCommonTabLayout tabs = fragment.getView().findViewById(R.id.live_tabtool_id);
        VideoLiveFragmentHost.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("two", tabs.<VideoTab>getTabItem(1).getTitle());
    }
}
