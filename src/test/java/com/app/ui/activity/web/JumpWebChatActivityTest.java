/*
 * Checks that JumpWebChatActivity opens a confirmation dialog on start.
 */
package com.app.ui.activity.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestRunner;

/** In-app web: JumpWebChatActivity asks before opening a WeChat mini program. */
@RunWith(AppTestRunner.class)
public class JumpWebChatActivityTest {
    /**
     * Idling lets the dialog show. The negative button is then clicked and idle runs again, so the
     * click's handler has run before the screen must be finishing.
     */
    @Test
    public void cancellingTheConfirmationClosesTheScreen() {
        Intent intent = new Intent().putExtra("id", "gh_mini");
        JumpWebChatActivity activity = Robolectric.buildActivity(JumpWebChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
