/*
 * Feeds an HTML body to ActivityWebviewFragment and inspects what its WebView last received
 * through loadDataWithBaseURL.
 */
package com.app.ui.fragment.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;

import app.util2.AppUtils;
import testsupport.AppTestRunner;

/** HTML body fragment: ActivityWebviewFragment (the body is shown whole, its images made clickable). */
@RunWith(AppTestRunner.class)
public class ActivityWebviewFragmentTest {

    @Test
    public void bodyIsShownWithClickableImages() {
        ActivityWebviewFragment fragment = Net.host(new ActivityWebviewFragment(), new android.content.Intent());
        // One paragraph and one image, so exactly one image URL should be collected.
        fragment.loadContent("<p>正文</p><img src=\"https://cdn.example/a.png\">");
        WebView web = fragment.getView().findViewById(R.id.app_include_webview_id);
        // Robolectric's shadow keeps the data string of the last loadDataWithBaseURL call.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<html><head>") && html.contains("<body><p>正文</p>"));
        // The img gets an onClick that calls the page bridge ttnews.imageClick with its own src.
        assertTrue(html, html.contains("onClick=\"javascript:ttnews.imageClick('https://cdn.example/a.png')\""));
        // AppUtils.imageUrls is read through the class after this load and holds just the one
        // image.
        assertEquals(Collections.singletonList("https://cdn.example/a.png"), AppUtils.imageUrls);
    }
}
