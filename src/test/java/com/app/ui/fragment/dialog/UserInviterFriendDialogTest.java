/*
 * Checks UserInviterFriendDialog's confirm button with a typed code, with an empty field and with
 * a preset code. Each test shows a new dialog on a new host. Its callback appends to confirmed, so
 * the list holds exactly what that test's dialog handed on.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Inviter code dialog: a typed code is handed on; empty input stays open; a preset code is read-only. */
@RunWith(AppTestRunner.class)
public class UserInviterFriendDialogTest {
    /**
     * JUnit creates a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> confirmed = new ArrayList<>();

    private UserInviterFriendDialog show(String preset) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserInviterFriendDialog dialog = new UserInviterFriendDialog();
        dialog.setCallback(confirmed::add);
        // A null preset leaves the field editable, which the typed and empty cases rely on.
        dialog.setDefaultText(preset);
        dialog.show(host.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void confirm(UserInviterFriendDialog dialog) {
        // Clicks the view labelled 确定 directly and then idles, so any dismissal has finished
        // before the test checks isAdded().
        OnScreen.withWord(dialog.getView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedCodeIsHandedOnAndTheDialogCloses() {
        UserInviterFriendDialog dialog = show(null);
        ((EditText) dialog.getView().findViewById(R.id.edit_id)).setText("XYZ");
        confirm(dialog);
        // Exactly one callback must arrive, carrying the typed text unchanged.
        assertEquals(List.of("XYZ"), confirmed);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void emptyInputStaysOpen() {
        UserInviterFriendDialog dialog = show(null);
        confirm(dialog);
        // The empty field is refused with the toast 内容不能为空, no callback is made, and the dialog
        // stays added.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(confirmed.isEmpty());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void presetCodeIsReadOnlyAndNotHandedOn() {
        UserInviterFriendDialog dialog = show("ABC");
        EditText edit = dialog.getView().findViewById(R.id.edit_id);
        assertEquals("ABC", edit.getText().toString());
        // The preset code fills the field and disables it, and confirming then closes the dialog
        // without calling back.
        assertFalse(edit.isEnabled());
        confirm(dialog);
        assertTrue(confirmed.isEmpty());
        assertFalse(dialog.isAdded());
    }
}
