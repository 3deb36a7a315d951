/*
 * Exercises the short-video screens against a stubbed VideoLiveServer. The detail screens fetch
 * their videos by id with a POST search and hand them to the play-list fragment, and the feed
 * variant pages through a news list. The player screen and the home screen are checked on their
 * own. The helper open builds a screen with its ids as one string extra. playedAfterLoad waits for
 * the play-list fragment, reads the videos stored under _data in the activity's intent, and waits
 * until the list's adapter holds that many. Tests that play media first register the URL with
 * ShadowMediaPlayer.
 */
package com.app.ui.activity.litevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.view.liteBar.NavItemView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import post.Post;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Short videos: LiteVideoDetailActivity / LiteVideoNewsDetailActivity with their play lists (LiteVideoPlayListFragment, LiteVideoPlayNewsListFragment), LiteVedioPlayActivity and VideoPlayActivity. */
@RunWith(AppTestRunner.class)
public class LiteVideoDetailActivityTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    /**
     * Builds and fully sets up the screen, with the ids as one comma-separated string under id. A
     * null ids leaves the extra out, which is the no-id case.
     */
    private static <A extends FragmentActivity> A open(Class<A> screen, String ids) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (ids != null) intent.putExtra("id", ids);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The videos handed to the play list, once it shows them all. */
    @SuppressWarnings("unchecked")
    private static List<Post> playedAfterLoad(FragmentActivity activity) throws InterruptedException {
        // The fragment is added after setup returns, so this waits for it before any view lookups.
        // The _data extra is read only after this wait.
        VideoLiveFragmentHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.lite_video_play_fg_id) != null);
        List<Post> data = (List<Post>) activity.getIntent().getSerializableExtra("_data");
        RecyclerView pages = activity.getSupportFragmentManager().findFragmentById(R.id.lite_video_play_fg_id)
                .getView().findViewById(R.id.view_holder);
        // The adapter count equalling the size of _data shows that the fragment has taken every
        // video handed to it.
        VideoLiveFragmentHost.waitFor(() -> pages.getAdapter().getItemCount() == data.size());
        OnScreen.assertHasRoom(pages);
        // The shown page fills the list: its video frame, under the player's controls, has the room.
        OnScreen.assertHasRoom(pages.getChildAt(0).findViewById(R.id.video_view));
        return data;
    }

    @Test
    public void detailFetchesTheIdsAndPlaysThemInIdOrder() throws Exception {
        // The reply lists 3, 7 and 9, in that order, and includes 9, which was not asked for. The
        // screen must keep only 7 and 3, in the requested order.
        server.answer("/api/v8.1/selfies/search", "[{\"id\":3},{\"id\":7},{\"id\":9}]");
        LiteVideoDetailActivity activity = open(LiteVideoDetailActivity.class, "7, 3");

        server.await("POST /api/v8.1/selfies/search");
        // The space in "7, 3" is dropped, and the body carries the ids as the numbers [7,3].
        assertTrue(server.body("POST /api/v8.1/selfies/search").contains("\"ids\":[7,3]"));
        List<Post> data = playedAfterLoad(activity);
        assertEquals(2, data.size());
        assertEquals(7, data.get(0).getId());
        assertEquals(3, data.get(1).getId());
        // pos must end up as 3. A value of 0, the default passed here, would also result if the
        // extra were never set.
        assertEquals(3, activity.getIntent().getIntExtra("pos", 0));

        // a pull to refresh asks for the first page of the short-video feed
        server.answer("/api/v8.1/selfies/20-1", "[]");
        ((com.app.ui.fragment.litevideo.LiteVideoPlayListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.lite_video_play_fg_id)).onRefresh();
        // The refresh goes to the feed's page 20-1, not to the id search used at start.
        server.await("GET /api/v8.1/selfies/20-1");
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnLikeBesideTheAuthorAndTitleSendsTheLike() throws Exception {
        // Nothing listens on port 1. ShadowMediaPlayer serves the media info registered for this
        // URL: 1000 ms long, prepared with no delay.
        String url = "http://127.0.0.1:1/7.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        server.answer("/api/v8.1/selfies/search", "[{\"id\":7,\"title\":\"River at dusk\",\"video\":\"" + url
                + "\",\"user\":{\"id\":2,\"nick\":\"ann\"}}]");
        server.answer("/api/v8.1/selfies/7/like", "\"ok\"");
        LiteVideoDetailActivity activity = open(LiteVideoDetailActivity.class, "7");
        server.await("POST /api/v8.1/selfies/search");
        playedAfterLoad(activity);
        // Runs 100 ms of posted main-looper work, so that the overlay is laid out before positions
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View screen = activity.getWindow().getDecorView();
        // Over the video: the author and the title at the bottom, the like, comment and share on the right.
        View author = OnScreen.withWord(screen, "ann");
        TextView title = screen.findViewById(R.id.play_item_title_id);
        assertTrue(title.getText().toString().contains("River at dusk"));
        View like = OnScreen.withWord(screen, "点赞");
        OnScreen.assertApart(author, title, like, OnScreen.withWord(screen, "评论"), OnScreen.withWord(screen, "分享"));
        // getLocationOnScreen fills the x coordinate at index 0 and the y coordinate at index 1.
        int[] at = new int[2];
        int[] likeAt = new int[2];
        author.getLocationOnScreen(at);
        like.getLocationOnScreen(likeAt);
        // The author's top edge must lie below half the decor view's height. The like button's
        // left edge must lie further right than the author's x plus the full width of the title.
        assertTrue(at[1] > screen.getHeight() / 2 && likeAt[0] > at[0] + title.getWidth());
        OnScreen.tap(like);
        // The like goes out as a GET on video 7's like path.
        server.await("GET /api/v8.1/selfies/7/like");
    }

    @Test
    public void aFeedPageThatFailsIsAskedForAgainOnTheNextSwipe() throws Exception {
        // A short-video feed opened from a news list (type 64), as FreelyTopicMainListActivity opens it.
        server.answer("/api/v8.1/topics/64/news/20-1", "[{\"id\":7,\"type\":64},{\"id\":8,\"type\":64}]");
        // The feed variant's search uses this videos-prefixed path, not the one the id-only detail
        // posts to.
        server.answer("/api/v8.1/videos/selfies/search", "[{\"id\":7},{\"id\":8}]");
        // news_url is the list path that the feed later pages through, and its page 20-2 is
        // awaited below. Here id is an int, not the string that open puts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteVideoDetailActivity.class)
                .putExtra("news_url", "/topics/64/news").putExtra("news_pos", 1).putExtra("id", 7);
        LiteVideoDetailActivity activity = Robolectric.buildActivity(LiteVideoDetailActivity.class, intent).setup().get();
        VideoLiveFragmentHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.lite_video_play_fg_id) != null);
        RecyclerView pages = activity.getSupportFragmentManager().findFragmentById(R.id.lite_video_play_fg_id)
                .getView().findViewById(R.id.view_holder);
        // Both videos from the first page must be in the list before the first swipe.
        VideoLiveFragmentHost.waitFor(() -> pages.getAdapter().getItemCount() == 2);

        // The next page fails (no network, a server error); the next swipe asks for it again.
        pages.scrollBy(0, 50);
        // A 50-pixel scroll is enough to ask for page 20-2. No answer is registered for it, so
        // that request fails.
        server.await("GET /api/v8.1/topics/64/news/20-2");
        // Lets the failed reply be handled on the main looper before the second swipe.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        pages.scrollBy(0, 50);
        // Passes only when the same page 20-2 is requested a second time, rather than being
        // skipped.
        VideoLiveFragmentHost.waitFor(() -> server.count("GET /api/v8.1/topics/64/news/20-2") == 2);
    }

    @Test
    public void detailWithoutAnIdPlaysWithoutAsking() throws Exception {
        // Without ids the play list is added straight away, and the search is never sent.
        LiteVideoDetailActivity activity = open(LiteVideoDetailActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.lite_video_play_fg_id));
        server.assertNotAsked("POST /api/v8.1/selfies/search");
    }

    @Test
    public void detailShowsNoPlayerWhenTheSearchFails() throws Exception {
        // No answer is registered for the search, so it fails. The sleep and the idle give that
        // failure time to be handled before the check that no play-list fragment was added.
        LiteVideoDetailActivity activity = open(LiteVideoDetailActivity.class, "5");
        server.await("POST /api/v8.1/selfies/search");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.lite_video_play_fg_id));
    }

    @Test
    public void newsDetailFetchesTheIdsAndPlaysThemInIdOrder() throws Exception {
        server.answer("/api/v8.1/selfies/search", "[{\"id\":4},{\"id\":9}]");
        // No space after the comma here; the next test covers the spaced form.
        LiteVideoNewsDetailActivity activity = open(LiteVideoNewsDetailActivity.class, "9,4");

        server.await("POST /api/v8.1/selfies/search");
        List<Post> data = playedAfterLoad(activity);
        assertEquals(9, data.get(0).getId());
        assertEquals(4, data.get(1).getId());
    }

    @Test
    public void newsDetailTakesIdsWithASpaceAfterTheComma() throws Exception {
        server.answer("/api/v8.1/selfies/search", "[{\"id\":4},{\"id\":9}]");
        LiteVideoNewsDetailActivity activity = open(LiteVideoNewsDetailActivity.class, "9, 4");

        server.await("POST /api/v8.1/selfies/search");
        // As in the detail screen, the space is dropped and the ids go out as numbers in the
        // requested order.
        assertTrue(server.body("POST /api/v8.1/selfies/search").contains("\"ids\":[9,4]"));
        List<Post> data = playedAfterLoad(activity);
        assertEquals(9, data.get(0).getId());
        assertEquals(4, data.get(1).getId());
    }

    @Test
    public void videoPlayPlaysTheUrlAndFinishesWhenPlaybackCompletes() {
        String url = "http://127.0.0.1:1/a.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("video_url", url);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        IjkVideoView video = activity.findViewById(R.id.video_play_id);
        // Once the looper idles, the player must have reached state 3 while the activity is still
        // open.
        assertEquals(3, video.getCurrentPlayState());
        assertTrue(!activity.isFinishing());
        // onCompletion is called directly, as when the clip ends, and the activity must then
        // finish.
        video.onCompletion();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playHomeShowsThePlayListAndSwitchesTheBottomBar() {
        // Built without an intent, so the play list is shown with no ids.
        LiteVedioPlayActivity activity = Robolectric.buildActivity(LiteVedioPlayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.lite_video_play_fg_id));
        NavItemView one = activity.findViewById(R.id.nav_one);
        NavItemView four = activity.findViewById(R.id.nav_four);
        // The first tab starts selected and the fourth does not.
        assertTrue(one.isSelected() && !four.isSelected());
        // the bar's add button sits between the second and third tabs
        activity.click(four);
        // Selection must move wholly from the first tab to the fourth.
        assertTrue(four.isSelected() && !one.isSelected());
    }
}
