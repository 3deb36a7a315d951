/*
 * One Robolectric test of NewColumnWzListActivity started with id "wzzb". It checks that the
 * activity GETs the city list, then POSTs the wzzb page request. The request body must be Base64
 * text whose decoded JSON carries the first city's ID 3. The ViewPager must end with one page per
 * city, two here.
 */
package com.app.ui.activity.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** "问政江西" column list (NewColumnWzListActivity): one tab per city, the first city's page posts its column action. */
@RunWith(AppTestRunner.class)
public class NewColumnWzListActivityTest {

    @Test
    public void citiesBecomeTabsAndTheFirstPagePostsTheColumnAction() throws Exception {
        // The server answers the city path with two cities and the wzzb action with an empty
        // array.
        MockWebServer server = Net.answer("/wz/citys", "[{\"ID\":3,\"Name\":\"南昌\"},{\"ID\":4,\"Name\":\"九江\"}]", "action=wzzb", "[]");
        NewColumnWzListActivity screen = Robolectric.buildActivity(NewColumnWzListActivity.class, new Intent().putExtra("id", "wzzb")).setup().get();
        assertEquals("GET /api/v8.1/wz/citys", method(Net.next(server, "/wz/citys")));
        RecordedRequest page = Net.next(server, "action=wzzb");
        assertEquals("POST /wz/api.php?action=wzzb", method(page));
        // The body is decoded with Base64.DEFAULT before its JSON is inspected, so the check sees
        // the cleartext fields.
        String json = new String(Base64.decode(page.getBody().readUtf8(), Base64.DEFAULT));
        assertTrue(json, json.contains("\"id\":3"));
        // Two cities in the answer give two ViewPager pages.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.wz_vp_view)).getAdapter().getCount());
        OnScreen.assertHasRoom(screen.findViewById(R.id.fg_id));
    }

    /**
     * Joins method and path so a single assertEquals checks both at once.
     */
    private static String method(RecordedRequest r) {
        return r.getMethod() + " " + r.getPath();
    }
}
