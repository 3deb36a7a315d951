/*
 * Drives two activity screens under Robolectric. The activity center is checked for its title and
 * for the main fragment it embeds. The sign-up list is checked for two things: a stubbed answer of
 * one item fills one row, and handing an item to the click handler starts the tourism detail
 * screen with that item's id. The sign-up test builds its screen only after the server answer is
 * set, then waits for the recorded request before counting rows.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.ui.activity.activity.tourism.ActivityTourismDetailActivity;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.bean.activity.EnlistItem;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Activities (活动): UserActivityCenterActivity hosts the activities list; UserActivityMainActivity lists my sign-ups. */
@RunWith(AppTestRunner.class)
public class UserActivityScreensTest {

    @Test
    public void activityCenterHostsTheActivitiesListUnderItsTitle() throws Exception {
        Net.answer();
        UserActivityCenterActivity a = Robolectric.buildActivity(UserActivityCenterActivity.class).setup().get();
        // Advances the main looper by one second, so work posted during setup runs before the
        // title and the fragment container are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("活动", ((android.widget.TextView) a.findViewById(R.id.app_title_txt_id)).getText().toString());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.activity_center_fg_id)
                instanceof com.app.ui.fragment.main.MelneFenMainActivityFragment);
    }

    @Test
    public void mySignUpsListPageOneAndOpenTheDetail() throws Exception {
        // The stubbed body holds a single sign-up with enlist_id 5, which the row count and the id
        // check below both rely on.
        MockWebServer server = Net.answer("/enlists/sign", "[{\"enlist_id\":5,\"enlist_title\":\"A\"}]");
        UserActivityMainActivity a = Robolectric.buildActivity(UserActivityMainActivity.class).setup().get();
        // Taking the recorded request proves the screen asked for its sign-up list at this
        // versioned path during setup, before any row is counted.
        testsupport.TestServer.takeRequest("/api/v8.1/activities/enlists/sign");
        // Rows appear only after the response is handled, so the test polls until exactly one row
        // shows and then asserts it.
        Net.until(() -> Net.rows(a.findViewById(R.id.view_holder)) == 1);
        assertEquals(1, Net.rows(a.findViewById(R.id.view_holder)));
        // A fresh item with id 5 goes straight to the click handler with a null view and position
        // 0. The test therefore checks the id hand-off, not the row views.
        EnlistItem item = new EnlistItem();
        item.setId(5);
        a.onItemClick(null, item, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityTourismDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the id under the "id" extra. The fallback of 0 makes a missing
        // extra fail the check.
        assertEquals(5, next.getIntExtra("id", 0));
    }
}
