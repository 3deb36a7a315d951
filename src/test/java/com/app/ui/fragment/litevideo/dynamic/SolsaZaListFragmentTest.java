/*
 * Tests SolsaZaListFragment against a VideoLiveServer rule, with or without a signed-in user.
 * Without a user id, the fragment shows a suggested-users list in view_holder_gz and never asks
 * for the followed feed. With user id 5, it fetches /selfies/dynamic/5/follow, and an empty answer
 * falls back to suggestions. Rows must show their writer, title or topic, video and labelled
 * controls. The play control toggles playback, the newest post id is stored in UserManager, and
 * comments are listed and posted against the right post. Posting goes through LiteCommentDialog,
 * found in the activity's fragment manager.
 */
package com.app.ui.fragment.litevideo.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.fragment.dialog.LiteCommentDialog;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Followed users' posts channel (SolsaZaListFragment, channel pushType 65). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class SolsaZaListFragmentTest {
    /**
     * Set up per test, so each test's answers and the requests asserted on belong to that test
     * alone.
     */
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    /**
     * Every test shows the fragment through this helper, so it is always already marked visible to
     * the user when shown.
     */
    private static SolsaZaListFragment showChannel() {
        SolsaZaListFragment fragment = new SolsaZaListFragment();
        fragment.setVisibleToUser(true);
        VideoLiveFragmentHost.show(fragment);
        return fragment;
    }

    @Test
    public void loggedOutUserIsOfferedUsersToFollow() throws Exception {
        // Only the suggestion list is answered: a logged-out fragment must get its content without
        // the followed feed.
        server.answer("/api/v8.1/selfies/users/20-1", "[{\"id\":3,\"nick\":\"ann\"},{\"id\":4,\"nick\":\"bo\"}]");
        SolsaZaListFragment fragment = showChannel();
        // view_holder_gz and its adapter may not exist yet when polling starts, so each is checked
        // for null before the count is read.
        VideoLiveFragmentHost.waitFor(() -> fragment.getView().findViewById(R.id.view_holder_gz) != null
                && VideoLiveFragmentHost.listOf(fragment, R.id.view_holder_gz) != null
                && VideoLiveFragmentHost.listOf(fragment, R.id.view_holder_gz).getData().size() == 2);
        // No request under /selfies/dynamic/ may have been made while no user id is set.
        server.assertNotAsked("GET /api/v8.1/selfies/dynamic/");
    }

    @Test
    public void loggedInUserWithNoFollowedPostsIsOfferedUsersToFollow() throws Exception {
        UserManager.getInstance().setUserId(5);
        // An empty followed feed for user 5 must still lead to the suggestion list being fetched
        // and shown with its one user.
        server.answer("/api/v8.1/selfies/dynamic/5/follow", "[]")
                .answer("/api/v8.1/selfies/users/20-1", "[{\"id\":3,\"nick\":\"ann\"}]");
        SolsaZaListFragment fragment = showChannel();
        // Awaiting the feed request first shows that the suggestions come after the followed feed,
        // not instead of it.
        server.await("GET /api/v8.1/selfies/dynamic/5/follow");
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment, R.id.view_holder_gz) != null
                && VideoLiveFragmentHost.listOf(fragment, R.id.view_holder_gz).getData().size() == 1);
    }

    @Test
    public void followedPostsShowTheirWriterTitleVideoAndControls() throws Exception {
        UserManager.getInstance().setUserId(5);
        server.answer("/api/v8.1/selfies/dynamic/5/follow", "[{\"id\":77,\"title\":\"春日\",\"likes\":3,\"user\":{\"id\":3,\"nick\":\"ann\"},\"comments\":[]}]");
        SolsaZaListFragment fragment = showChannel();
        server.await("GET /api/v8.1/selfies/dynamic/5/follow");
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment) != null
                && VideoLiveFragmentHost.listOf(fragment).getData().size() == 1);
        RecyclerView list = fragment.getView().findViewById(R.id.view_holder);
        View row = OnScreen.assertRowShown(list, "春日");
        assertEquals("ann", ((TextView) row.findViewById(R.id.lite_dynamic_item_user_name)).getText().toString());
        // The video view's direct parent must be the video root container, not some other layout
        // in the row.
        assertEquals(row.findViewById(R.id.lite_dynamic_item_video_root),
                row.findViewById(R.id.lite_dynamic_item_video_id).getParent());
        // Each control of the row says what it does, on screen in its own room.
        assertEquals(R.id.play_like_click_img_id, OnScreen.withWord(row, "点赞").getId());
        assertEquals(R.id.lite_dynamic_item_pl_num_root_id, OnScreen.withWord(row, "评论").getId());
        assertEquals(R.id.lite_dynamic_item_zf_root_id, OnScreen.withWord(row, "转发").getId());
        assertEquals(R.id.more_setting_click_id, OnScreen.withWord(row, "更多").getId());
        // A finger on 添加评论 opens the comment box.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        OnScreen.tap(OnScreen.withWord(row, "添加评论"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(commentBox(fragment) != null);
    }

    @Test
    public void aPostWithATopicButNoTitleShowsItsTopic() throws Exception {
        UserManager.getInstance().setUserId(5);
        // The post has a topic list but no title field.
        server.answer("/api/v8.1/selfies/dynamic/5/follow", "[{\"id\":77,\"topics\":[{\"id\":9,\"title\":\"春游\"}],\"user\":{\"id\":3,\"nick\":\"ann\"},\"comments\":[]}]");
        SolsaZaListFragment fragment = showChannel();
        server.await("GET /api/v8.1/selfies/dynamic/5/follow");
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment) != null
                && VideoLiveFragmentHost.listOf(fragment).getData().size() == 1);
        // Where a title would be, the row shows the first topic's title with a leading #.
        View row = OnScreen.assertRowShown(fragment.getView().findViewById(R.id.view_holder), "#春游");
        assertEquals("ann", ((TextView) row.findViewById(R.id.lite_dynamic_item_user_name)).getText().toString());
    }

    @Test
    public void aFingerOnAPostsPlayControlPlaysItsVideoAndASecondPausesIt() throws Exception {
        // Every source is reported as 60000 ms long with a preparation delay of 0, so the player
        // can reach the playing state under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        UserManager.getInstance().setUserId(5);
        server.answer("/api/v8.1/selfies/dynamic/5/follow", "[{\"id\":77,\"title\":\"春日\",\"video\":\"/v.mp4\",\"user\":{\"id\":3},\"comments\":[]}]");
        SolsaZaListFragment fragment = showChannel();
        View row = OnScreen.assertRowShown(fragment.getView().findViewById(R.id.view_holder), "春日");
        IjkVideoView video = row.findViewById(R.id.lite_dynamic_item_video_id);
        OnScreen.tap(OnScreen.withWord(row, "播放"));
        // The first tap needs a wait before isPlaying turns true; the second tap must stop
        // playback with no wait at all.
        VideoLiveFragmentHost.waitFor(video::isPlaying);
        OnScreen.tap(OnScreen.withWord(row, "播放"));
        assertFalse(video.isPlaying());
    }

    @Test
    public void newestFollowedPostIsRememberedWithoutTouchingTheSignedInUser() throws Exception {
        UserManager.getInstance().setUserId(5);
        server.answer("/api/v8.1/selfies/dynamic/5/follow", "[{\"id\":77,\"content\":\"hi\",\"title\":\"晨跑\",\"user\":{\"id\":3},\"comments\":[]}]");
        SolsaZaListFragment fragment = showChannel();
        server.await("GET /api/v8.1/selfies/dynamic/5/follow");
        // The newest followed post's id 77 is stored as the last dynamic id, and the signed-in
        // user id must still read 5 afterwards.
        VideoLiveFragmentHost.waitFor(() -> UserManager.getInstance().getLastDynamicId() == 77);
        assertEquals(5, UserManager.getInstance().getUserId());
        // The post's row is laid out in the list with its title.
        RecyclerView list = fragment.getView().findViewById(R.id.view_holder);
        // The post row is read from child 1, so at least two children must be laid out before it
        // is inspected.
        VideoLiveFragmentHost.waitFor(() -> list.getChildCount() > 1);
        TextView title = list.getChildAt(1).findViewById(R.id.lite_dynamic_item_title);
        assertEquals("晨跑", title.getText().toString());
        // The title must be shown, have a non-zero height, and start above the list's bottom edge,
        // so it is really on screen.
        assertTrue(title.isShown() && title.getHeight() > 0 && list.getChildAt(1).getTop() < list.getHeight());
    }

    @Test
    public void aFingerOnCommentsShowsThePostsCommentsAndACommentPosts() throws Exception {
        UserManager.getInstance().setUserId(5);
        // Three answers: the feed with one post of type 64 and commentCount 1, that post's first
        // comment page, and the comment POST.
        server.answer("/api/v8.1/selfies/dynamic/5/follow", "[{\"id\":77,\"type\":64,\"title\":\"春日\",\"commentCount\":1,\"user\":{\"id\":3,\"nick\":\"ann\"},\"comments\":[]}]")
                .answer("/api/v8.1/comments/64/77/20-1", "[{\"id\":1,\"content\":\"好看\",\"user\":{\"id\":4}}]")
                .answer("/api/v8.1/comments/64/77", "{\"id\":2}");
        SolsaZaListFragment fragment = showChannel();
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment) != null
                && VideoLiveFragmentHost.listOf(fragment).getData().size() == 1);
        View row = OnScreen.assertRowShown(fragment.getView().findViewById(R.id.view_holder), "春日");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        OnScreen.tap(OnScreen.withWord(row, "评论"));
        server.await("GET /api/v8.1/comments/64/77/20-1");
        View popup = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The commentCount value 1 is shown as 1评论 at the top of the popup.
        assertEquals("1评论", ((TextView) popup.findViewById(R.id.comment_num_id)).getText().toString());
        RecyclerView comments = popup.findViewById(R.id.view_holder);
        VideoLiveFragmentHost.waitFor(() -> ((SuperBaseAdapter<?>) comments.getAdapter()).getDataCount() == 1);
        OnScreen.assertRowShown(comments, "好看");
        // Tapping comment_root_id in the popup opens the LiteCommentDialog that the text is typed
        // into.
        OnScreen.tap(popup.findViewById(R.id.comment_root_id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) commentBox(fragment).getView().findViewById(R.id.comment_send_edit_id)).setText("真好");
        commentBox(fragment).getView().findViewById(R.id.comment_send_click_id).performClick();
        server.await("POST /api/v8.1/comments/64/77");
        // The body is only checked for containing the typed text, not for its full shape.
        assertTrue(server.body("POST /api/v8.1/comments/64/77").contains("真好"));
    }

    /**
     * Searches the activity's fragment manager, not the list fragment's child manager; returns the
     * first LiteCommentDialog found, or null when none is showing.
     */
    private static LiteCommentDialog commentBox(SolsaZaListFragment fragment) {
        for (Fragment shown : fragment.getActivity().getSupportFragmentManager().getFragments()) {
            if (shown instanceof LiteCommentDialog) return (LiteCommentDialog) shown;
        }
        return null;
    }

    /**
     * A tap on "write a comment" in the feed row of item index (what the row's child-click listener
     * hands on), then text written and sent in the box it opens.
     */
    private static void commentOnRow(SolsaZaListFragment fragment, int index, String text) {
        // A new View given the add-comment id is passed as the clicked child, so onItemChildClick
        // takes the add-comment branch for the given row index.
        View write = new View(fragment.getActivity());
        write.setId(R.id.lite_dynamic_item_add_pl_id);
        // past the repeat-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The adapter passed is the list fragment's main adapter, and index selects which post the
        // comment is for.
        fragment.onItemChildClick(VideoLiveFragmentHost.listOf(fragment), write, index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LiteCommentDialog box = commentBox(fragment);
        ((EditText) box.getView().findViewById(R.id.comment_send_edit_id)).setText(text);
        box.getView().findViewById(R.id.comment_send_click_id).performClick();
    }

    @Test
    public void commentWrittenOnTheSecondRowIsSentAgainstItsPost() throws Exception {
        UserManager.getInstance().setUserId(5);
        // Two posts, ids 77 and 78, so a comment sent against the wrong row would hit the other
        // post's path.
        server.answer("/api/v8.1/selfies/dynamic/5/follow", "[{\"id\":77,\"content\":\"a\",\"user\":{\"id\":3},\"comments\":[]},{\"id\":78,\"content\":\"b\",\"user\":{\"id\":4},\"comments\":[]}]")
                .answer("/api/v8.1/comments/64/77", "ok")
                .answer("/api/v8.1/comments/64/78", "ok");
        SolsaZaListFragment fragment = showChannel();
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment) != null
                && VideoLiveFragmentHost.listOf(fragment).getData().size() == 2);
        // Row 0 maps to post 77; its POST is awaited before the box is expected to close.
        commentOnRow(fragment, 0, "first");
        server.await("POST /api/v8.1/comments/64/77");
        // the box closes once the comment is taken
        VideoLiveFragmentHost.waitFor(() -> commentBox(fragment) == null);
        // The second comment may only start once the first box is gone, or commentBox could return
        // the old dialog.
        commentOnRow(fragment, 1, "second");
        server.await("POST /api/v8.1/comments/64/78");
        // The second post's body must hold the text typed on row 1.
        assertEquals(true, server.body("POST /api/v8.1/comments/64/78").contains("second"));
    }
}
