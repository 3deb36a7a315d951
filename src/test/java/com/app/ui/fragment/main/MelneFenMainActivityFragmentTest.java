/*
 * Tests the activities channel as it sits inside the user activity centre screen rather than
 * alone: the screen is built, the main looper idled for a second, and the fragment taken from its
 * container id. It is then marked user-visible, as the channel pager does, before the search
 * request is awaited; that request's path must end in page size and page number, 20-1. Once two
 * rows show, opened() fakes a tap on a brief of a given type and reads the next started activity.
 * Type 2 opens the topic screen and type 9 the tourism detail screen, each given the brief's id.
 */
package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.ui.activity.activity.topic.ActivityTopicMainActivity;
import com.app.ui.activity.activity.tourism.ActivityTourismDetailActivity;
import com.app.ui.activity.user.UserActivityCenterActivity;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.bean.activity.ActivityBrief;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Activities channel (活动): MelneFenMainActivityFragment lists activities and opens each by its type. */
@RunWith(AppTestRunner.class)
public class MelneFenMainActivityFragmentTest {

    /**
     * Builds a brief with only id and type set, so the screen chosen can depend on nothing else.
     * It returns the started class's full name and its "id" extra joined by "#", for example the
     * topic screen's name followed by "#3".
     */
    private static String opened(MelneFenMainActivityFragment f, int id, int type) {
        ActivityBrief brief = new ActivityBrief();
        brief.setID(id);
        brief.setType(type);
        f.onItemClick(null, brief, 0);
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        return next.getComponent().getClassName() + "#" + next.getIntExtra("id", 0);
    }

    @Test
    public void channelPageListsActivitiesAndOpensTopicOrTourismDetail() throws Exception {
        // Two served briefs, id 3 of type 2 and id 4 of type 9, one for each screen the tap can
        // open.
        MockWebServer server = Net.answer("/activities/search", "[{\"ID\":3,\"Type\":2},{\"ID\":4,\"Type\":9}]");
        UserActivityCenterActivity host = Robolectric.buildActivity(UserActivityCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MelneFenMainActivityFragment f = (MelneFenMainActivityFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.activity_center_fg_id);
        // shown as the channel pager shows its pages
        f.setUserVisibleHint(true);
        // The path must end in "/20-1": 20 items, first page.
        assertEquals(true, Net.next(server, "/activities/search").getPath().endsWith("/20-1"));
        Net.until(() -> Net.rows(f.getView()) == 2);
        assertEquals(ActivityTopicMainActivity.class.getName() + "#3", opened(f, 3, 2));
        assertEquals(ActivityTourismDetailActivity.class.getName() + "#4", opened(f, 4, 9));
    }
}
