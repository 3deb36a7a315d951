package com.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.app.ui.activity.channel.DragRecyclerActivity;
import com.app.ui.activity.message.AppMessageMainActivity;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.MainTabs;
import testsupport.OnScreen;

/** The launcher's main screen (WmjxMainActivity): its bottom bar, the centre slot, the "me" tab's messages shortcut and volunteer entries, and the channel editor's button. */
@RunWith(AppTestRunner.class)
public class WmjxMainActivityTest {

    @Test
    public void theCentreTabKeepsThePageAndTheMeTabsShortcutsOpenTheirScreens() throws Exception {
        // A bound volunteer whose profile says the volunteer entries are open.
        java.util.Map<String, String> bodies = new java.util.HashMap<>();
        bodies.put("/users/info", "{\"ID\":5,\"Nick\":\"ann\",\"Volunteer\":{\"open\":1}}");
        for (String list : new String[] {"/users/follows", "/users/remarks", "/users/black", "/circles/joins", "/topicals/follows"}) {
            bodies.put(list, "[]");
        }
        com.app.ui.T4Support.serve(bodies);
        user.UserManager.getInstance().setLoggedIn(true);
        user.UserManager.getInstance().setVolunteerState(1);
        WmjxMainActivity activity = Robolectric.buildActivity(WmjxMainActivity.class).setup().get();
        AlphaTabsIndicator bar = activity.findViewById(R.id.alphaIndicator);
        assertEquals(5, bar.getChildCount());
        MainTabs.tapShows(activity, bar.getChildAt(1), 1);
        // The centre tab only holds the place of the publish button over it.
        MainTabs.tapShows(activity, bar.getChildAt(2), 1);
        MainTabs.tapShows(activity, bar.getChildAt(4), 4);

        OnScreen.withWord(activity.getWindow().getDecorView(), "消息").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppMessageMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The volunteer entries on the "me" tab, tapped by a finger, open their screens.
        View root = activity.getWindow().getDecorView();
        com.app.ui.T4Support.waitFor(() -> OnScreen.shown(activity.findViewById(R.id.wmjx_mail_root_id)));
        String[][] entries = {{"积分商城", "com.app.ui.activity.mail.WmjxMailJfActivity"},
                {"积分打卡", "com.app.ui.activity.face.RegisterAndRecognizeActivity"},
                {"全部项目", "com.app.ui.activity.volunteer.AllVolunteerMainActivity"},
                {"我的项目", "com.app.ui.activity.volunteer.CivilizeVolunteerMyActivity"},
                {"服务记录", "com.app.ui.activity.mail.WmjxServicesHistoryActivity"},
                {"随手拍", "com.app.ui.activity.complaint.VolunteerReleaseActivity"}};
        for (String[] entry : entries) {
            OnScreen.tap(OnScreen.withWord(root, entry[0]));
            assertEquals(entry[0], entry[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aTapOnTheChannelButtonOpensTheChannelEditor() {
        WmjxMainActivity activity = Robolectric.buildActivity(WmjxMainActivity.class).setup().get();
        View button = activity.findViewById(R.id.main_add_channel_bt_id);
        OnScreen.assertShown(button);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DragRecyclerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tabs and the pager keep their room.
        MainTabs.tapShows(activity, ((ViewGroup) activity.findViewById(R.id.alphaIndicator)).getChildAt(1), 1);
    }
}
