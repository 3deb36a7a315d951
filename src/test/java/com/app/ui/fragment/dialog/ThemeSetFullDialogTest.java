/*
 * Shows ThemeSetFullDialog twice on one host, once for each button. Each time it checks that the
 * dialog is showing, that the picture and both buttons do not overlap, and that a tap on the
 * button removes the dialog. Every pass creates a new dialog, because the one from the previous
 * pass has already been removed.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Theme prompt (ThemeSetFullDialog): shown full screen, its picture, 去设置 and 关闭 apart; a finger on either button closes it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ThemeSetFullDialogTest {
    @Test
    public void eitherButtonClosesThePrompt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (String button : new String[]{"去设置", "关闭"}) {
            ThemeSetFullDialog dialog = new ThemeSetFullDialog();
            dialog.show(host.getSupportFragmentManager(), "theme");
            // Idling runs the show transaction, so getDialog() and requireView() are ready below.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.getDialog().isShowing());
            // Labels are searched in the window's decor view, which holds the whole dialog window,
            // while the overlap check uses the fragment's own views.
            View decor = dialog.getDialog().getWindow().getDecorView();
            View root = dialog.requireView();
            OnScreen.assertApart(root.findViewById(R.id.theme_dialog_img), root.findViewById(R.id.setting), root.findViewById(R.id.close));
            OnScreen.tap(OnScreen.withWord(decor, button));
            // isAdded() false after the tap means the fragment was removed, not only hidden.
            assertFalse(dialog.isAdded());
        }
    }
}
