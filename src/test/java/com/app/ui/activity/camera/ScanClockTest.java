/*
 * Checks what the QR capture screen does with a decoded text. Plain text is shown on a result
 * screen that can copy it. When the intent asks for a result, the text is handed back instead. A
 * QR picture picked from the album is also read. The scan helper grants the camera before building
 * the activity, pauses, and then feeds a decoded result straight into the screen's callback, so no
 * camera frame is needed.
 */
package com.app.ui.activity.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;
import com.king.camera.scan.ScanResult;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import decode.ImageTarget;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** QR scan (打卡): plain text is shown in ResultActivity (copy); in result mode the text is handed back. */
@RunWith(AppTestRunner.class)
public class ScanClockTest {

    /** The scanner runs once the camera is allowed; a decoded code reaches the screen through its callback. */
    private static CaptureActivity scan(Intent intent, String text) throws InterruptedException {
        // Granted before setup so the screen is built in its camera-allowed state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // The condition never holds, so this call only serves as a pause before the result is
        // delivered.
        Net.until(() -> false);
        // Delivers the text as if it had been decoded from a frame, bypassing the camera.
        a.onScanResultCallback(new ScanResult<>(new ImageTarget(text)));
        return a;
    }

    @Test
    public void plainTextIsShownAndCanBeCopied() throws Exception {
        CaptureActivity a = scan(new Intent().putExtra("isApp", true), "hello 123");
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), shown.getComponent().getClassName());
        // With isApp set and no needResult, the capture screen launches ResultActivity and
        // finishes itself.
        assertTrue(a.isFinishing());

        // The captured intent is replayed to build ResultActivity, so it receives the same extras
        // the capture screen sent.
        ResultActivity r = Robolectric.buildActivity(ResultActivity.class, shown).setup().get();
        assertEquals("hello 123", ((TextView) r.findViewById(R.id.result_text)).getText().toString());
        OnScreen.withWord(r.getWindow().getDecorView(), "复制").performClick();
        ClipboardManager clip = (ClipboardManager) r.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello 123", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void resultModeHandsTheTextBack() throws Exception {
        // needResult 1 switches the screen to result mode. The text then comes back in the _data
        // extra with RESULT_OK.
        CaptureActivity a = scan(new Intent().putExtra("isApp", true).putExtra("needResult", 1), "ABC");
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("ABC", shadowOf(a).getResultIntent().getStringExtra("_data"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aQrPictureFromTheAlbumIsRead() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class, new Intent().putExtra("isApp", true)).setup().get();
        // the camera's picture fills the preview
        ((android.view.ViewGroup) a.findViewById(R.id.previewView)).addView(new android.view.View(a), -1, -1);
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "相册"));
        // The 相册 tap starts a picker for a result. Its intent is kept so the result delivered
        // below is matched to that request.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        java.io.File file = new java.io.File(a.getCacheDir(), "qr.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // Encodes the expected text into a real 300 px QR image and saves it as a PNG in the
            // cache dir, so the decode path reads a genuine code from a file URI.
            qrcode.QrCodeUtils.createQrCode("from the album", 300).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        // Drains the main looper so the picked image has been handled before the started
        // activity's result extra is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("from the album", shadowOf(a).getNextStartedActivity().getStringExtra("result"));
    }
}
