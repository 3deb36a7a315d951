/*
 * Checks the live list screen, whose fragment asks for its first page 500 ms after setup. Three
 * lives with one recommended should show as four rows, with a divider row at index 1 whose
 * recommend value is -1. Clicking a live starts LiveInteractActivity with that live's id. An empty
 * answer leaves the list with no rows and puts the error layout into state 5.
 */
package com.app.ui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.fragment.main.LiveListMainFragment;
import com.app.ui.view.EmptyLayout;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import program.RecommendItem;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Live list: LiveCspActivity hosting LiveListMainFragment (直播 channel, pushType 61). */
@RunWith(AppTestRunner.class)
public class LiveCspActivityTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    /** Started as the screen starts it: the list asks 500 ms later, once its view exists. */
    private static LiveListMainFragment open() {
        LiveCspActivity activity = Robolectric.buildActivity(LiveCspActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The fragment is found by the "live_tag" tag, not by a container id.
        return (LiveListMainFragment) activity.getSupportFragmentManager().findFragmentByTag("live_tag");
    }

    @Test
    public void livesAreListedWithADividerBeforeTheUnrecommendedAndOpenOnClick() throws Exception {
        // One recommended live followed by two unrecommended ones. The wait below expects four
        // rows: the three lives plus a divider.
        server.answer("/api/v8.1/lives/20-1", "[{\"ID\":1,\"Title\":\"top\",\"recommend\":1},"
                + "{\"ID\":2,\"Title\":\"a\",\"recommend\":0},{\"ID\":3,\"Title\":\"b\",\"recommend\":0}]");
        LiveListMainFragment fragment = open();
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getData().size() == 4);
        OnScreen.assertHasRoom(OnScreen.list(fragment.getView()));
        List<RecommendItem> shown = VideoLiveFragmentHost.<RecommendItem>listOf(fragment).getData();
        // The divider sits at index 1, between the recommended live and the rest.
        assertEquals(-1, shown.get(1).getRecommend());

        // Because of the divider, row 2 is the live with ID 2, so the started intent must carry id
        // 2.
        fragment.onItemClick(null, shown.get(2), 2);
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(LiveInteractActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
    }

    @Test
    public void anEmptyListShowsTheEmptyState() throws Exception {
        server.answer("/api/v8.1/lives/20-1", "[]");
        LiveListMainFragment fragment = open();
        server.await("GET /api/v8.1/lives/20-1");
        EmptyLayout state = fragment.getView().findViewById(R.id.error_layout);
        // The test polls until the error layout reaches state 5, and then checks that the list
        // still has zero rows.
        VideoLiveFragmentHost.waitFor(() -> state.getErrorState() == 5);
        assertEquals(0, VideoLiveFragmentHost.listOf(fragment).getData().size());
    }
}
