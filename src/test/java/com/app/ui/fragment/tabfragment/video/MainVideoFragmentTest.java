/*
 * Hosts MainVideoFragment with a VideoLiveServer rule that answers fixed paths, then starts
 * loading with onSecondaryAction. The "scord" navigation list becomes a ChannelPagerAdapter. Type
 * 67 gives a LiteSubjectSquareListFragment page, type 24 gives a VideoGridFragment page, and the
 * first page's subject row appears on screen.
 */
package com.app.ui.fragment.tabfragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.fragment.litevideo.subject.LiteSubjectSquareListFragment;
import com.app.ui.fragment.orange.VideoGridFragment;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;


import app.pager.ChannelPagerAdapter;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Video tab (MainVideoFragment): the user's video channels become pager pages. */
@RunWith(AppTestRunner.class)
public class MainVideoFragmentTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    public void videoTabLoadsTheChannelsIntoPages() throws Exception {
        // Two "scord" channels, of types 67 and 24, in that order; the order sets the page order
        // checked below.
        server.answer("/api/v8.1/navigations/me", "{\"scord\":[{\"id\":1,\"title\":\"subjects\",\"type\":67},"
                + "{\"id\":2,\"title\":\"videos\",\"type\":24,\"param\":\"12\"}]}");
        // One subject for the first page's square list.
        server.answer("/api/v8.1/topicals/square/20-1", "[{\"id\":4,\"title\":\"春游\"}]");
        MainVideoFragment fragment = new MainVideoFragment();
        VideoLiveFragmentHost.show(fragment);
        // Loading starts here, not when the fragment is shown.
        fragment.onSecondaryAction();

        ViewPager pager = fragment.getView().findViewById(R.id.video_main_pager_id);
        VideoLiveFragmentHost.waitFor(() -> pager.getAdapter() != null);
        ChannelPagerAdapter pages = (ChannelPagerAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());
        // Page titles come from the channel titles.
        assertEquals("subjects", pages.getPageTitle(0).toString());
        assertTrue(pages.getItem(0) instanceof LiteSubjectSquareListFragment);
        assertTrue(pages.getItem(1) instanceof VideoGridFragment);
        // the first page's rows, on screen (no loading view takes the pager's room)
        VideoLiveFragmentHost.waitFor(() -> Net.rows(pager) > 0);
        // The subject title is shown with a "#" in front.
        OnScreen.assertRowShown(OnScreen.list(pager), "#春游");
    }
}
