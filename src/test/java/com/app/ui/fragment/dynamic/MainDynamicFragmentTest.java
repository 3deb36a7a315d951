/*
 * Answers the navigation and activity-search paths with canned JSON, hosts MainDynamicFragment and
 * checks that the two navigation entries become two titled pager pages. The second page must list
 * the served activity row on screen. Net.until polls until the asynchronous loads land.
 */
package com.app.ui.fragment.dynamic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.pager.ChannelPagerAdapter;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Main shell tab "志愿帖子": MainDynamicFragment pages the channels of /navigations/me. */
@RunWith(AppTestRunner.class)
public class MainDynamicFragmentTest {

    @Test
    public void myChannelsBecomeThePagerTabs() throws Exception {
        MockWebServer server = Net.answer("/navigations/me", "{\"scord\":[{\"title\":\"Posts\",\"type\":3},{\"title\":\"Events\",\"type\":3}]}",
                "/activities/search", "[{\"ID\":3,\"Type\":2,\"Title\":\"春游\"}]");
        MainDynamicFragment f = Net.host(new MainDynamicFragment(), new Intent());
        f.onSecondaryAction();
        // This request is checked after onSecondaryAction has run and before the pager is read.
        assertEquals("/api/v8.1/navigations/me", Net.next(server, "/navigations/").getPath());
        ViewPager pager = f.getView().findViewById(R.id.melnefen_fragment_root_id);
        // The adapter is only set once the navigation response arrives.
        Net.until(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // Both scord entries become pages, and index 1, the second, is titled Events.
        assertEquals("Events", pager.getAdapter().getPageTitle(1).toString());
        // the page's rows, on screen (no loading view takes the pager's room)
        Net.until(() -> Net.rows(pager) > 1);
        // Page 1's fragment is taken from the adapter, and its list must show the 春游 row on
        // screen.
        OnScreen.assertRowShown(OnScreen.list(((ChannelPagerAdapter) pager.getAdapter()).getFragment(1).getView()), "春游");
    }
}
