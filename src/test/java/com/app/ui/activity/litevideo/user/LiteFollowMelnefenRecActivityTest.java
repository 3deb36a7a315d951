/*
 * Checks the secondary action of the recommended-follow screen. With a user id set, the action
 * loads that user's follows into a child fragment, which is expected to show one row and take its
 * room. With no user id set, the same action starts the login screen. The open helper builds the
 * activity and returns the fragment held in lite_fg_id, which both tests share.
 */
package com.app.ui.activity.litevideo.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.fragment.litevideo.user.LiteMainUserFragment;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


import androidx.fragment.app.Fragment;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** 推荐关注: LiteFollowMelnefenRecActivity, LiteMainUserFragment and its LiteUserFollowAddFragment. */
@RunWith(AppTestRunner.class)
public class LiteFollowMelnefenRecActivityTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    /**
     * Builds the activity through its whole setup and returns the fragment in lite_fg_id, cast to
     * LiteMainUserFragment.
     */
    private LiteMainUserFragment open() {
        LiteFollowMelnefenRecActivity activity = Robolectric.buildActivity(LiteFollowMelnefenRecActivity.class).setup().get();
        return (LiteMainUserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.lite_fg_id);
    }

    @Test
    public void loggedInUserSeesTheUsersTheyFollow() throws Exception {
        // User id 5 must match the 5 in the stubbed follow path below, or the child list never
        // receives its single row.
        UserManager.getInstance().setUserId(5);
        server.answer("/api/v8.1/users/5/follow", "[{\"id\":3,\"nick\":\"ann\",\"follow\":1}]");
        LiteMainUserFragment users = open();
        // The secondary action is what brings up the follow list, so the child fragment is looked
        // up only after this call.
        users.onSecondaryAction();

        // The follow list lives in the users fragment's child manager, not in the activity's
        // manager.
        Fragment follows = users.getChildFragmentManager().findFragmentById(R.id.lite_user_follow_fgmeng_id);
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(follows).getData().size() == 1);
        OnScreen.assertHasRoom(users.requireActivity().findViewById(R.id.lite_fg_id));
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        // This test sets no user id before calling the same action.
        LiteMainUserFragment users = open();
        users.onSecondaryAction();
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity",
                shadowOf(users.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
