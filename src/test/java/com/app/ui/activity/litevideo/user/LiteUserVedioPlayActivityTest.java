/*
 * Drives the player screen directly with a list of Post objects and a start position. open passes
 * them as extras, idles the main looper and returns the paging RecyclerView. post(id) gives each
 * video its own URL and registers that URL with ShadowMediaPlayer so the player can prepare it.
 * The tests check paging, the comments tap, a follow event sent over EventBus, the topic links,
 * one play count per play, skipping a leading draft, and the overlay counts with a like.
 */
package com.app.ui.activity.litevideo.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.T4Support;
import com.app.ui.view.litePage.LinkClickSpan;
import com.melnefen.wmjx.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.article.ArticleExtend;
import app.bean.follow.FollowableUser;
import app.bean.follow.Topic;
import app.util2.PhotoItem;
import app.video.list.ImagePagerAdapter;
import post.Post;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;

/** One user's / subject's / music's videos: LiteUserVedioPlayActivity hosting LiteUserVideoPlayListFragment. */
@RunWith(AppTestRunner.class)
public class LiteUserVedioPlayActivityTest {
    /**
     * The "_data", "pos" and "page" extras carry the videos, the start index and page 1. The
     * fragment's view_holder list is returned only after the looper has been idled.
     */
    private static RecyclerView open(ArrayList<Post> videos, int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteUserVedioPlayActivity.class)
                .putExtra("_data", videos).putExtra("pos", pos).putExtra("page", 1);
        LiteUserVedioPlayActivity activity = Robolectric.buildActivity(LiteUserVedioPlayActivity.class, intent).setup().get();
        // Idling runs the work the screen posted during setup, so the pages exist before a test
        // reads children or counts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.lite_video_play_fg_id)
                .getView().findViewById(R.id.view_holder);
    }

    /** A video post; the player, laid out on screen, starts the shown one. */
    private static Post post(int id) {
        // Each post gets its own URL, built from its id. The shadow player learns that URL as a
        // 1000 ms clip with no preparation delay.
        Post post = new Post();
        post.setId(id);
        String url = "http://127.0.0.1:1/" + id + ".mp4";
        post.setVideo(url);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return post;
    }

    @Test
    public void playerPagesThroughTheVideosItWasGiven() {
        ArrayList<Post> videos = new ArrayList<>();
        // Three videos are passed and the player starts on the middle one, at index 1.
        for (int i = 1; i <= 3; i++) videos.add(post(i));
        RecyclerView pages = open(videos, 1);
        assertEquals(3, pages.getAdapter().getItemCount());
        // The shown page fills the list: its video frame, under the player's controls, has the room.
        OnScreen.assertHasRoom(pages.getChildAt(0).findViewById(R.id.video_view));
        // A page as tall as the list means exactly one video fills the screen at a time.
        assertEquals(pages.getHeight(), pages.getChildAt(0).getHeight());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnCommentOverTheVideoOpensItsComments() throws Exception {
        ArrayList<Post> videos = new ArrayList<>();
        Post video = post(5);
        FollowableUser author = new FollowableUser();
        author.setNick("ann");
        video.setUser(author);
        videos.add(video);
        // Requests are cleared before opening, so takeRequest below can only match what this
        // screen asks for.
        TestServer.clearRequests();
        RecyclerView pages = open(videos, 0);
        OnScreen.assertHasRoom(pages.getChildAt(0).findViewById(R.id.video_view));
        OnScreen.tap(OnScreen.withWord(pages, "评论"));
        // The comments request must carry the video's id, 5.
        TestServer.takeRequest("/api/v8.1/comments/0/5/20-1");
    }

    @Test
    public void aFollowMadeOnAnotherScreenMarksThatAuthorNotTheShownOne() {
        ArrayList<Post> videos = new ArrayList<>();
        for (int id = 6107; id <= 6108; id++) {
            Post video = post(id);
            FollowableUser author = new FollowableUser();
            author.setId(id);
            video.setUser(author);
            videos.add(video);
        }
        RecyclerView pages = open(videos, 0);
        // The author's page (LiteUserCenterActivity) follows user 6108 while user 6107's video is shown.
        EventBus.getDefault().post(new PhotoItem().setPosition(9029).setExtra(6108).setData(1));
        shadowOf(Looper.getMainLooper()).idle();
        ImagePagerAdapter adapter = (ImagePagerAdapter) pages.getAdapter();
        // Only the item whose author id matches the event's 6108 changes to 1. The shown author,
        // 6107, stays at 0.
        assertEquals(0, adapter.getItem(0).getUser().getFollow());
        assertEquals(1, adapter.getItem(1).getUser().getFollow());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void eachTopicOfTheVideoIsALinkOverItsOwnName() {
        ArrayList<Post> videos = new ArrayList<>();
        Post video = post(6109);
        // The title mentions Run and Sea, and topics with the same names are attached below. The
        // linked text is expected to read "#Run#" and "#Sea#", with a closing # the title does not
        // have.
        video.setTitle("Go #Run #Sea now");
        ArticleExtend extend = new ArticleExtend();
        List<Topic> topics = new ArrayList<>();
        for (String name : new String[] {"Run", "Sea"}) {
            Topic topic = new Topic();
            topic.setTitle(name);
            topics.add(topic);
        }
        extend.setTopicials(topics);
        video.setExtend(extend);
        videos.add(video);
        TextView shown = open(videos, 0).getChildAt(0).findViewById(R.id.spacallist);
        OnScreen.assertShown(shown);
        Spanned text = (Spanned) shown.getText();
        List<String> linked = new ArrayList<>();
        // Collects the text under each LinkClickSpan. The assert expects exactly two links, Run
        // first and then Sea.
        for (LinkClickSpan link : text.getSpans(0, text.length(), LinkClickSpan.class)) {
            linked.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        }
        assertEquals(Arrays.asList("#Run#", "#Sea#"), linked);
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aLongVideoPausedAndPlayedOnSoonAfterItStartsIsCountedAsPlayedOnce() throws Exception {
        ArrayList<Post> videos = new ArrayList<>();
        Post video = post(5);
        // The same URL is registered again as 60000 ms, which makes this video long enough for the
        // play count.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideo()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        videos.add(video);
        // The user is marked as signed in before the screen opens.
        user.UserManager.getInstance().setLoggedIn(true);
        TestServer.clearRequests();
        View page = open(videos, 0).getChildAt(0);
        // The play button, over the playing video, pauses it and plays it on.
        OnScreen.tap(page.findViewById(R.id.start_play));
        OnScreen.tap(page.findViewById(R.id.start_play));
        // Six seconds of looper time lets any delayed count request fire, including a second one
        // if the pause and resume caused it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        TestServer.takeRequest("/api/v8.1/users/integral/tvideo/5");
        // The first takeRequest must find one count. If a second call finds another, the
        // IllegalStateException fails the test; if it does not, it throws the AssertionError
        // caught below.
        try {
            TestServer.takeRequest("/api/v8.1/users/integral/tvideo/5");
            throw new IllegalStateException("the play was counted twice");
        } catch (AssertionError once) {
            // the only count
        }
    }

    @Test
    public void aLeadingDraftCardIsNotPlayed() {
        ArrayList<Post> videos = new ArrayList<>();
        // Three posts are passed with the draft at index 0. An item count of 2 means the draft
        // card is left out of the pages.
        Post draft = post(0);
        draft.setDrafts(true);
        videos.add(draft);
        videos.add(post(1));
        videos.add(post(2));
        assertEquals(2, open(videos, 2).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theOverlayShowsTheVideosAuthorTitleAndCountsAndALikeTurnsItsIcon() throws Exception {
        ArrayList<Post> videos = new ArrayList<>();
        Post video = post(5);
        FollowableUser author = new FollowableUser();
        author.setNick("ann");
        video.setUser(author);
        video.setTitle("Harbour at dawn");
        video.setLikes(12);
        video.setCommentCount(3);
        videos.add(video);
        user.UserManager.getInstance().setLoggedIn(true);
        // A stubbed answer for the like path, which the tap below triggers.
        T4Support.serve(Collections.singletonMap("/selfies/5/like", "\"ok\""));
        View page = open(videos, 0).getChildAt(0);
        TextView likes = page.findViewById(R.id.play_like_click_txt_id);
        for (int id : new int[] {R.id.play_item_user_name_id, R.id.play_item_title_id, R.id.play_like_click_txt_id, R.id.play_like_click_comment_txt_id}) {
            OnScreen.assertShown(page.findViewById(id));
        }
        assertEquals("ann", ((TextView) page.findViewById(R.id.play_item_user_name_id)).getText().toString());
        assertEquals("Harbour at dawn", ((TextView) page.findViewById(R.id.play_item_title_id)).getText().toString());
        assertEquals("12", likes.getText().toString());
        assertEquals("3", ((TextView) page.findViewById(R.id.play_like_click_comment_txt_id)).getText().toString());

        OnScreen.tap(page.findViewById(R.id.play_like_click_root_id));
        T4Support.request("GET /api/v8.1/selfies/5/like");
        // The like count goes from 12 to 13 only after the server's answer, so the test waits for
        // it.
        T4Support.waitFor(() -> "13".contentEquals(likes.getText()));
        assertEquals("13", likes.getText().toString());
        // The like icon's background must have been created from video_dz_yes.
        assertEquals(R.mipmap.video_dz_yes, shadowOf(page.findViewById(R.id.play_like_click_img_id).getBackground()).getCreatedFromResId());
    }
}
