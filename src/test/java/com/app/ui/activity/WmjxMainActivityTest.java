package com.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.app.ui.activity.message.AppMessageMainActivity;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.MainTabs;

/** The launcher's main screen (WmjxMainActivity): its bottom bar, the centre slot and the "me" tab's messages shortcut. */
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
}
