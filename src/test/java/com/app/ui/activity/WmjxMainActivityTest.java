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

/** The launcher's main screen (WmjxMainActivity): its bottom bar, the centre slot, the "me" tab's messages shortcut and the channel editor's button. */
@RunWith(AppTestRunner.class)
public class WmjxMainActivityTest {

    @Test
    public void theCentreTabKeepsThePageAndTheMessagesShortcutOpensTheMessages() {
        user.UserManager.getInstance().setLoggedIn(true);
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
