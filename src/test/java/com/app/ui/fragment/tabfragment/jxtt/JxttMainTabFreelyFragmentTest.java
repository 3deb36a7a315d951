/*
 * Hosts JxttMainTabFreelyFragment through VideoLiveFragmentHost and starts its loading with
 * onSecondaryAction. The "third" navigation list of two entries should become a two-page pager
 * with no visible error layout. The first page should request its dynamic feed, and the search
 * mark should open SearchNewsActivity.
 */
package com.app.ui.fragment.tabfragment.jxtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.LinkedHashMap;
import java.util.Map;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Jxtt "freely" tab (JxttMainTabFreelyFragment): builds its channel pager from the navigation and checks the dynamic feed. */
@RunWith(AppTestRunner.class)
public class JxttMainTabFreelyFragmentTest {
    @Test
    public void buildsTheChannelPagerWhenItsTabIsShown() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // Two "third" entries, of types 76 and 2, are what give the pager its two pages.
        bodies.put("/navigations/me", "{\"third\":[{\"title\":\"推荐\",\"type\":76},{\"title\":\"本地\",\"type\":2,\"param\":\"12\"}]}");
        bodies.put("/dynamic/1-1", "[{\"id\":9,\"title\":\"a\",\"type\":1}]");
        T4Support.serve(bodies);
        JxttMainTabFreelyFragment fragment = new JxttMainTabFreelyFragment();
        VideoLiveFragmentHost.show(fragment);
        // Loading waits for this call; showing the fragment alone does not start it.
        fragment.onSecondaryAction();
        T4Support.request("GET /api/v8.1/navigations/me");
        ViewPager pager = fragment.getView().findViewById(R.id.djh_main_pager_id);
        VideoLiveFragmentHost.waitFor(() -> pager.getAdapter() != null);
        // Two pages, one per "third" entry.
        assertEquals(2, pager.getAdapter().getCount());
        // its states go to a StateView: the layout's own spinner never shows
        assertFalse(OnScreen.shown(fragment.getView().findViewById(R.id.error_layout)));
        // The first page's feed is requested once the pager exists; the served row is not checked.
        T4Support.request("GET /api/v8.1/dynamic/1-1");
        // A finger on the search mark opens the search.
        OnScreen.tap(OnScreen.withWord(fragment.getView(), "搜索"));
        assertEquals(com.app.ui.activity.search.SearchNewsActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
