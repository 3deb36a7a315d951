package com.app.ui.fragment.litevideo;

import static org.junit.Assert.assertEquals;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.fragment.tabfragment.MainLiteVideoFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.util2.PhotoItem;
import post.Post;
import testsupport.AppTestRunner;

/** Short-video lists: LiteVideoListFragment (channel pushType 64/73) and the 轻视频 tab MainLiteVideoFragment. */
@RunWith(AppTestRunner.class)
public class LiteVideoListFragmentTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    private LiteVideoListFragment show(LiteVideoListFragment fragment) throws Exception {
        server.answer("/api/v8.1/ads/wmjx/short-banners", "[{\"Title\":\"ad\",\"Banner\":\"http://127.0.0.1:1/b.png\",\"Type\":1}]")
                .answer("/api/v8.1/selfies/20-1", "[{\"id\":100,\"type\":64,\"likes\":10},{\"id\":101,\"type\":64}]");
        VideoLiveFragmentHost.show(fragment);
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getData().size() == 2
                && VideoLiveFragmentHost.listOf(fragment).getHeaderCount() == 1);
        return fragment;
    }

    @Test
    public void videosShowUnderTheBannerAndALikeCountsOnTheRightRow() throws Exception {
        LiteVideoListFragment fragment = show(new LiteVideoListFragment());
        // what the video page posts when the first video is liked
        EventBus.getDefault().post(new PhotoItem().setPosition(9026).setExtra(0).setData(1));
        Post first = VideoLiveFragmentHost.<Post>listOf(fragment).getData().get(0);
        assertEquals(11, first.getLikes());
        assertEquals(1, first.getLiked());
    }

    @Test
    public void theMainTabLoadsTheSameListInItsOwnLayout() throws Exception {
        show(new MainLiteVideoFragment());
    }
}
