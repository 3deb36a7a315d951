package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.ui.view.switchbuttom.SwitchButton;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Settings (UserSettingActivity): stored switches and text size shown, night mode stored, links to about pages. */
@RunWith(AppTestRunner.class)
public class UserSettingActivityTest {

    private UserSettingActivity start() {
        UserSettingActivity activity = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheStoredSettingsAndStoresANightModeChange() {
        UserManager.getInstance().setPushOpen(false);
        UserManager.getInstance().setNightMode(false);
        UserManager.getInstance().setFontScale(1.5f);
        UserSettingActivity activity = start();
        assertFalse(((SwitchButton) activity.findViewById(R.id.user_setting_switch_id)).isChecked());
        assertEquals("超大", ((TextView) activity.findViewById(R.id.zt_type)).getText().toString());
        // The manifest's versionName, which pom.xml's project version gives.
        assertEquals("V1.0", ((TextView) activity.findViewById(R.id.user_setting_version_id)).getText().toString());
        // logged out: no logout entry
        assertEquals(View.GONE, activity.findViewById(R.id.user_logout_click_id).getVisibility());

        ((SwitchButton) activity.findViewById(R.id.user_center_switch_id)).setChecked(true);
        assertTrue(UserManager.getInstance().isNightMode());
        assertTrue(((SwitchButton) start().findViewById(R.id.user_center_switch_id)).isChecked());
    }

    @Test
    public void pushSwitchIsStored() {
        UserManager.getInstance().setPushOpen(true);
        UserSettingActivity activity = start();
        SwitchButton push = activity.findViewById(R.id.user_setting_switch_id);
        assertTrue(push.isChecked());
        push.setChecked(false);
        assertFalse(UserManager.getInstance().isPushOpen());
    }

    @Test
    public void entriesOpenTheAboutPagesByTypeAndTheTextSizeScreen() {
        UserSettingActivity activity = start();
        activity.click(OnScreen.withWord(activity.getWindow().getDecorView(), "隐私政策"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserAbortUsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Privacy", next.getStringExtra("type"));

        activity.click(OnScreen.withWord(activity.getWindow().getDecorView(), "字体调整"));
        assertEquals(SettingMainBodyTextSizeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fiveQuickTapsRevealTheTestEnvironmentSwitch() {
        UserSettingActivity activity = start();
        View dev = activity.findViewById(R.id.doubleclick);
        // the tap times start at 0: only a clock past 600 ms makes four taps too few
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (int i = 0; i < 4; i++) dev.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.devRoot).getVisibility());
        dev.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.devRoot).getVisibility());
    }
}
