package com.app.ui.activity.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.app.ui.T4Support;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import app.network.ApiUrls;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Weather detail (WeacherDetailActivity): the home city's current temperature and today's forecast. */
@RunWith(AppTestRunner.class)
public class WeacherDetailActivityTest {
    private final String kept = ApiUrls.weatherUrl;

    @After
    public void restore() {
        ApiUrls.weatherUrl = kept;
    }

    @Test
    public void showsTheCitysTemperatureAndForecast() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/dajiang/hoursk", "{\"code\":0,\"data\":{\"tem\":21.6}}");
        bodies.put("/dajiang/sevenDayForecast", "{\"code\":0,\"data\":[{\"weather\":\"晴\",\"tempmin\":\"10\",\"tempmax\":\"20\","
                + "\"windd\":\"北风\",\"winds\":\"3级\"}]}");
        T4Support.serve(bodies);
        ApiUrls.weatherUrl = TestServer.get().url("/weather/").toString();
        // JxttMainActivity's weather widget starts it without extras.
        WeacherDetailActivity a = Robolectric.buildActivity(WeacherDetailActivity.class).setup().get();
        RecordedRequest days = T4Support.request("POST /weather/dajiang/sevenDayForecast");
        assertTrue(days.getBody().readUtf8().contains("city=%E5%8D%97%E6%98%8C%E5%B8%82"));
        assertNotNull(days.getHeader("Sign"));
        T4Support.waitFor(() -> "21℃".contentEquals(a.getBinding().wd.getText())
                && "晴 10~20℃".contentEquals(a.getBinding().tq.getText()));
        assertEquals("21℃", a.getBinding().wd.getText().toString());
        assertEquals("晴 10~20℃", a.getBinding().tq.getText().toString());
        assertEquals("北风 3级", a.getBinding().detail.getText().toString());
    }
}
