/*
 * Checks that both like-list fragments, hosted in VolunteerDetailActivity, ask for the likes of
 * the project whose id came in the host intent, and that they show one row per returned item.
 */
package com.app.ui.fragment.volunteer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.app.ui.activity.volunteer.Net;
import com.app.ui.activity.volunteer.VolunteerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Volunteer likes (志愿者点赞) lists: AppVolunteerZanFragment and VolunteerZanFragment. */
@RunWith(AppTestRunner.class)
public class VolunteerZanFragmentsTest {

    @Test
    public void appLikesAreAskedForTheProjectOfTheScreen() throws Exception {
        // Each empty JSON object in the canned array becomes one row, so two rows are expected.
        MockWebServer server = Net.answer("action=zan", "[{},{}]");
        AppVolunteerZanFragment f = Net.host(VolunteerDetailActivity.class, new AppVolunteerZanFragment(), new Intent().putExtra("id", 7));
        // Paging parameters and everything after them are stripped, so only action and pid are
        // compared; pid=7 comes from the intent's "id" extra.
        assertEquals("/vol/index.php?action=zan&pid=7", Net.next(server, "action=").getPath().replaceAll("&(page|size|pagesize)=.*", ""));
        // The rows arrive asynchronously, so the test waits before counting them.
        Net.until(() -> Net.rows(f.getView()) == 2);
        assertEquals(2, Net.rows(f.getView()));
    }

    @Test
    public void olderLikesAreAskedForTheProjectOfTheScreen() throws Exception {
        MockWebServer server = Net.answer("action=zan", "[{}]");
        VolunteerZanFragment f = Net.host(VolunteerDetailActivity.class, new VolunteerZanFragment(), new Intent().putExtra("id", 8));
        assertEquals("/vol/index.php?action=zan&pid=8", Net.next(server, "action=").getPath().replaceAll("&(page|size|pagesize)=.*", ""));
        Net.until(() -> Net.rows(f.getView()) == 1);
        assertEquals(1, Net.rows(f.getView()));
    }
}
