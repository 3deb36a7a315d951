/*
 * Tests MainPoliticsFragment and MainPoliticsCityFragment through Net and VideoLiveFragmentHost.
 * After onSecondaryAction, the city list is fetched, then four pager pages are built and the first
 * city's list is requested. A failed city list leaves the pager without an adapter. The city page
 * opens AppSelectCityActivity with its city list and loads the city returned in the result.
 */
package com.app.ui.fragment.tabfragment.politics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.city.AppSelectCityActivity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import model.CityEntity;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Politics tab (MainPoliticsFragment: city list, then four pages) and its city page (MainPoliticsCityFragment: city picker). */
@RunWith(AppTestRunner.class)
public class MainPoliticsFragmentTest {
    /**
     * Two cities; the first one's ID 3 is what the first page request carries.
     */
    private static final String CITIES = "[{\"ID\":3,\"Name\":\"南昌\"},{\"ID\":4,\"Name\":\"九江\"}]";

    @Test
    public void citiesBuildFourPagesAndTheFirstCityPageLoads() throws Exception {
        // Answers the city list and, with an empty array, any city page request.
        MockWebServer server = Net.answer("/citys", CITIES, "/wzs/", "[]");
        MainPoliticsFragment f = Net.host(VideoLiveFragmentHost.class, new MainPoliticsFragment(), new Intent());
        f.onSecondaryAction();
        okhttp3.mockwebserver.RecordedRequest cityRequest = Net.next(server, "/citys");
        // The city list lives under /wz/citys, behind the v8.1 prefix.
        assertEquals("GET /api/v8.1/wz/citys", cityRequest.getMethod() + " " + cityRequest.getPath());
        // The first city's ID 3 appears in the page request path.
        assertEquals("/api/v8.1/wzs/3/20-1", Net.next(server, "/wzs/").getPath());
        ViewPager pager = f.getView().findViewById(R.id.video_main_pager_id);
        // Four pages once the cities arrive; the count does not follow the two cities.
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void failedCityListBuildsNoPages() throws Exception {
        // No answers at all, so the city list request fails.
        MockWebServer server = Net.answer();
        MainPoliticsFragment f = Net.host(VideoLiveFragmentHost.class, new MainPoliticsFragment(), new Intent());
        f.onSecondaryAction();
        assertNotNull(Net.next(server, "/citys"));
        // Waits for the failure to come back, then runs the main looper so its callback has run
        // before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ViewPager) f.getView().findViewById(R.id.video_main_pager_id)).getAdapter());
    }

    @Test
    public void cityPickerOpensWithTheCitiesAndThePickedCityIsLoaded() throws Exception {
        MockWebServer server = Net.answer("/wzs/", "[]");
        List<CityEntity> cities = new ArrayList<>();
        CityEntity city = new CityEntity();
        city.setID(9);
        city.setName("赣州");
        cities.add(city);
        MainPoliticsCityFragment f = new MainPoliticsCityFragment();
        // The list is set before hosting, and it is what the picker later receives.
        f.setCityList(cities);
        Bundle args = new Bundle();
        // The "key" argument 3 is set here; the test does not check how the page uses it.
        args.putInt("key", 3);
        f.setArguments(args);
        f = Net.host(VideoLiveFragmentHost.class, f, new Intent());

        OnScreen.withWord(f.getView(), "选择地区").performClick();
        Activity host = f.requireActivity();
        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals(AppSelectCityActivity.class.getName(), picker.getComponent().getClassName());
        // The same list is passed to the picker as the "_data" extra.
        assertEquals(cities, picker.getSerializableExtra("_data"));

        // Request code 101 with the chosen city in "_item" stands for the picker's answer.
        f.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("_item", city));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After the 300 ms idle, the picked city's ID 9 appears in the page request path.
        assertEquals("/api/v8.1/wzs/9/20-1", Net.next(server, "/wzs/9").getPath());
    }
}
