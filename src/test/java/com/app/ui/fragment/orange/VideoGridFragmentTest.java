/*
 * Robolectric test of the video grid channel. It serves a page of n videos, with ids 1 to n, for
 * category 12 and shows the fragment in VideoLiveFragmentHost. With 7 videos the first five fill
 * the banner and the grid holds videos 6 and 7; tapping video 6 opens the video detail screen with
 * id 6. With 3 videos all of them fit in the banner, so the list gets its header and no grid rows.
 */
package com.app.ui.fragment.orange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.ui.activity.orage.OrageDetailVedioActivity;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.feed.FeedItem;
import testsupport.AppTestRunner;

/** Video grid channel (VideoGridFragment, channel pushType 24). */
@RunWith(AppTestRunner.class)
public class VideoGridFragmentTest {
    /**
     * The rule supplies the server that answers the video page for each test.
     */
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    /**
     * Builds a JSON array of videos with ID i and Title v<i> for i from 1 to videos, serves it as
     * page 20-1, and shows a fragment set to category 12.
     */
    private VideoGridFragment showWith(int videos) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= videos; i++) json.append(i > 1 ? "," : "").append("{\"ID\":").append(i).append(",\"Title\":\"v").append(i).append("\"}");
        server.answer("/api/v8.1/ovideos/20-1", json.append("]").toString());
        VideoGridFragment fragment = new VideoGridFragment();
        fragment.setCategory("12");
        VideoLiveFragmentHost.show(fragment);
        return fragment;
    }

    @Test
    public void firstFiveGoToTheBannerAndTheRestToTheGridWhichOpensTheVideo() throws Exception {
        VideoGridFragment fragment = showWith(7);
        // 7 videos minus the 5 that fill the banner leaves 2 grid rows.
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getData().size() == 2);
        FeedItem first = VideoLiveFragmentHost.<FeedItem>listOf(fragment).getData().get(0);
        // The grid's first item is the sixth video, the first one past the banner.
        assertEquals(6, first.getID());
        fragment.onItemClick(null, first, 0);
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(OrageDetailVedioActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("id", 0));
    }

    @Test
    public void aPageThatAllFitsInTheBannerLeavesTheGridEmpty() throws Exception {
        VideoGridFragment fragment = showWith(3);
        // The wait is on the header, because an empty grid gives no row count to wait for.
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getHeaderCount() == 1);
        assertEquals(0, VideoLiveFragmentHost.listOf(fragment).getData().size());
    }
}
