/*
 * Starts the SDK and opens the protocol screen. It checks that the text view holds the commitment
 * text, beginning with 您承诺并保证 and containing a blank line between paragraphs, and that a click on
 * the back image finishes the activity.
 */
package com.example.yougusdk.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.example.yougusdk.WebViewActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.resid.ViewIdRes;
import testsupport.AppTestRunner;

/** SDK user protocol (ProtocolActivity): shows the commitment text; back closes it. */
@RunWith(AppTestRunner.class)
public class ProtocolActivityTest {
    @Test
    public void showsTheCommitmentAndBackCloses() {
        WebViewActivityTest.startSdk(new Intent());
        ProtocolActivity a = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        String text = ((TextView) a.findViewById(ViewIdRes.tvContent)).getText().toString();
        assertTrue(text, text.startsWith("您承诺并保证") && text.contains("\n\n"));
        a.findViewById(ViewIdRes.ivBack).performClick();
        assertTrue(a.isFinishing());
    }
}
