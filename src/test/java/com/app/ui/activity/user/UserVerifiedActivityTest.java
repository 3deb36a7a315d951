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
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

import testsupport.AppTestRunner;
import user.UserManager;

/** 实名认证 (UserVerifiedActivity): name + ID card sent with the user's phone; the encoded answer decides. */
@RunWith(AppTestRunner.class)
public class UserVerifiedActivityTest {
    @Test
    public void sendsNameCardAndPhoneAndClosesWhenVerified() throws Exception {
        String answer = Base64.getEncoder().encodeToString(
                "{\"status\":1000,\"msg\":\"ok\",\"value\":1}".getBytes(StandardCharsets.UTF_8));
        T4Support.serve(Collections.singletonMap("/users/verified", answer));
        UserManager.getInstance().setMobile("13800001111");
        UserVerifiedActivity a = Robolectric.buildActivity(UserVerifiedActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.name)).setText("张三");
        ((EditText) a.findViewById(R.id.idcard)).setText("360101199001010011");
        a.findViewById(R.id.confirm).performClick();
        String body = T4Support.request("POST /api/v8.1/users/verified").getBody().readUtf8();
        assertTrue(body, body.contains("\"mobile\":\"13800001111\"") && body.contains("\"id_card\":\"360101199001010011\"")
                && body.contains("\"name\":\"张三\""));
        T4Support.waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingIdCardIsAskedForBeforeSending() throws Exception {
        T4Support.serve(Collections.emptyMap());
        UserVerifiedActivity a = Robolectric.buildActivity(UserVerifiedActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.name)).setText("张三");
        a.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入身份证号码！", ShadowToast.getTextOfLatestToast());
    }
}
