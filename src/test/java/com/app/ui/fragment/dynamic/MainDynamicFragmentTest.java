package com.app.ui.fragment.dynamic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Main shell tab "志愿帖子": MainDynamicFragment pages the channels of /navigations/me. */
@RunWith(AppTestRunner.class)
public class MainDynamicFragmentTest {

    @Test
    public void myChannelsBecomeThePagerTabs() throws Exception {
        MockWebServer server = Net.answer("/navigations/me", "{\"scord\":[{\"title\":\"Posts\",\"type\":3},{\"title\":\"Events\",\"type\":3}]}");
        MainDynamicFragment f = Net.host(new MainDynamicFragment(), new Intent());
        f.onSecondaryAction();
        assertEquals("/api/v8.1/navigations/me", Net.next(server, "/navigations/").getPath());
        ViewPager pager = f.getView().findViewById(R.id.melnefen_fragment_root_id);
        Net.until(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Events", pager.getAdapter().getPageTitle(1).toString());
    }
}
