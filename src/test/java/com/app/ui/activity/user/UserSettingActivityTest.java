/*
 * Robolectric tests for the settings screen. Each test builds UserSettingActivity through start(),
 * then checks three things: what the views show, what taps write back to the UserManager
 * singleton, and which activity, dialog or toast follows. UserManager state is shared across
 * tests, so any test that depends on a stored flag sets it before start(). The update-check tests
 * use T4Support in a fixed order: serve registers a canned answer for a path, request blocks until
 * the screen has sent the matching request, and waitFor polls until the screen has reacted to the
 * answer.
 */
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Settings (UserSettingActivity): stored switches and text size shown, night mode stored, links to about pages. */
@RunWith(AppTestRunner.class)
public class UserSettingActivityTest {

    /**
     * Builds the screen through the whole create, start, resume and visible sequence. It then
     * drains the main looper, so work the screen posted during setup has run before any assertion
     * reads a view.
     */
    private UserSettingActivity start() {
        UserSettingActivity activity = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // Without this idle, values that the screen fills in from posted callbacks could still
        // hold their layout defaults when the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void showsTheStoredSettingsAndStoresANightModeChange() {
        // These values are stored before start() because the screen reads them while it is being
        // created. A font scale of 1.5f is expected to show the 超大 label checked below.
        UserManager.getInstance().setPushOpen(false);
        UserManager.getInstance().setNightMode(false);
        UserManager.getInstance().setFontScale(1.5f);
        UserSettingActivity activity = start();
        // Push was stored as off, so the push switch must start unchecked.
        assertFalse(((SwitchButton) activity.findViewById(R.id.user_setting_switch_id)).isChecked());
        assertEquals("超大", ((TextView) activity.findViewById(R.id.zt_type)).getText().toString());
        // The manifest's versionName, which pom.xml's project version gives.
        assertEquals("V1.0", ((TextView) activity.findViewById(R.id.user_setting_version_id)).getText().toString());
        // logged out: no logout entry
        assertEquals(View.GONE, activity.findViewById(R.id.user_logout_click_id).getVisibility());
        // Each switch and value stands in the row of its word.
        View root = activity.getWindow().getDecorView();
        UserAccountFormsTest.assertBeside(root, "推送消息", activity.findViewById(R.id.user_setting_switch_id));
        UserAccountFormsTest.assertBeside(root, "夜间模式", activity.findViewById(R.id.user_center_switch_id));
        UserAccountFormsTest.assertBeside(root, "删除缓存", activity.findViewById(R.id.user_setting_size_id));
        UserAccountFormsTest.assertBeside(root, "检查更新", activity.findViewById(R.id.user_setting_version_id));
        UserAccountFormsTest.assertBeside(root, "字体调整", activity.findViewById(R.id.zt_type));

        ((SwitchButton) activity.findViewById(R.id.user_center_switch_id)).setChecked(true);
        // The switch was set directly rather than tapped. This therefore passes only if the screen
        // stores night mode from the switch's checked-change path and not from a click handler
        // alone.
        assertTrue(UserManager.getInstance().isNightMode());
        // A second, newly built screen reads the stored flag, which shows the change outlived the
        // first instance.
        assertTrue(((SwitchButton) start().findViewById(R.id.user_center_switch_id)).isChecked());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void pushSwitchIsStored() {
        // Push is stored as on, so the switch starts checked. One tap must both flip it and write
        // false back.
        UserManager.getInstance().setPushOpen(true);
        UserSettingActivity activity = start();
        SwitchButton push = activity.findViewById(R.id.user_setting_switch_id);
        assertTrue(push.isChecked());
        OnScreen.tap(push);
        assertFalse(push.isChecked());
        assertFalse(UserManager.getInstance().isPushOpen());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void logoutStandsAfterTheListAndSignsOut() {
        // Being logged in is what makes the logout entry appear; the first test checks it stays
        // GONE when logged out.
        UserManager.getInstance().setLoggedIn(true);
        UserSettingActivity activity = start();
        // The entry is found by its visible word, not by id, so the test follows what the user
        // sees.
        View logout = OnScreen.withWord(activity.getWindow().getDecorView(), "退出登录");
        android.view.ViewGroup list = (android.view.ViewGroup) logout.getParent();
        // It must be the last child of its parent, which places it after every other row in that
        // list.
        assertEquals(logout, list.getChildAt(list.getChildCount() - 1));
        // Its top must not lie above the bottom of the text-size row. For example, a row ending at
        // y=900 requires the logout entry to start at 900 or lower.
        assertTrue(logout.getTop() >= activity.findViewById(R.id.user_center_txt_size_click_id).getBottom());
        // Tapping opens a confirmation AlertDialog. Only its positive button carries out the
        // logout.
        OnScreen.tap(logout);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The sign-out and the finish run after the button click, so the looper is drained before
        // checking them.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void checkForUpdatesSaysLatestOrOffersTheNewerVersion() throws Exception {
        // The served version 1.0 matches the V1.0 shown on the screen, so the screen must report
        // that it is up to date rather than offer an update.
        com.app.ui.T4Support.serve(java.util.Collections.singletonMap("/version/wmjx", "{\"android\":{\"version\":\"1.0\"}}"));
        UserSettingActivity activity = start();
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "检查更新"));
        // This blocks until the screen has actually sent the GET under the /api/v8.1 prefix; only
        // then can a toast be expected.
        com.app.ui.T4Support.request("GET /api/v8.1/version/wmjx");
        // The answer is handled asynchronously, so the test polls for the toast instead of reading
        // it once.
        com.app.ui.T4Support.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // A newer version, 1.1, with a remark and a link must open a dialog that shows both the
        // version and the remark text.
        com.app.ui.T4Support.serve(java.util.Collections.singletonMap("/version/wmjx",
                "{\"android\":{\"version\":\"1.1\",\"remark\":\"新功能\",\"link\":\"http://m/app\"}}"));
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "检查更新"));
        com.app.ui.T4Support.request("GET /api/v8.1/version/wmjx");
        com.app.ui.T4Support.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.view.View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        OnScreen.assertShown(OnScreen.withWord(dialog, "发现新版本 1.1"));
        OnScreen.assertShown(OnScreen.withWord(dialog, "新功能"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aForcedUpdateStaysInFrontAfterItsUpdateButton() throws Exception {
        // The same newer version, but with force set to 1, which marks the update as one the user
        // cannot skip.
        com.app.ui.T4Support.serve(java.util.Collections.singletonMap("/version/wmjx",
                "{\"android\":{\"version\":\"1.1\",\"force\":1,\"remark\":\"新功能\",\"link\":\"http://m/app\"}}"));
        UserSettingActivity activity = start();
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "检查更新"));
        com.app.ui.T4Support.request("GET /api/v8.1/version/wmjx");
        com.app.ui.T4Support.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog update = ShadowDialog.getLatestDialog();
        // Tapping 立即更新 is expected to start an activity for the link while leaving the dialog in
        // place.
        OnScreen.tap(OnScreen.withWord(update.getWindow().getDecorView(), "立即更新"));
        // Drain the looper so the click's work, including the activity start, has been recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // The link is opened, and the app stays behind the update until it is installed.
        assertTrue(shadowOf(activity).getNextStartedActivity() != null);
        assertTrue(update.isShowing());
    }

    @Test
    public void entriesOpenTheAboutPagesByTypeAndTheTextSizeScreen() {
        UserSettingActivity activity = start();
        // The view found by its word is passed straight to the screen's click method. The about
        // page must be told which page to show through the "type" extra, here Privacy.
        activity.click(OnScreen.withWord(activity.getWindow().getDecorView(), "隐私政策"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserAbortUsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Privacy", next.getStringExtra("type"));

        // The next started activity is read again after the second click, so this checks the
        // intent from the text-size entry, not the about page.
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
        // All taps happen at the same clock time, 1000 ms, with no time passing between them. They
        // therefore all fall inside one quick-tap window, and four of them must not be enough.
        for (int i = 0; i < 4; i++) dev.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.devRoot).getVisibility());
        // The fifth quick tap reveals devRoot.
        dev.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.devRoot).getVisibility());
    }
}
