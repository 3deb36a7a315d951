/*
 * Checks that the weather city picker lists eleven cities and that a tap posts the chosen city on
 * the default EventBus, then closes the picker.
 */
package com.app.ui.activity.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.ui.activity.city.AppSelectCityActivityTest;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.util2.PhotoItem;
import model.CityEntity;
import testsupport.AppTestRunner;

/** Weather city picker (WeatherSelectCityActivity): eleven cities; the tapped one goes out on the event bus as 9078. */
@RunWith(AppTestRunner.class)
public class WeatherSelectCityActivityTest {
    /**
     * Subscriber that records every PhotoItem posted to the default bus, in arrival order.
     */
    public static class Listener {
        final List<PhotoItem> got = new ArrayList<>();

        @Subscribe
        public void on(PhotoItem item) {
            got.add(item);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsElevenCitiesAndPostsTheTappedOne() {
        WeatherSelectCityActivity activity = Robolectric.buildActivity(WeatherSelectCityActivity.class).setup().get();
        SuperBaseAdapter<CityEntity> adapter = (SuperBaseAdapter<CityEntity>)
                AppSelectCityActivityTest.list(activity.getWindow().getDecorView()).getAdapter();
        assertEquals(11, adapter.getDataCount());
        Listener listener = new Listener();
        // Registered after the picker is built and before the click, so only the tap's event is
        // counted.
        EventBus.getDefault().register(listener);

        activity.onItemClick(null, adapter.getItem(5), 5);
        assertEquals(1, listener.got.size());
        // The posted item's position field must be 9078, and its data the city name.
        assertEquals(9078, listener.got.get(0).position);
        assertEquals("上饶市", listener.got.get(0).getData());
        assertTrue(activity.isFinishing());
    }
}
