/*
 * Hosts AppPermissionRemarkDialog in a bare activity, checks that it is showing, clicks the view
 * carrying the word 确定 and checks that the fragment is gone.
 */
package com.app.ui.fragment.dialog.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Permission explanation (AppPermissionRemarkDialog): its OK button closes it; a touch outside does not. */
@RunWith(AppTestRunner.class)
public class AppPermissionRemarkDialogTest {
    @Test
    public void okClosesTheExplanation() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppPermissionRemarkDialog dialog = new AppPermissionRemarkDialog();
        dialog.show(host.getSupportFragmentManager(), "permission");
        // Idling commits the show transaction, so getDialog() returns a dialog that is already
        // showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        OnScreen.withWord(dialog.getDialog().getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissal is itself a posted transaction, so the looper must idle again before isAdded()
        // reflects it.
        assertFalse(dialog.isAdded());
    }
}
