/*
 * Drives the SDK's web entry activity under Robolectric. It checks the URL built from the launch
 * extras, the JavaScript bridge's record call starting the recording screen, how links are split
 * between the page and outside viewers, and back handling on a shared launch. startSdk is the
 * common setup that the other SDK screen tests call first.
 */
package com.example.yougusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.example.yougusdk.bean.WebContent;
import com.example.yougusdk.ui.ReadingRecordActivity;
import com.selvenor.config.CoffeeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Reading SDK entry (WebViewActivity): the reading site for the user, the page's "record" call, back on a shared launch. */
@RunWith(AppTestRunner.class)
public class WebViewActivityTest {
    /** The SDK screens start behind this one, which sets the SDK up; its server is then this machine's. */
    public static WebViewActivity startSdk(Intent intent) {
        // BaseUrl is assigned only after setup() has run the activity's start-up, so the test
        // server's address is the value in force for the requests that follow.
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        CoffeeConfig.BaseUrl = TestServer.get().url("/sdk").toString();
        return a;
    }

    @Test
    public void opensTheReadingSiteForTheUserAndTheRecordCallOpensTheRecorder() {
        Intent intent = new Intent().putExtra("data", "u1").putExtra("name", "ann").putExtra("sessionId", "s")
                .putExtra("head_portrait ", "h").putExtra("orgaId", 3).putExtra("ACTIVITY_ID ", 42).putExtra("shared ", 1);
        WebViewActivity a = startSdk(intent);
        // Each extra becomes one query parameter in this order: data as thirdUserId, name as
        // thirdUserName, sessionId, the head_portrait extra as thirdUserAvatar, orgaId as
        // logInOrgaId, the ACTIVITY_ID extra as activityId, then shared. The ints 3, 42 and 1
        // appear as plain digits.
        assertEquals("https://news.reading.example/#/read?thirdUserId=u1&thirdUserName=ann&sessionId=s&thirdUserAvatar=h"
                + "&logInOrgaId=3&activityId=42&shared=1", shadowOf(a.webView).getLastLoadedUrl());
        // The bridge is registered under the name jsInterface; calling record on it directly plays
        // the page script's part.
        JsBridge bridge = (JsBridge) shadowOf(a.webView).getJavascriptInterface("jsInterface");
        bridge.record("{\"resourceId\":7,\"content\":\"c\",\"author\":\"au\",\"resName\":\"r\",\"baseUserId\":\"u1\",\"isFreeReadRes\":0}");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadingRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r", ((WebContent) next.getSerializableExtra("data")).getResName());
    }

    @Test
    public void onlyReadingSiteLinksStayInThePage() {
        WebViewActivity a = startSdk(new Intent());
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        client.shouldOverrideUrlLoading(a.webView, "https://activity.reading.example/#/list");
        assertEquals("https://activity.reading.example/#/list", shadowOf(a.webView).getLastLoadedUrl());
        assertNull(shadowOf(a).getNextStartedActivity());
        // This host only contains the reading name and is not under it, so it goes out as an
        // ACTION_VIEW intent instead of loading in the WebView.
        client.shouldOverrideUrlLoading(a.webView, "https://evilreading.example/x");
        Intent outside = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://evilreading.example/x", outside.getDataString());
    }

    @Test
    public void backOnASharedLaunchWithoutHistoryGoesHomeOnceThenCloses() {
        WebViewActivity a = startSdk(new Intent().putExtra("shared ", 1));
        // With no page history, the first back loads homeUrl instead of finishing; the second
        // back, made from the home page, closes the activity.
        a.handleBack();
        assertFalse(a.isFinishing());
        assertEquals(a.homeUrl, shadowOf(a.webView).getLastLoadedUrl());
        a.handleBack();
        assertEquals(true, a.isFinishing());
    }
}
