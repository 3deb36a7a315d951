/*
 * Tests the vote homepage screen. One test only checks that id 7 is requested. The other answers
 * with a vote and checks several things: the title, the project fragment placed in the view pager,
 * room on a phone-sized screen, and the screens opened by the search, ranking and sign-up words.
 * Setup resets the shared server and queues 404s for tests that give no answer of their own.
 */
package com.app.ui.activity.activity.vote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Votes: ActivityVoteActivity (vote homepage) loads its vote. */
@RunWith(AppTestRunner.class)
public class ActivityVoteActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Clears earlier recorded requests and queues three 404 responses, so that the
        // request-only test needs no body.
        server = TestServer.get();
        TestServer.clearRequests();
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(404));
        }
    }

    /**
     * Drives create, start and resume, idles the main looper so queued start-up work runs, then
     * looks up the request for the given path.
     */
    private RecordedRequest started(Class<? extends Activity> screen, Intent intent, String path) throws InterruptedException {
        Robolectric.buildActivity(screen, intent).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return TestServer.takeRequest(path);
    }

    @Test
    public void voteHomepageLoadsTheVote() throws Exception {
        // Passes only through TestServer.takeRequest finding the path built from the id extra 7.
        started(ActivityVoteActivity.class, new Intent().putExtra("id", 7), "/api/v8.1/activities/votes/7");
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theLoadedVoteShowsItsTitleAndItsProjectTab() throws Exception {
        // The answered vote carries an empty Items list and UserCanIn true, and needs nothing
        // beyond the title to show.
        com.app.ui.activity.volunteer.Net.answer(
                "/votes/7", "{\"ID\":7,\"Title\":\"最美乡村\",\"Type\":2,\"Items\":[],\"UserCanIn\":true,"
                        + "\"StartTime\":\"2024-05-01T08:00:00\",\"EndTime\":\"2024-05-31T20:00:00\"}");
        ActivityVoteActivity vote = Robolectric.buildActivity(ActivityVoteActivity.class, new Intent().putExtra("id", 7)).setup().get();
        // Consumes the vote request so that the loaded state is awaited after the answer has been
        // sent.
        TestServer.takeRequest("/api/v8.1/activities/votes/7");
        android.widget.TextView title = vote.findViewById(com.melnefen.wmjx.R.id.activity_detail_title_id);
        // The answer is applied asynchronously, so the test waits until the title text matches
        // before asserting it.
        com.app.ui.activity.volunteer.Net.until(() -> "最美乡村".contentEquals(title.getText()));
        assertEquals("最美乡村", title.getText().toString());
        // The project tab's page stands in the tab container.
        androidx.fragment.app.Fragment project = vote.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.app.ui.fragment.vote.VoteActivityFragment).findFirst().orElse(null);
        org.junit.Assert.assertNotNull(project);
        // The fragment's view must sit directly inside the detail view pager, not somewhere else
        // in the layout.
        assertEquals(vote.findViewById(com.melnefen.wmjx.R.id.activity_detail_viewpager), project.getView().getParent());
        // Title, dates, tabs and the project list each have room on a phone's screen, and so do search,
        // ranking and sign-up, which take their taps.
        testsupport.OnScreen.assertShown(title);
        testsupport.OnScreen.assertShown(vote.findViewById(com.melnefen.wmjx.R.id.activity_detail_bm_jz_id));
        testsupport.OnScreen.assertShown(vote.findViewById(com.melnefen.wmjx.R.id.activity_detail_tl_1));
        testsupport.OnScreen.assertShown(project.getView());
        // Each tap is found by its word starting from the title's view. The next started activity
        // names the screen it opened: search opens the player list, ranking opens the sorted
        // player list, and sign-up opens the post screen.
        com.app.ui.activity.volunteer.Net.tap(title, "搜索");
        assertEquals(ActivityVotePlayerActivity.class.getName(), shadowOf(vote).getNextStartedActivity().getComponent().getClassName());
        com.app.ui.activity.volunteer.Net.tap(title, "排行榜");
        assertEquals(ActivityVotePlayerSortActivity.class.getName(), shadowOf(vote).getNextStartedActivity().getComponent().getClassName());
        com.app.ui.activity.volunteer.Net.tap(title, "我要报名");
        assertEquals(ActivityVotePostActivity.class.getName(), shadowOf(vote).getNextStartedActivity().getComponent().getClassName());
    }
}
