/*
 * Checks that the live grid leaves out the broadcast named by the "id" extra of the host's intent
 * and keeps the others in their server order.
 */
package com.app.ui.fragment.live;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import program.RecommendItem;
import testsupport.AppTestRunner;

/** Other live broadcasts grid (LiveMoreFragment), shown beside the broadcast given by the "id" extra. */
@RunWith(AppTestRunner.class)
public class LiveMoreFragmentTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    public void theOpenBroadcastIsLeftOutOfTheGrid() throws Exception {
        // Three broadcasts, with IDs 4, 5 and 6. With id 5 in the intent, the grid is expected to
        // hold 4 and then 6.
        server.answer("/api/v8.1/lives/20-1", "[{\"ID\":4,\"Title\":\"a\"},{\"ID\":5,\"Title\":\"open\"},{\"ID\":6,\"Title\":\"b\"}]");
        LiveMoreFragment fragment = new LiveMoreFragment();
        VideoLiveFragmentHost.show(fragment, new Intent().putExtra("id", 5));
        // Loading starts here, and the wait below ends once the list holds two rows.
        fragment.onSecondaryAction();
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getData().size() == 2);
        List<RecommendItem> shown = VideoLiveFragmentHost.<RecommendItem>listOf(fragment).getData();
        assertEquals(4, shown.get(0).getID());
        assertEquals(6, shown.get(1).getID());
    }
}
