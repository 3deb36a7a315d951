/*
 * Checks the homepage of circle 7: its header info, the request for its latest posts, and the 关注
 * button for logged-out and logged-in users. The open helper serves the circle detail and the
 * first posts page, builds the screen with id 7 and waits until the title shows the circle's name.
 * Each test therefore starts after the detail answer has been applied. A logged-out tap is
 * expected to start the login screen, and a logged-in tap to post a join and relabel the button
 * 已关注.
 */
package com.app.ui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.app.ui.T4Support;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Circle homepage (CircleUserMainActivity): circle info and its latest posts; joining, which needs a login. */
@RunWith(AppTestRunner.class)
public class CircleUserMainActivityTest {
    private static CircleUserMainActivity open() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // Both paths carry circle id 7, which matches the id extra in the intent below.
        bodies.put("/circles/7/articles/new/20-1", "[{\"id\":1,\"title\":\"a\",\"type\":1}]");
        bodies.put("/topics/circles/7", "{\"id\":7,\"title\":\"跑步圈\",\"members\":12}");
        T4Support.serve(bodies);
        CircleUserMainActivity activity = Robolectric.buildActivity(CircleUserMainActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        TextView title = activity.findViewById(R.id.title_id);
        // Waiting for the title means the detail answer has been handled before any test reads the
        // other header fields.
        VideoLiveFragmentHost.waitFor(() -> "跑步圈".equals(title.getText().toString()));
        return activity;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void showsTheCircleAndItsLatestPosts() throws Exception {
        CircleUserMainActivity activity = open();
        // The detail answer's members value of 12 is shown with 关注 appended, giving 12关注.
        assertEquals("12关注", ((TextView) activity.findViewById(R.id.remark_id)).getText().toString());
        T4Support.request("GET /api/v8.1/topics/circles/7/articles/new/20-1");
        // Scrolled past the circle's header, the posts pager has its room on screen.
        ((com.google.android.material.appbar.AppBarLayout) activity.findViewById(R.id.appbar)).setExpanded(false, false);
        OnScreen.assertHasRoom(activity.findViewById(R.id.freely_user_fragment_root_id));
        // the title bar's back arrow closes the circle
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "返回"));
        org.junit.Assert.assertTrue(activity.isFinishing());
    }

    @Test
    public void joiningAsksALoggedOutUserToLogIn() throws Exception {
        CircleUserMainActivity activity = open();
        Net.tapLater();
        OnScreen.withWord(activity.getWindow().getDecorView(), "+关注").performClick();
        // A logged-out user gets the login activity, named here by its full class name, instead of
        // a join request.
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserJoinsTheCircle() throws Exception {
        // Set before open so the screen is built for a signed-in user.
        UserManager.getInstance().setUserId(5);
        CircleUserMainActivity activity = open();
        Net.tapLater();
        OnScreen.withWord(activity.getWindow().getDecorView(), "+关注").performClick();
        T4Support.request("POST /api/v8.1/topics/circles/7/join");
        TextView button = activity.findViewById(R.id.add_bt_id);
        // The button is relabelled only after the join answer arrives, so the test waits instead
        // of asserting at once.
        VideoLiveFragmentHost.waitFor(() -> "已关注".equals(button.getText().toString()));
    }
}
