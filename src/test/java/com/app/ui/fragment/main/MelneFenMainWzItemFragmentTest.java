/*
 * Tests the 问政 column, whose tabs are cities fetched from /wz/citys. The first test expects the
 * city list request, then the first city's page at /wzs/3/20-1, and two tabs. The second hosts
 * once with the list served, so the cities are saved. It then serves nothing and hosts again. The
 * city list is still asked for, and the two tabs come from what the first run saved.
 */
package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** 问政 column with city sub-tabs (MelneFenMainWzItemFragment): tabs from /wz/citys, the saved cities when that fails. */
@RunWith(AppTestRunner.class)
public class MelneFenMainWzItemFragmentTest {
    private static final String CITIES = "[{\"ID\":3,\"Name\":\"南昌\"},{\"ID\":4,\"Name\":\"九江\"}]";

    /**
     * Waits for the pager's adapter and returns its page count, or 0 if none arrived in time.
     */
    private static int tabs(MelneFenMainWzItemFragment f) throws InterruptedException {
        ViewPager pager = f.getView().findViewById(R.id.wz_vp_view);
        Net.until(() -> pager.getAdapter() != null);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Test
    public void citiesBecomeTabsAndTheFirstCityLoads() throws Exception {
        MockWebServer server = Net.answer("/wz/citys", CITIES, "/wzs/", "[]");
        MelneFenMainWzItemFragment f = Net.host(VideoLiveFragmentHost.class, MelneFenMainWzItemFragment.newInstance("wz", true), new Intent());
        assertNotNull(Net.next(server, "/wz/citys"));
        assertEquals("/api/v8.1/wzs/3/20-1", Net.next(server, "/wzs/").getPath());
        assertEquals(2, tabs(f));
    }

    @Test
    public void failedCityListFallsBackToTheSavedCities() throws Exception {
        MockWebServer server = Net.answer("/wz/citys", CITIES, "/wzs/", "[]");
        MelneFenMainWzItemFragment first = Net.host(VideoLiveFragmentHost.class, MelneFenMainWzItemFragment.newInstance("wz", true), new Intent());
        assertEquals(2, tabs(first));

        // A server with no answers, so the second city request fails.
        server = Net.answer();
        MelneFenMainWzItemFragment second = Net.host(VideoLiveFragmentHost.class, MelneFenMainWzItemFragment.newInstance("wz", true), new Intent());
        assertNotNull(Net.next(server, "/wz/citys"));
        assertEquals(2, tabs(second));
    }
}
