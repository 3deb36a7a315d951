/*
 * Tests the short-video list fragments against a VideoLiveServer rule. The show helper serves one
 * banner ad and a page of two posts. It then waits until the adapter holds both posts and exactly
 * one header. The first test checks the card layout and the 10赞 like text. It then posts a
 * PhotoItem event on the default EventBus and checks the first post's like fields. The second runs
 * MainLiteVideoFragment through the same helper.
 */
package com.app.ui.fragment.litevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.melnefen.wmjx.R;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.fragment.tabfragment.MainLiteVideoFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import app.util2.PhotoItem;
import post.Post;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Short-video lists: LiteVideoListFragment (channel pushType 64/73) and the 轻视频 tab MainLiteVideoFragment. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LiteVideoListFragmentTest {
    /**
     * As a JUnit rule the server is set up before each test, so answers registered in a test apply
     * to that test only.
     */
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    /**
     * Both the banner and the first page are answered before the fragment is shown, since the wait
     * needs the posts and the header together.
     */
    private LiteVideoListFragment show(LiteVideoListFragment fragment) throws Exception {
        server.answer("/api/v8.1/ads/wmjx/short-banners", "[{\"Title\":\"ad\",\"Banner\":\"http://127.0.0.1:1/b.png\",\"Type\":1}]")
                .answer("/api/v8.1/selfies/20-1", "[{\"id\":100,\"type\":64,\"likes\":10,\"title\":\"江边日落\"},{\"id\":101,\"type\":64}]");
        VideoLiveFragmentHost.show(fragment);
        // The condition needs two posts and one header at once; the banner list of one ad yields
        // that single header.
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getData().size() == 2
                && VideoLiveFragmentHost.listOf(fragment).getHeaderCount() == 1);
        return fragment;
    }

    @Test
    public void videosShowUnderTheBannerAndALikeCountsOnTheRightRow() throws Exception {
        LiteVideoListFragment fragment = show(new LiteVideoListFragment());
        // A card is its cover box, with the title and counts inside it.
        View card = OnScreen.assertRowShown(fragment.getView().findViewById(R.id.view_holder), "江边日落");
        View box = card.findViewById(R.id.lite_video_list_item_img_root_id);
        // The card and its cover box heights may differ by at most a twentieth of the card, e.g.
        // 20 pixels on a 400-pixel card.
        assertEquals(box.getHeight(), card.getHeight(), card.getHeight() / 20.0);
        // Each of the title, like and play text views must have its on-screen rectangle fully
        // inside the cover box's rectangle.
        for (int id : new int[] {R.id.lite_video_list_item_title_id, R.id.lite_video_list_item_zan_id, R.id.lite_video_list_item_play_id}) {
            Rect text = new Rect();
            Rect inBox = new Rect();
            card.findViewById(id).getGlobalVisibleRect(text);
            box.getGlobalVisibleRect(inBox);
            assertTrue(inBox.contains(text));
        }
        // The served likes value 10 shows as 10赞.
        assertEquals("10赞", ((android.widget.TextView) card.findViewById(R.id.lite_video_list_item_zan_id)).getText().toString());
        // what the video page posts when the first video is liked
        EventBus.getDefault().post(new PhotoItem().setPosition(9026).setExtra(0).setData(1));
        // The event carries position 9026, extra 0 and data 1; after it the post at index 0 must
        // show likes 10 + 1 = 11 and liked 1.
        Post first = VideoLiveFragmentHost.<Post>listOf(fragment).getData().get(0);
        assertEquals(11, first.getLikes());
        assertEquals(1, first.getLiked());
    }

    @Test
    public void theMainTabLoadsTheSameListInItsOwnLayout() throws Exception {
        // Passing through the same helper means the main tab must make the same two requests and
        // end with two posts and one header.
        show(new MainLiteVideoFragment());
    }
}
