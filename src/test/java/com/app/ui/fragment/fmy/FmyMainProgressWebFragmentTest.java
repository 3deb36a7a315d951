package com.app.ui.fragment.fmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import testsupport.AppTestRunner;

/** "fmy" web tab: FmyMainProgressWebFragment (loads its portal page once shown, then asks the page for its share data). */
@RunWith(AppTestRunner.class)
public class FmyMainProgressWebFragmentTest {

    @Test
    public void shownTabLoadsThePortalThenReadsTheShareMeta() {
        // As MainActivity builds tab 2 in fmy mode.
        FmyMainProgressWebFragment fragment = new FmyMainProgressWebFragment();
        fragment.setPageUrl("https://tt.newsportal.example/fmy/index.html");
        Net.host(fragment, new android.content.Intent());
        WebView web = fragment.getView().findViewById(R.id.db_webview_id);
        assertEquals("https://tt.newsportal.example/fmy/index.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://tt.newsportal.example/fmy/index.html");
        String last = shadowOf(web).getLastLoadedUrl();
        assertTrue(last, last.startsWith("javascript:window.ttnews.OnGetShareLink("));
    }
}
