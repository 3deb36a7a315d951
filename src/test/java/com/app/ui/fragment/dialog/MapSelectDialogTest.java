/*
 * Drives the volunteer detail screen from start to finish. A stubbed "action=detail" answer
 * carries a Base64 coordinate, and tapping the area row opens the map chooser tagged "map".
 * Tapping that chooser's second data row must then start a navigation intent that carries the same
 * coordinate. Net waits on the screen's asynchronous load before each step.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.app.ui.activity.volunteer.CivilizeVolunteerDetailActivity;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;

/** Volunteer project detail: MapSelectDialog navigates to the project site with Baidu or Amap. */
@RunWith(AppTestRunner.class)
public class MapSelectDialogTest {

    @Test
    public void amapNavigatesToTheProjectCoordinates() throws Exception {
        // The coordinate is sent as "longitude,latitude" in Base64, so 115.8 must come back as
        // dlon and 28.6 as dlat in the intent's data string.
        String where = java.util.Base64.getEncoder().encodeToString("115.8,28.6".getBytes("UTF-8"));
        Net.answer("action=detail", "{\"p_name\":\"UGFyaw==\",\"p_coordinate\":\"" + where + "\"}");
        CivilizeVolunteerDetailActivity a = Robolectric.buildActivity(CivilizeVolunteerDetailActivity.class,
                new Intent().putExtra("id", 42)).setup().get();
        Net.until(() -> ((TextView) a.findViewById(R.id.volunteer_detail_title_id)).getText().toString().equals("Park"));
        a.click(a.findViewById(R.id.volunteer_detail_area_id));
        // The chooser appears only after the click has been handled, so the tag lookup below
        // returns the dialog only once this wait has passed.
        Net.until(() -> a.getSupportFragmentManager().findFragmentByTag("map") != null);
        MapSelectDialog maps = (MapSelectDialog) a.getSupportFragmentManager().findFragmentByTag("map");
        // Index 1 is a data index, not an adapter position: RowClicks adds the list's refresh row
        // and the adapter's headers to reach the row that is tapped.
        RowClicks.tap(maps.getView().findViewById(R.id.complaint_select_recycler_id), 1);
        Intent nav = shadowOf(a).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        assertTrue(nav.getDataString(), nav.getDataString().contains("dlat=28.6&dlon=115.8"));
    }
}
