/*
 * Tests the weather detail screen against the shared local server. Each test gives T4Support.serve
 * a map of path to reply body and points the static ApiUrls.weatherUrl at the server's /weather/
 * prefix. The @After method puts the URL back from kept. The first test checks the forecast
 * request, the texts filled from the two replies and the order of lines on screen. The second
 * follows the title tap into the city picker and back.
 */
package com.app.ui.activity.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.ui.T4Support;
import com.app.ui.activity.city.AppSelectCityActivityTest;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import app.network.ApiUrls;
import model.CityEntity;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;

/** Weather detail (WeacherDetailActivity): the home city's current temperature and today's forecast; a picked city. */
@RunWith(AppTestRunner.class)
public class WeacherDetailActivityTest {
    /**
     * Read when each test instance is created, so it holds the URL as it was before this test
     * changed it.
     */
    private final String kept = ApiUrls.weatherUrl;

    @After
    public void restore() {
        ApiUrls.weatherUrl = kept;
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void showsTheCitysTemperatureAndForecast() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // The temperature 21.6 is expected on screen as "21℃", so the fraction is dropped, not
        // rounded up.
        bodies.put("/dajiang/hoursk", "{\"code\":0,\"data\":{\"tem\":21.6}}");
        // Only the first day is used: weather, min and max become "晴 10~20℃", and the wind
        // direction and force become the detail line.
        bodies.put("/dajiang/sevenDayForecast", "{\"code\":0,\"data\":[{\"weather\":\"晴\",\"tempmin\":\"10\",\"tempmax\":\"20\","
                + "\"windd\":\"北风\",\"winds\":\"3级\"}]}");
        T4Support.serve(bodies);
        // Requests now go to /weather/ plus the endpoint path, which is the form T4Support.request
        // looks for.
        ApiUrls.weatherUrl = TestServer.get().url("/weather/").toString();
        // JxttMainActivity's weather widget starts it without extras.
        WeacherDetailActivity a = Robolectric.buildActivity(WeacherDetailActivity.class).setup().get();
        RecordedRequest days = T4Support.request("POST /weather/dajiang/sevenDayForecast");
        // The form body must carry a city field with this fixed percent-encoded value when the
        // screen starts without extras.
        assertTrue(days.getBody().readUtf8().contains("city=%E5%8D%97%E6%98%8C%E5%B8%82"));
        // Only that a Sign header is present is checked, not its value.
        assertNotNull(days.getHeader("Sign"));
        // Both texts are waited on together, because the two replies can land in either order.
        T4Support.waitFor(() -> "21℃".contentEquals(a.getBinding().wd.getText())
                && "晴 10~20℃".contentEquals(a.getBinding().tq.getText()));
        assertEquals("21℃", a.getBinding().wd.getText().toString());
        assertEquals("晴 10~20℃", a.getBinding().tq.getText().toString());
        assertEquals("北风 3级", a.getBinding().detail.getText().toString());
        // Temperature, forecast and wind each on a line of their own below the title bar.
        android.view.View[] lines = {a.getBinding().appTitleBackRoot, a.getBinding().wd, a.getBinding().tq, a.getBinding().detail};
        // Each line's top, in window coordinates, must be at or below the bottom of the line
        // before it. The first pair compares the back arrow's root with the temperature.
        for (int i = 1; i < lines.length; i++) {
            OnScreen.assertShown(lines[i]);
            int[] above = new int[2], at = new int[2];
            lines[i - 1].getLocationInWindow(above);
            lines[i].getLocationInWindow(at);
            assertTrue(at[1] >= above[1] + lines[i - 1].getHeight());
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    @SuppressWarnings("unchecked")
    public void theTitleOpensTheCityPickerAndThePickedCityIsShownAndAskedFor() throws Exception {
        // An empty map gives the server no reply bodies, so only the requests and the navigation
        // are checked.
        T4Support.serve(new LinkedHashMap<>());
        ApiUrls.weatherUrl = TestServer.get().url("/weather/").toString();
        WeacherDetailActivity a = Robolectric.buildActivity(WeacherDetailActivity.class).setup().get();
        // The start-up forecast request is taken first, so the request read after the pick is a
        // later one.
        T4Support.request("POST /weather/dajiang/sevenDayForecast");
        // The city title stands beside the back arrow, not over it: a finger on it opens the picker.
        OnScreen.tap(a.getBinding().toolbarTitle);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WeatherSelectCityActivity.class.getName(), next.getComponent().getClassName());
        // The picker is built from the intent the title tap started, so it sees whatever extras
        // that intent carried.
        WeatherSelectCityActivity picker = Robolectric.buildActivity(WeatherSelectCityActivity.class, next).setup().get();
        SuperBaseAdapter<CityEntity> cities = (SuperBaseAdapter<CityEntity>)
                AppSelectCityActivityTest.list(picker.getWindow().getDecorView()).getAdapter();
        // onItemClick is called directly with the item at position 5, without a touch; the view
        // argument is null.
        picker.onItemClick(null, cities.getItem(5), 5);
        RecordedRequest days = T4Support.request("POST /weather/dajiang/sevenDayForecast");
        // The repeat request must carry a different city value, sent once the pick reaches the
        // detail screen.
        assertTrue(days.getBody().readUtf8().contains("city=%E4%B8%8A%E9%A5%B6%E5%B8%82"));
        assertEquals("上饶市", a.getBinding().toolbarTitle.getText().toString());
        OnScreen.tap(a.getBinding().appTitleBackRoot);
        assertTrue(a.isFinishing());
        // Back must close the screen without starting another one.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
