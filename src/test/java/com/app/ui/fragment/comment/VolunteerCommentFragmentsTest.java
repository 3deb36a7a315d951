/*
 * Hosts each volunteer comment fragment in the volunteer detail screen with a project id in the
 * "id" extra. Each test checks that the request names that project and that the list shows one row
 * per entry in the answer.
 */
package com.app.ui.fragment.comment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.app.ui.activity.volunteer.Net;
import com.app.ui.activity.volunteer.VolunteerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Volunteer project comments: AppVolunteerCommentFragment (app API) and VolunteerCommentFragment (replies). */
@RunWith(AppTestRunner.class)
public class VolunteerCommentFragmentsTest {

    @Test
    public void appCommentsAreAskedForTheProjectOfTheScreen() throws Exception {
        MockWebServer server = Net.answer("action=comments", "[{},{},{}]");
        AppVolunteerCommentFragment f = Net.host(VolunteerDetailActivity.class, new AppVolunteerCommentFragment(), new Intent().putExtra("id", 31));
        String path = Net.next(server, "action=").getPath();
        // The regex drops everything from the first page or size parameter to the end;
        // "/vol/index.php?action=comments&pid=31&page=1&size=10" becomes
        // "/vol/index.php?action=comments&pid=31", which holds only while pid comes before the
        // paging parameters.
        assertEquals("/vol/index.php?action=comments&pid=31", path.replaceAll("&(page|size|pagesize)=.*", ""));
        // The answer holds three empty objects, and each still makes a row.
        Net.until(() -> Net.rows(f.getView()) == 3);
        assertEquals(3, Net.rows(f.getView()));
    }

    @Test
    public void repliesAreAskedForTheProjectOfTheScreen() throws Exception {
        MockWebServer server = Net.answer("action=replys", "[{},{}]");
        VolunteerCommentFragment f = Net.host(VolunteerDetailActivity.class, new VolunteerCommentFragment(), new Intent().putExtra("id", 32));
        String path = Net.next(server, "action=").getPath();
        assertEquals("/vol/index.php?action=replys&pid=32", path.replaceAll("&(page|size|pagesize)=.*", ""));
        // The two reply entries give two rows.
        Net.until(() -> Net.rows(f.getView()) == 2);
        assertEquals(2, Net.rows(f.getView()));
    }
}
