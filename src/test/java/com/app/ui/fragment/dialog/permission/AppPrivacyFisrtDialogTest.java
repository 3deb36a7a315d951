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
import user.UserManager;

/** Start-up: the first-launch privacy dialog records consent on agree and closes the app on decline. */
@RunWith(AppTestRunner.class)
public class AppPrivacyFisrtDialogTest {
    private final boolean[] confirmed = new boolean[1];

    private AppPrivacyFisrtDialog show(FragmentActivity activity) {
        AppPrivacyFisrtDialog dialog = new AppPrivacyFisrtDialog("请阅读《用户协议》与《隐私政策》");
        dialog.setConfirmCallback(() -> confirmed[0] = true);
        dialog.show(activity.getSupportFragmentManager(), "privacy");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void agreeingRecordsConsent() {
        UserManager.getInstance().setPrivacyAgreed(false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppPrivacyFisrtDialog dialog = show(activity);
        OnScreen.withWord(dialog.getView(), "同意").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserManager.getInstance().isPrivacyAgreed());
        assertTrue(confirmed[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void decliningClosesTheHost() {
        UserManager.getInstance().setPrivacyAgreed(false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppPrivacyFisrtDialog dialog = show(activity);
        dialog.getView().findViewById(R.id.app_privacy_ll_id1).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(UserManager.getInstance().isPrivacyAgreed());
    }
}
