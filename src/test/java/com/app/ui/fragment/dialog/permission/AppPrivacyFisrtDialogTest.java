/*
 * Shows the first-launch privacy dialog with a fixed agreement text and a confirm callback. It
 * then taps words on the dialog and checks consent in UserManager, the callback, the host's
 * finishing state and the dialog's removal. Each test first resets consent to false, because
 * UserManager is a singleton shared by all tests. The show helper always uses the tag privacy, and
 * the recreation test relies on that tag to find the restored fragment.
 */
package com.app.ui.fragment.dialog.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Start-up: the first-launch privacy dialog records consent on agree and closes the app on decline. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppPrivacyFisrtDialogTest {
    /**
     * A one-element array lets the callback lambda set a flag, since the locals a lambda captures
     * must be effectively final.
     */
    private final boolean[] confirmed = new boolean[1];

    private AppPrivacyFisrtDialog show(FragmentActivity activity) {
        AppPrivacyFisrtDialog dialog = new AppPrivacyFisrtDialog("请阅读《用户协议》与《隐私政策》");
        dialog.setConfirmCallback(() -> confirmed[0] = true);
        dialog.show(activity.getSupportFragmentManager(), "privacy");
        // The looper must idle so the dialog's view exists before the tests search it for words.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void agreeingRecordsConsent() {
        UserManager.getInstance().setPrivacyAgreed(false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppPrivacyFisrtDialog dialog = show(activity);
        OnScreen.tap(OnScreen.withWord(dialog.getView(), "同意"));
        assertTrue(UserManager.getInstance().isPrivacyAgreed());
        assertTrue(confirmed[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void decliningClosesTheHost() {
        UserManager.getInstance().setPrivacyAgreed(false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppPrivacyFisrtDialog dialog = show(activity);
        OnScreen.tap(OnScreen.withWord(dialog.getView(), "不同意"));
        // The first decline only leads to a further choice, so the host must still be running
        // after it.
        assertFalse(activity.isFinishing());
        OnScreen.tap(OnScreen.withWord(dialog.getView(), "不同意并退出"));
        assertTrue(activity.isFinishing());
        // Declining leaves consent false.
        assertFalse(UserManager.getInstance().isPrivacyAgreed());
    }

    @Test
    public void theDialogComesBackWhenTheScreenIsRecreated() {
        UserManager.getInstance().setPrivacyAgreed(false);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        show(controller.get());
        // Recreation destroys the activity and its fragment. The restored dialog is rebuilt by the
        // fragment manager, not by show, so the test checks that it still shows the text given to
        // the constructor.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("privacy");
        assertEquals("请阅读《用户协议》与《隐私政策》", ((TextView) dialog.getView().findViewById(R.id.app_privacy_webview_id)).getText().toString());
        OnScreen.tap(OnScreen.withWord(dialog.getView(), "同意"));
        assertTrue(UserManager.getInstance().isPrivacyAgreed());
    }
}
