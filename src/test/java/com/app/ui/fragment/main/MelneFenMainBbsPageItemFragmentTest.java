/*
 * Tests a forum page given a full list address. The page asks for that address with "/20-1"
 * appended, and also for the forum banner ad. The test serves bodies by path and waits until the
 * list holds both threads. It then drains every recorded request to check that both paths were
 * asked for, and that the add button on the tab bar is visible. A tap on the second row opens the
 * thread detail screen with id 42.
 */
package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.ui.T4Support;
import com.app.ui.activity.bbs.BBsDetailActivity;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.bbs.BbsThread;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** 首页-论坛栏目: MelneFenMainBbsPageItemFragment (channel page with an api address, as ChannelPagerAdapter gives it). */
@RunWith(AppTestRunner.class)
public class MelneFenMainBbsPageItemFragmentTest {

    /** A tap as a user makes it: ClickGuard's last tap (kept from earlier tests) lies behind. */
    private static void allowTap() throws ReflectiveOperationException {
        // The static lastClickTime is set to 0 through reflection. This way the coming tap is not
        // seen as too soon after a tap made in an earlier test.
        java.lang.reflect.Field last = app.ui.common.ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    public void apiPageListsItsThreadsAndOpensTheTappedOne() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/wmjx/BBsBanner", "[]");
        bodies.put("/bbs/hot/20-1", "[{\"id\":41,\"title\":\"Road works\"},{\"id\":42,\"title\":\"Lost cat\"}]");
        T4Support.serve(bodies);
        MelneFenMainBbsPageItemFragment fragment = new MelneFenMainBbsPageItemFragment();
        // The test server's address with no page suffix; the served key "/bbs/hot/20-1" shows the
        // page adds it.
        fragment.setListUrl(TestServer.get().url("/api/v8.1/bbs/hot").toString());
        VideoLiveFragmentHost host = VideoLiveFragmentHost.show(fragment);

        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getData().size() == 2);
        List<String> asked = new ArrayList<>();
        // Takes requests until 100 ms pass with none, keeping every path. Requests left over from
        // earlier tests may be among them, so the assert below checks only that both paths are
        // present.
        for (RecordedRequest r; (r = TestServer.get().takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
            asked.add(r.getPath());
        }
        assertTrue(asked.toString(), asked.contains("/api/v8.1/ads/wmjx/BBsBanner") && asked.contains("/api/v8.1/bbs/hot/20-1"));
        // The add button on the page's tab bar must be visible for an api-address page.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.bbs_item_tabtool_add_id).getVisibility());

        allowTap();
        BbsThread second = VideoLiveFragmentHost.<BbsThread>listOf(fragment).getItem(1);
        fragment.onItemClick(null, second, 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BBsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(42, started.getIntExtra("id", 0));
    }
}
