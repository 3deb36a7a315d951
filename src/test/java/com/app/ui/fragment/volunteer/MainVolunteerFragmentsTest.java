/*
 * Drives the volunteer project screens under Robolectric against a MockWebServer. Net.answer gives
 * path fragments canned JSON bodies, and the fragment is hosted in an activity. The main looper is
 * advanced so requests go out, and Net.next pulls recorded requests so their paths and query
 * parameters can be checked. Row and tab assertions then read the hosted fragment's views, or the
 * intent that its activity started.
 */
package com.app.ui.fragment.volunteer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.volunteer.CivilizeVolunteerDetailActivity;
import com.app.ui.activity.volunteer.CivilizeVolunteerMyActivity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.dialog.RowClicks;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** All volunteer projects: MainVolunteerFragment (category tabs, search box) and MainVolunteerItemFragment (one category's projects). */
@RunWith(AppTestRunner.class)
public class MainVolunteerFragmentsTest {

    @Test
    public void categoryListsItsProjectsAndOpensOne() throws Exception {
        // Any request containing "project-top" gets an empty array, and any containing "cid=" gets
        // two projects with p_id 11 and 12, so the list should end with exactly two rows.
        MockWebServer server = Net.answer("project-top", "[]", "cid=", "[{\"p_id\":11},{\"p_id\":12}]");
        MainVolunteerItemFragment f = new MainVolunteerItemFragment();
        // The category is set before hosting, and it reappears as cid=2 in the list request
        // checked below.
        f.setCategoryId(2);
        Net.host(com.app.ui.activity.volunteer.AllVolunteerMainActivity.class, f, new Intent());
        // One second of looper time lets the fragment send its start-up requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the top projects and the list are asked for at once, in either order
        java.util.List<String> paths = new java.util.ArrayList<>();
        // Keeps reading requests until both expected paths have been seen; pagesize's value is cut
        // off below, so the check does not depend on the page size.
        while (!paths.contains("/api/v8.1/ads/wmjx/project-top") || !paths.contains("/vol/index.php?cid=2&pagesize=")) {
            okhttp3.mockwebserver.RecordedRequest request = Net.next(server);
            // Fails instead of looping on if no request is left, or if 20 arrive without both
            // paths.
            org.junit.Assert.assertTrue(paths.toString(), request != null && paths.size() < 20);
            paths.add(request.getPath().replaceAll("(pagesize=).*", "$1"));
        }
        // The rows are filled asynchronously, so the test waits until both canned projects are
        // listed.
        Net.until(() -> Net.rows(f.getView()) == 2);
        // Position 1 is the second row, the project with p_id 12.
        RowClicks.tap(f.getView().findViewById(R.id.view_holder), 1);
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(CivilizeVolunteerDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row's p_id, 12, arrives as the int extra "id".
        assertEquals(12, next.getIntExtra("id", 0));
    }

    @Test
    public void switchingTabsClearsTheSearch() throws Exception {
        // Every list request, whatever its category, gets an empty list.
        MockWebServer server = Net.answer("cid=", "[]");
        MainVolunteerFragment f = Net.host(new MainVolunteerFragment(), new Intent());
        ViewPager pager = f.getView().findViewById(R.id.volunteer_viewpager_id);
        // The pager has one page per entry of volunteer_city_array.
        assertEquals(f.getResources().getStringArray(R.array.volunteer_city_array).length, pager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText search = f.getView().findViewById(R.id.search_edit_id);
        search.setText("park");
        testsupport.OnScreen.withWord(f.getView(), "搜索").performClick();
        // The search runs on the first tab, category 0, and carries the typed word as keyword.
        assertEquals(true, Net.next(server, "&keyword=park").getPath().contains("cid=0"));
        // Switching to page 1 has to empty the search box and send a fresh list request.
        f.onPageSwitched(1);
        assertEquals("", search.getText().toString());
        // That request, still matched on cid=0, carries no keyword parameter.
        assertEquals(false, Net.next(server, "cid=0").getPath().contains("keyword"));
    }

    @Test
    public void aSearchForWordsWithAnAmpersandSendsThemWhole() throws Exception {
        MockWebServer server = Net.answer("cid=", "[]");
        MainVolunteerFragment f = Net.host(new MainVolunteerFragment(), new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText search = f.getView().findViewById(R.id.search_edit_id);
        search.setText("助老&助残");
        testsupport.OnScreen.withWord(f.getView(), "搜索").performClick();
        // queryParameter decodes the URL, so getting "助老&助残" back whole shows the ampersand was
        // encoded rather than starting a second parameter.
        assertEquals("助老&助残", Net.next(server, "keyword=").getRequestUrl().queryParameter("keyword"));
    }

    @Test
    public void leavingMyProjectsBringsTheProjectsTabBackToItsFirstCategory() throws Exception {
        Net.answer("cid=", "[]");
        MainVolunteerFragment f = Net.host(new MainVolunteerFragment(), new Intent());
        ViewPager pager = f.getView().findViewById(R.id.volunteer_viewpager_id);
        // Moves the pager off its first page so that the reset can be seen.
        pager.setCurrentItem(2);
        CivilizeVolunteerMyActivity my = Robolectric.buildActivity(CivilizeVolunteerMyActivity.class).setup().get();
        // The right-hand title-bar button of CivilizeVolunteerMyActivity is the action that should
        // send the pager back.
        my.findViewById(R.id.app_title_right_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs the posted work, the pager is on page 0 again.
        assertEquals(0, pager.getCurrentItem());
    }
}
