/*
 * Checks the screen for adding headline subscriptions. With two served topic types the pager gets
 * two tabs, the first type's posts are requested, and the search word opens SearchNewsActivity
 * with type -1. With an empty type list the pager gets an adapter with no pages, and the screen
 * stays open after the user leaves and comes back.
 */
package com.app.ui.activity.headline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.T4Support;
import com.app.ui.activity.search.SearchNewsActivity;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import testsupport.AppTestRunner;

/** Add headline subscriptions (MelnefenHeadLineSubscribeAddMainActivity): one tab per topic type, and a search entry. */
@RunWith(AppTestRunner.class)
public class MelnefenHeadLineSubscribeAddMainActivityTest {
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void oneTabPerTopicTypeAndSearch() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/topics/type", "[{\"id\":3,\"name\":\"政务\"},{\"id\":4,\"name\":\"媒体\"}]");
        T4Support.serve(bodies);
        MelnefenHeadLineSubscribeAddMainActivity activity = Robolectric.buildActivity(MelnefenHeadLineSubscribeAddMainActivity.class).setup().get();
        T4Support.request("GET /api/v8.1/topics/type");
        ViewPager pager = activity.findViewById(R.id.page_id);
        // The pager's adapter is waited for before its page count is read.
        VideoLiveFragmentHost.waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // The posts request carries id 3, the first served type, so the first tab loads without
        // any tap.
        T4Support.request("GET /api/v8.1/topics/3/20-1");

        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(activity.getWindow().getDecorView(), "搜索"));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchNewsActivity.class.getName(), search.getComponent().getClassName());
        // getIntExtra is given 0 as its default, so a missing extra cannot pass as -1.
        assertEquals(-1, search.getIntExtra("type", 0));
    }

    @Test
    public void withNoTopicTypesTheScreenStaysOpenWhenTheUserComesBack() throws Exception {
        T4Support.serve(java.util.Collections.singletonMap("/topics/type", "[]"));
        org.robolectric.android.controller.ActivityController<MelnefenHeadLineSubscribeAddMainActivity> screen =
                Robolectric.buildActivity(MelnefenHeadLineSubscribeAddMainActivity.class).setup();
        ViewPager pager = screen.get().findViewById(R.id.page_id);
        VideoLiveFragmentHost.waitFor(() -> pager.getAdapter() != null);
        // The user leaves for another screen and comes back.
        screen.pause().stop().restart().start().resume();
        // Zero pages after coming back, with the activity still not finishing, is the case this
        // test guards.
        assertEquals(0, pager.getAdapter().getCount());
        org.junit.Assert.assertFalse(screen.get().isFinishing());
    }
}
