/*
 * Robolectric tests for the real-name verification screen. One test checks the layout order, the
 * body the screen sends and how it closes on a successful, Base64-encoded answer. The other checks
 * that a missing ID card stops the screen before it sends anything. T4Support.serve registers the
 * answers by path, request returns what the screen sent, and waitFor polls until a condition
 * holds.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.app.ui.T4Support;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** 实名认证 (UserVerifiedActivity): name + ID card sent with the user's phone; the encoded answer decides. */
@RunWith(AppTestRunner.class)
public class UserVerifiedActivityTest {
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void sendsNameCardAndPhoneAndClosesWhenVerified() throws Exception {
        // The server's answer is Base64 of a JSON object with status 1000 and value 1, so the
        // screen must decode it before it can read the outcome.
        String answer = Base64.getEncoder().encodeToString(
                "{\"status\":1000,\"msg\":\"ok\",\"value\":1}".getBytes(StandardCharsets.UTF_8));
        T4Support.serve(Collections.singletonMap("/users/verified", answer));
        // The mobile number is not typed on this screen. It is taken from UserManager and must
        // still appear in the request body.
        UserManager.getInstance().setMobile("13800001111");
        UserVerifiedActivity a = Robolectric.buildActivity(UserVerifiedActivity.class).setup().get();
        // Each entry and 提交认证 stand one under the other below the title bar: a finger reaches each.
        android.view.View[] controls = {a.findViewById(R.id.app_title_back_root), a.findViewById(R.id.name),
                a.findViewById(R.id.idcard), a.findViewById(R.id.tel), a.findViewById(R.id.confirm)};
        // The loop starts at 1 so that each control is compared with the one above it. A control's
        // top must be at or below the previous control's top plus that control's height. For
        // example, a title bar at y=0 that is 168 px tall requires the name field to start at
        // y≥168.
        for (int i = 1; i < controls.length; i++) {
            OnScreen.assertShown(controls[i]);
            int[] above = new int[2], at = new int[2];
            controls[i - 1].getLocationInWindow(above);
            controls[i].getLocationInWindow(at);
            assertTrue(at[1] >= above[1] + controls[i - 1].getHeight());
        }
        // The name field is the second control in the array, so its hint is checked through the
        // same reference.
        assertEquals("请输入姓名", ((EditText) controls[1]).getHint().toString());
        ((EditText) a.findViewById(R.id.name)).setText("张三");
        ((EditText) a.findViewById(R.id.idcard)).setText("360101199001010011");
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "提交认证"));
        // Reading the body as UTF-8 keeps the Chinese name intact for the contains checks that
        // follow.
        String body = T4Support.request("POST /api/v8.1/users/verified").getBody().readUtf8();
        assertTrue(body, body.contains("\"mobile\":\"13800001111\"") && body.contains("\"id_card\":\"360101199001010011\"")
                && body.contains("\"name\":\"张三\""));
        // The screen only finishes after the asynchronous answer has been decoded, so the test
        // waits for that.
        T4Support.waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aMissingIdCardIsAskedForBeforeSending() throws Exception {
        // No answers are registered. The missing ID card has to be caught on the device, before
        // any request goes out.
        T4Support.serve(Collections.emptyMap());
        UserVerifiedActivity a = Robolectric.buildActivity(UserVerifiedActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.name)).setText("张三");
        // The confirm view is clicked directly and the looper drained, so the validation toast has
        // been posted before it is read.
        a.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入身份证号码！", ShadowToast.getTextOfLatestToast());
        // The title bar's back area must close the screen even when the form is unfinished.
        OnScreen.tap(a.findViewById(R.id.app_title_back_root));
        assertTrue(a.isFinishing());
    }
}
