/*
 * Checks the confirmation screen for a scanned web login against the local test server. The helper
 * starts the SDK, queues one canned answer for the confirm endpoint, launches the screen with a
 * scanned QrCodeBean and clicks the view showing 登录. A code of 200000 must close the screen with a
 * success toast. An error code must show the server's message and leave the screen open.
 */
package com.example.yougusdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.ui.T4Support;
import com.example.yougusdk.WebViewActivityTest;
import com.example.yougusdk.bean.QrCodeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.resid.ViewIdRes;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Confirm scanned login (ConfirmLoginActivity): sends the scanned code; closes when the server agrees, else tells why. */
@RunWith(AppTestRunner.class)
public class ConfirmLoginActivityTest {
    private static ConfirmLoginActivity confirm(String answer) throws Exception {
        WebViewActivityTest.startSdk(new Intent());
        // Only this one path is answered, so the click below can reach nothing but the confirm
        // endpoint.
        T4Support.serve(Collections.singletonMap("/sdk/v1/qrcode/confirmLogin", answer));
        // ScanQrCodeActivity starts it through ConfirmLoginActivity.Starter with the scanned code.
        Intent intent = new Intent().putExtra("data", new QrCodeBean("q1", 1, 0, "u1"));
        ConfirmLoginActivity a = Robolectric.buildActivity(ConfirmLoginActivity.class, intent).setup().get();
        OnScreen.withWord(a.getWindow().getDecorView(), "登录").performClick();
        return a;
    }

    @Test
    public void confirmingSendsTheCodeAndCloses() throws Exception {
        ConfirmLoginActivity a = confirm("{\"code\":200000}");
        String body = T4Support.request("POST /sdk/v1/qrcode/confirmLogin").getBody().readUtf8();
        // The body must carry both the scanned code q1 and the user id u1 taken from the
        // QrCodeBean. The body is passed as the assertion message so a failure shows what was
        // sent.
        assertTrue(body, body.contains("\"qrCode\":\"q1\"") && body.contains("\"baseUserId\":\"u1\""));
        // The screen closes only after the reply has been handled, so the test polls for it
        // instead of asserting at once.
        T4Support.waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals("请求登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusalShowsTheServersMessageAndStays() throws Exception {
        ConfirmLoginActivity a = confirm("{\"code\":500,\"message\":\"二维码已过期\"}");
        // Taking the request first proves it was sent; only then is the toast polled.
        T4Support.request("POST /sdk/v1/qrcode/confirmLogin");
        T4Support.waitFor(() -> "二维码已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("二维码已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
