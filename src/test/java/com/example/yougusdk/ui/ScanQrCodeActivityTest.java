/*
 * Checks the scanner screen by calling accept directly with decoded text instead of a camera
 * frame. Valid JSON becomes a QrCodeBean, passed to ConfirmLoginActivity with the user id given at
 * launch, and the scanner finishes. Unreadable text shows 数据解析错误 and the screen closes after a
 * delay. A third test taps the torch control and expects it selected.
 */
package com.example.yougusdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.yougusdk.WebViewActivityTest;
import com.example.yougusdk.bean.QrCodeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testsupport.AppTestRunner;

/** 二维码扫描 for the SDK's web login (ScanQrCodeActivity): a scanned code goes to the confirmation; junk is refused. */
@RunWith(AppTestRunner.class)
public class ScanQrCodeActivityTest {
    private static ScanQrCodeActivity start() {
        WebViewActivityTest.startSdk(new Intent());
        // WebViewActivity's "scanLogin" call starts it through ScanLauncher with the page's user id.
        return Robolectric.buildActivity(ScanQrCodeActivity.class, new Intent().putExtra("data", "u1")).setup().get();
    }

    @Test
    public void aScannedCodeOpensTheConfirmationForTheUser() {
        ScanQrCodeActivity a = start();
        a.accept("{\"qrCode\":\"q1\",\"dataType\":1}");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmLoginActivity.class.getName(), next.getComponent().getClassName());
        // The values q1 and 1 come from the scanned JSON, 0 fills the field the JSON leaves out,
        // and u1 is the data extra from launch. The comparison uses QrCodeBean's equals.
        assertEquals(new QrCodeBean("q1", 1, 0, "u1"), next.getSerializableExtra("data"));
        // The scanner finishes as soon as it hands the code on, so going back does not return to
        // it.
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnreadableCodeIsRefusedAndTheScannerCloses() {
        ScanQrCodeActivity a = start();
        a.accept("not a code");
        assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast());
        // The finish comes after a delay, so the main looper is moved 400 ms ahead before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(a.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnTheTorchSwitchesItOn() {
        ScanQrCodeActivity a = start();
        android.view.View torch = a.findViewById(app.resid.ViewIdRes.ivTorch);
        testsupport.OnScreen.tap(torch);
        assertTrue(torch.isSelected());
    }
}
