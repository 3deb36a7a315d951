/*
 * Shows VerificationDialog on a bare host and checks, through Robolectric's shadow of its web
 * view, the last URL that web view was asked to load. The shadow records the URL without fetching
 * it, so this test needs no network.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;

/** Web captcha dialog (VerificationDialog): shows the captcha page in its web view. */
@RunWith(AppTestRunner.class)
public class VerificationDialogTest {
    @Test
    public void loadsTheCaptchaPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VerificationDialog dialog = new VerificationDialog();
        dialog.show(host.getSupportFragmentManager(), "verify");
        // Idling runs the show transaction, so the view exists and the load call has been made
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = dialog.getView().findViewById(R.id.app_include_webview_id);
        assertEquals("http://dun.163.com/trial/picture-click-wap", shadowOf(web).getLastLoadedUrl());
    }
}
