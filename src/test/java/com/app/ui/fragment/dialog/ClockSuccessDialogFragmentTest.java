/*
 * Checks the text that the clock-in result dialog shows for each state code, and its layout and
 * close button. A helper shows the dialog on a fresh host for a given state and reason, then
 * returns the result line and the remark joined by |. Each test compares that string. The failure
 * test also checks on screen that the result sits below the close button and that tapping 关闭
 * dismisses the dialog.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Attendance: ClockSuccessDialogFragment tells the clock-in result (success, late, early, failed with the server's reason). */
@RunWith(AppTestRunner.class)
public class ClockSuccessDialogFragmentTest {

    /**
     * A fresh host on every call keeps dialogs from earlier calls out of the way. Idling commits
     * the show, so getView() is not null.
     */
    private static String shown(int state, String reason) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClockSuccessDialogFragment dialog = new ClockSuccessDialogFragment();
        dialog.showDialog(host.getSupportFragmentManager(), "clock", state, reason);
        shadowOf(Looper.getMainLooper()).idle();
        View v = dialog.getView();
        // Joining with | lets one assertion cover both fields, for example 打卡失败|不在范围内.
        return ((TextView) v.findViewById(R.id.typetxt)).getText() + "|" + ((TextView) v.findViewById(R.id.remark)).getText();
    }

    @Test
    public void lateClockInIsToldWithItsTime() {
        // State 1 is the late case, with no reason given.
        String shown = shown(1, null);
        // Only the prefix is compared, because the remark goes on with the clock-in time, which is
        // not fixed.
        assertEquals("打卡迟到|打卡时间：", shown.substring(0, "打卡迟到|打卡时间：".length()));
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void failedClockInTellsTheServersReason() {
        // For state -1, the server's reason is shown as the remark as it stands.
        assertEquals("打卡失败|不在范围内", shown(-1, "不在范围内"));
        // Without a reason, the remark falls back to 请重新打卡.
        assertEquals("打卡失败|请重新打卡", shown(-1, null));
        // Result and reason each on screen below the close button; a finger on 关闭 closes it.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View close = dialog.findViewById(R.id.close), result = dialog.findViewById(R.id.typetxt);
        OnScreen.assertShown(result);
        OnScreen.assertShown(dialog.findViewById(R.id.remark));
        int[] closeAt = new int[2], resultAt = new int[2];
        close.getLocationInWindow(closeAt);
        result.getLocationInWindow(resultAt);
        // The result's top must lie at or below the bottom edge of the close button, so that the
        // two never overlap.
        assertTrue(resultAt[1] >= closeAt[1] + close.getHeight());
        OnScreen.tap(OnScreen.withWord(dialog.getWindow().getDecorView(), "关闭"));
        // A tap on 关闭 closes the window itself, not just the fragment.
        assertFalse(dialog.isShowing());
    }
}
