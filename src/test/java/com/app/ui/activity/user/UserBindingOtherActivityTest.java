/*
 * Exercises the account-binding screen. The server's list of linked accounts decides which rows
 * read 已绑定 (bound) or 未绑定 (unbound). Each status must sit in the same row as its label word. A tap
 * on a row either opens phone binding or, for WeChat with no app present, shows a toast. Each test
 * serves the OAuth stub before building the screen and takes the request before checking anything,
 * so the rows reflect the stubbed list.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.app.ui.T4Support;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

import static org.robolectric.Shadows.shadowOf;

/** 账号绑定 (UserBindingOtherActivity): bound accounts from the server, phone binding entry. */
@RunWith(AppTestRunner.class)
public class UserBindingOtherActivityTest {
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void marksBoundAccountsAndOpensPhoneBindingForANewNumber() throws Exception {
        // One entry with type 1 and nick "wx" is served; the test expects it in the WeChat row,
        // while the phone and QQ rows stay unbound.
        T4Support.serve(Collections.singletonMap("/users/OAuth", "[{\"type\":1,\"nick\":\"wx\"}]"));
        UserBindingOtherActivity a = Robolectric.buildActivity(UserBindingOtherActivity.class).setup().get();
        T4Support.request("GET /api/v8.1/users/OAuth");
        TextView wechat = a.findViewById(R.id.binding_main_bd_txt2);
        // The nick is set only after the response is handled, so the test polls for it before
        // checking the row texts.
        T4Support.waitFor(() -> "wx".equals(wechat.getText().toString()));
        assertEquals("wx", wechat.getText().toString());
        assertEquals("已绑定", ((TextView) a.findViewById(R.id.binding_main_txt2)).getText().toString());
        assertEquals("未绑定", ((TextView) a.findViewById(R.id.binding_main_bd_txt3)).getText().toString());
        assertEquals("未绑定", ((TextView) a.findViewById(R.id.binding_main_bd_txt1)).getText().toString());
        // Each account's status stands in the row of its word.
        android.view.View root = a.getWindow().getDecorView();
        // Each check passes the label word and that row's two text views, one per label: 手机号
        // (phone), 微信, QQ and 微博.
        UserAccountFormsTest.assertBeside(root, "手机号", a.findViewById(R.id.binding_main_bd_txt1), a.findViewById(R.id.binding_main_txt1));
        UserAccountFormsTest.assertBeside(root, "微信", wechat, a.findViewById(R.id.binding_main_txt2));
        UserAccountFormsTest.assertBeside(root, "QQ", a.findViewById(R.id.binding_main_bd_txt3), a.findViewById(R.id.binding_main_txt3));
        UserAccountFormsTest.assertBeside(root, "微博", a.findViewById(R.id.binding_main_bd_txt4), a.findViewById(R.id.binding_main_txt4));
        // The phone row is reached by tapping its label word on screen, not by calling a handler.
        OnScreen.tap(OnScreen.withWord(root, "手机号"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserBindingTelActivity.class.getName(), next.getComponent().getClassName());
        // The phone is unbound here, and the binding screen is expected to get type 0. The default
        // of -1 makes a missing extra fail.
        assertEquals(0, next.getIntExtra("type", -1));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void wechatAsTheFirstThirdPartyActionSaysNoWechatIsInstalled() throws Exception {
        // An empty list leaves every account unbound before the WeChat row is tapped.
        T4Support.serve(Collections.singletonMap("/users/OAuth", "[]"));
        UserBindingOtherActivity a = Robolectric.buildActivity(UserBindingOtherActivity.class).setup().get();
        T4Support.request("GET /api/v8.1/users/OAuth");
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "微信"));
        // The toast reads 未安装微信！, the screen's message that WeChat is not installed, which is what
        // a Robolectric device gives.
        assertEquals("未安装微信！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
