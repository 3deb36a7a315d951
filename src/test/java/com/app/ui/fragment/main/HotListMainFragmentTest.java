package com.app.ui.fragment.main;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import testsupport.AppTestRunner;

/** Hot lists (HotListMainFragment): its tabs, then the selected tab's hot list under its special. */
@RunWith(AppTestRunner.class)
public class HotListMainFragmentTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    public void theFirstTabsHotListIsAskedForUnderItsSpecial() throws Exception {
        server.answer("/api/v8.1/ads/wmjx/hotlist-sub", "[{\"title\":\"A\",\"param\":\"7\"},{\"title\":\"B\",\"param\":\"8\"}]");
        VideoLiveFragmentHost.show(HotListMainFragment.Companion.getInstance("hotlist"));
        server.await("GET /api/v8.1/ads/wmjx/hotlist-sub");
        server.await("GET /api/v8.1/news/specials/7/hots");
    }
}
