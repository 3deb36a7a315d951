/*
 * Checks that a server result with code 104 makes the account screen show the click-captcha
 * dialog, and that a wrong answer fails. The test hands the screen an ApiResult carrying that code
 * and finds the dialog among its fragments. It waits for the picture to load and the progress view
 * to hide. It then attaches a callback that records every outcome, submits points that do not
 * match, and expects exactly one failed result.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.app.ui.T4Support;
import com.app.ui.activity.user.UserManageAccountActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import captcha.CaptchaCallback;
import model.ApiResult;
import testsupport.AppTestRunner;

/** Click-captcha dialog (ICodeVerificationDialog): a screen shows it on server code 104; wrong taps fail. */
@RunWith(AppTestRunner.class)
public class ICodeVerificationDialogTest {
    @Test
    public void code104ShowsTheCaptchaAndWrongPointsFail() throws Exception {
        // The account screen is the one whose auth-code handling is exercised here.
        UserManageAccountActivity a = Robolectric.buildActivity(UserManageAccountActivity.class).setup().get();
        ApiResult result = new ApiResult();
        result.setCode(104);
        // Code 104 is the result code that makes the screen open the captcha dialog.
        a.handleAuthCode(result);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is added without a known tag, so it is found by its type among all of the
        // screen's fragments.
        ICodeVerificationDialog dialog = (ICodeVerificationDialog) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ICodeVerificationDialog).findFirst().orElse(null);
        assertNotNull(dialog);
        View picture = dialog.getView().findViewById(R.id.eightimagelayout);
        // The picture loads asynchronously, so its visibility is the sign that loading is done.
        T4Support.waitFor(() -> picture.getVisibility() == View.VISIBLE);
        // Once the picture shows, the progress view is gone rather than just hidden.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.progress).getVisibility());
        List<Boolean> results = new ArrayList<>();
        // The callback is set after the dialog is shown, before any answer is submitted. A success
        // through onShareCallback records true.
        dialog.setListener(new CaptchaCallback() {
            @Override
            public void onShareCallback(String challenge, String validate, String seccode) {
                results.add(true);
            }

            @Override
            public void onCaptchaResult(boolean success) {
                results.add(success);
            }
        });
        // All-zero points do not match, so the only callback must be onCaptchaResult(false), and
        // results is exactly [false].
        dialog.submitCode("0,0,0,0,0,0,");
        assertEquals(List.of(false), results);
    }
}
