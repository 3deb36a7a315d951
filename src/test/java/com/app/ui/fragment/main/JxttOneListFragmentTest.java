/*
 * Checks the home banner list. It answers the channel page, two recommended adverts of Type 71 and
 * an empty ad list. Once the request for the recommended adverts has gone out, it waits for the
 * fragment's recomHeader field, read by reflection, to be set. The header must show the first
 * advert's title and one indicator bar per advert.
 */
package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ui.T4Support;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Home banner list: JxttOneListFragment (the recommended adverts become the big banner with one progress bar each). */
@RunWith(AppTestRunner.class)
public class JxttOneListFragmentTest {

    @Test
    public void recommendedAdvertsBecomeTheBigBannerWithItsIndicators() throws Exception {
        // Two adverts, so two indicator bars are expected. The "/ads/" answer is an empty list.
        MockWebServer server = Net.answer("/channels/", "[{\"id\":1,\"type\":2,\"title\":\"一\"}]",
                "/Recom-full", "[{\"Title\":\"甲\",\"Type\":71,\"Param\":\"5\"},{\"Title\":\"乙\",\"Type\":71,\"Param\":\"6\"}]",
                "/ads/", "[]");
        JxttOneListFragment fragment = new JxttOneListFragment();
        Bundle args = new Bundle();
        args.putString("_url", "12");
        fragment.setArguments(args);
        Net.host(fragment, new Intent());
        Net.next(server, "/ads/wmjx/Recom-full");
        // recomHeader stays null until the adverts are handled, so the test waits on it before
        // reading the header.
        Net.until(() -> T4Support.field(fragment, "recomHeader") != null);
        View header = T4Support.field(fragment, "recomHeader");
        // The banner title is that of the first advert, 甲.
        assertEquals("甲", ((TextView) header.findViewById(R.id.news_banner_title_id)).getText().toString());
        LinearLayout bars = header.findViewById(R.id.news_banner_circle_indicator);
        // One bar per advert: two adverts give two children.
        assertEquals(2, bars.getChildCount());
        // The first bar starts filling once the row is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
