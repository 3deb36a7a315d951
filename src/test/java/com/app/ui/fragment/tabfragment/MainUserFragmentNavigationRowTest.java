/*
 * Checks the "我的" tab's navigation rows from start to finish. One navigation entry is served, and
 * the fragment is attached to a fully set-up MainActivity. The test waits for the row list to
 * fill, then checks the row's title and the link that a tap puts on the started activity's intent.
 */
package com.app.ui.fragment.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ui.T4Support;
import com.app.ui.activity.MainActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import testsupport.AppTestRunner;

/** "我的" tab's navigation rows (MainUserFragment in MainActivity): a row shows its title and a tap opens its link. */
@RunWith(AppTestRunner.class)
public class MainUserFragmentNavigationRowTest {
    @Test
    public void aRowShowsItsTitleAndATapOpensItsLink() throws Exception {
        // Only the navigations path is answered, and its one entry is why exactly one row is
        // expected below.
        T4Support.serve(Collections.singletonMap("/users/navigations", "[{\"title\":\"n1\",\"link\":\"https://127.0.0.1/n1\"}]"));
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainUserFragment fragment = new MainUserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LinearLayout rows = fragment.getView().findViewById(R.id.user_navigations_list_root_id);
        // The rows are added after the answer arrives, not during commitNow, so the count is
        // polled instead of asserted at once.
        T4Support.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("n1", ((TextView) rows.getChildAt(0).findViewById(R.id.user_center_navigation_title_id)).getText().toString());
        // Drops whatever was started while the host was set up, so the next started activity read
        // below is the one the tap causes.
        shadowOf(host).clearNextStartedActivities();
        // The row hands its tap to the screen's click(View), which opens the row's link.
        rows.getChildAt(0).findViewById(R.id.user_center_navigation_click_id).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // The row's link travels in the "id" extra, not in the intent's data.
        assertEquals("https://127.0.0.1/n1", next.getStringExtra("id"));
    }
}
