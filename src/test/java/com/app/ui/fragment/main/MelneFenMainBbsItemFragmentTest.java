/*
 * Tests the forum channel's tab pager against a served /bbs/forums list. With the saved city
 * "Dali", three groups become three pages, and each page's "key" argument is its group ID. The
 * group whose name carries the city moves to second place, so served order 3, 4, 5 becomes 3, 5,
 * 4. An empty list hides the view holder and gives the pager no adapter.
 */
package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;

import pager.TabPagerAdapter;

import testsupport.AppTestRunner;
import user.UserManager;

/** Forum channel: MelneFenMainBbsItemFragment (one tab per forum group, the user's city first). */
@RunWith(AppTestRunner.class)
public class MelneFenMainBbsItemFragmentTest {

    @Test
    public void oneTabPerForumGroupWithTheCityForumsFirst() throws Exception {
        // The city is saved before the fragment is shown; the forum named "城市·Dali" is the one
        // placed out of served order below.
        UserManager.getInstance().saveCityName("Dali");
        T4Support.serve(Collections.singletonMap("/bbs/forums",
                "[{\"ID\":3,\"Name\":\"Sports\"},{\"ID\":4,\"Name\":\"Cars\"},{\"ID\":5,\"Name\":\"城市·Dali\"}]"));
        MelneFenMainBbsItemFragment fragment = new MelneFenMainBbsItemFragment();
        VideoLiveFragmentHost.show(fragment);
        T4Support.request("GET /api/v8.1/bbs/forums");
        ViewPager pager = fragment.getView().findViewById(R.id.bbs_vp_view);
        VideoLiveFragmentHost.waitFor(() -> pager.getAdapter() != null);

        assertEquals(3, pager.getAdapter().getCount());
        TabPagerAdapter pages = (TabPagerAdapter) pager.getAdapter();
        // Pages read 3, 5, 4 against served 3, 4, 5: the city forum sits right after the first
        // group.
        assertEquals(3, pages.getItem(0).getArguments().getInt("key"));
        assertEquals(5, pages.getItem(1).getArguments().getInt("key"));
        assertEquals(4, pages.getItem(2).getArguments().getInt("key"));
    }

    @Test
    public void noForumGroupsShowsTheEmptyState() throws Exception {
        T4Support.serve(Collections.singletonMap("/bbs/forums", "[]"));
        MelneFenMainBbsItemFragment fragment = new MelneFenMainBbsItemFragment();
        VideoLiveFragmentHost.show(fragment);
        T4Support.request("GET /api/v8.1/bbs/forums");
        View holder = fragment.getView().findViewById(R.id.bbs_view_holder);
        // The adapter is checked only after the holder has gone GONE, that is, once the empty
        // answer has been handled.
        VideoLiveFragmentHost.waitFor(() -> holder.getVisibility() == View.GONE);
        assertEquals(null, ((ViewPager) fragment.getView().findViewById(R.id.bbs_vp_view)).getAdapter());
    }
}
