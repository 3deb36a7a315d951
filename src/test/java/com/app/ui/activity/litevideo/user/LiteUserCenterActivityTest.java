/*
 * Exercises the short-video user profile against a stubbed server for user 12. setUp answers the
 * profile, the first page of works and the follow endpoint. open starts the screen with that id
 * and blocks until the name shows. The tests then check the fans count and follow label, the
 * unfollow toggle, the extras sent to the fans list, and the extras sent to the detail player when
 * a work is tapped. The works helper finds the grid of the first pager page among the activity's
 * fragments.
 */
package com.app.ui.activity.litevideo.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.litevideo.LiteVideoDetailActivity;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.fragment.litevideo.user.LiteUserFollowFragment;
import com.melnefen.wmjx.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import post.Post;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Short-video user profile: LiteUserCenterActivity with its works / likes grids (LiteUserFollowFragment). */
@RunWith(AppTestRunner.class)
public class LiteUserCenterActivityTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Before
    public void setUp() {
        // The profile says follow 1 and fans 3. That is why the first test expects "3 粉丝" and 已关注,
        // and why a tap on the follow button is expected to send DELETE rather than a new follow.
        server.answer("/api/v8.1/selfies/users/12", "{\"id\":12,\"nick\":\"Lin\",\"follow\":1,\"fans\":3,\"works\":2,\"likes\":1}")
                .answer("/api/v8.1/selfies/users/12/selfies/20-1", "[{\"id\":100,\"type\":64},{\"id\":101,\"type\":64}]")
                .answer("/api/v8.1/selfies/users/12/follow", "\"ok\"");
    }

    /**
     * Waiting for "Lin" in the name view makes sure the profile answer has been applied before any
     * test reads the counts or taps a control.
     */
    private LiteUserCenterActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteUserCenterActivity.class).putExtra("id", 12);
        LiteUserCenterActivity activity = Robolectric.buildActivity(LiteUserCenterActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.user_name_id);
        VideoLiveFragmentHost.waitFor(() -> "Lin".equals(name.getText().toString()));
        return activity;
    }

    @Test
    public void profileShowsTheUserAndTheirWorks() throws Exception {
        LiteUserCenterActivity activity = open();
        assertEquals("3 粉丝", ((TextView) activity.findViewById(R.id.user_fs_id)).getText().toString());
        assertEquals("已关注", ((TextView) activity.findViewById(R.id.user_add_gz_txt_id)).getText().toString());
        // This only confirms that the first works page was requested with GET. The rows themselves
        // are checked in the tap test.
        server.await("GET /api/v8.1/selfies/users/12/selfies/20-1");
    }

    @Test
    public void followButtonUnfollowsAFollowedUser() throws Exception {
        LiteUserCenterActivity activity = open();
        // The user is already followed (follow 1), so this tap is expected to send DELETE to the
        // follow path. The label then turns to 关注, but only once that request has been made.
        activity.click(activity.findViewById(R.id.user_add_gz_id));
        server.await("DELETE /api/v8.1/selfies/users/12/follow");
        TextView follow = activity.findViewById(R.id.user_add_gz_txt_id);
        VideoLiveFragmentHost.waitFor(() -> "关注".equals(follow.getText().toString()));
    }

    @Test
    public void fansCountOpensTheFansList() throws Exception {
        LiteUserCenterActivity activity = open();
        activity.click(activity.findViewById(R.id.user_fs_id));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiteUserFsActivity.class.getName(), next.getComponent().getClassName());
        // type 1 is what LiteUserFsActivity takes as the fans list. LiteUserFsActivityTest shows
        // that with no type it asks for the follows instead.
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals(12, next.getIntExtra("id", 0));
        assertEquals("TA的粉丝", next.getStringExtra("title"));
    }

    @Test
    public void tappingAWorkOpensThePlayerOnTheUsersUploads() throws Exception {
        LiteUserCenterActivity activity = open();
        // works(activity) is null until the pager has attached its first page with a view. The
        // null check must come first, or listOf would be handed null.
        VideoLiveFragmentHost.waitFor(() -> works(activity) != null
                && VideoLiveFragmentHost.<Post>listOf(works(activity)).getData().size() == 2);
        // Scrolled past the profile header, the works pager has its room on screen.
        ((com.google.android.material.appbar.AppBarLayout) activity.findViewById(R.id.appbar)).setExpanded(false, false);
        // The app bar above was collapsed with animation off, so the pager's final size can be
        // measured right away.
        OnScreen.assertHasRoom(activity.findViewById(R.id.lite_user_video_viewpager_id));
        LiteUserFollowFragment works = works(activity);
        // The works list is the refresh layout's content (an empty one would show its warning).
        RecyclerView list = works.getView().findViewById(R.id.view_holder);
        // The grid's parent must be the fg_refresh layout.
        assertEquals(R.id.fg_refresh, ((View) list.getParent()).getId());
        // The tap picks the second of the two works, so the player is expected to open at pos 1.
        works.onItemClick(null, VideoLiveFragmentHost.<Post>listOf(works).getData().get(1), 1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiteVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the subject test, this player gets a source type of 1002 and the user id 12 as
        // urlid, along with the tapped position.
        assertEquals(1002, next.getIntExtra("urlType", 0));
        assertEquals(12, next.getIntExtra("urlid", 0));
        assertEquals(1, next.getIntExtra("pos", -1));
    }

    /**
     * Returns the first LiteUserFollowFragment that has a view and whose "pos" argument is 0, or
     * null when none qualifies yet. A fragment without arguments would throw here, because
     * getArguments() is read without a check.
     */
    private static LiteUserFollowFragment works(LiteUserCenterActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiteUserFollowFragment && f.getView() != null && f.getArguments().getInt("pos") == 0) {
                return (LiteUserFollowFragment) f;
            }
        }
        return null;
    }
}
