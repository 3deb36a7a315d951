package com.app.ui.fragment.dialog;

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

/** Theme prompt (ThemeSetFullDialog): shown full screen; either button closes it. */
@RunWith(AppTestRunner.class)
public class ThemeSetFullDialogTest {
    @Test
    public void eitherButtonClosesThePrompt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (int button : new int[]{R.id.setting, R.id.close}) {
            ThemeSetFullDialog dialog = new ThemeSetFullDialog();
            dialog.show(host.getSupportFragmentManager(), "theme");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.getDialog().isShowing());
            dialog.getDialog().findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isAdded());
        }
    }
}
