package com.app.ui.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.fmy.FmyMainProgressWebFragment;
import com.app.ui.fragment.tabfragment.MainConvFragment;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import testsupport.AppTestRunner;
import testsupport.TestServer;
import user.UserManager;

/** The page bridge a progress web view gives its page by itself (AppProgressWebView.ShareJsBridge): who is signed in. */
@RunWith(AppTestRunner.class)
public class AppProgressWebViewTest {

    @Test
    public void onlyAPageOfTheAppsServerIsToldWhoIsSignedIn() throws Exception {
        // Answers the tab's menu request with an empty list so the tab can be hosted.
        Net.answer("/Menu-Info", "[]");
        // The convenience tab leaves its progress web view's own bridge in place.
        MainConvFragment tab = Net.host(new MainConvFragment(), new android.content.Intent());
        AppProgressWebView web = tab.getView().findViewById(R.id.progredd_webview_id);
        // The shadow keeps the object that was added under the name "ttnews".
        Object bridge = shadowOf(web).getJavascriptInterface("ttnews");
        Method getInfo = bridge.getClass().getDeclaredMethod("getInfo");
        // Reflection plus setAccessible lets the test call getInfo whatever its access.
        getInfo.setAccessible(true);
        // With no page loaded yet, the bridge returns the string "null", not a Java null.
        assertEquals("null", getInfo.invoke(bridge));
        UserManager.getInstance().setUserId(8);
        UserManager.getInstance().setNickname("Ann");
        web.loadUrl("https://other.example/page.html");
        // The page is reported finished by hand, and for this other host the answer stays "null"
        // even though a user is set.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals("null", getInfo.invoke(bridge));
        // A page from TestServer counts as the app's server, so the bridge now answers.
        web.loadUrl(TestServer.get().url("/conv.html").toString());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        String info = (String) getInfo.invoke(bridge);
        // The answer is a JavaScript object literal that begins with the user's id and nickname.
        assertTrue(info, info.startsWith("{id:8, nick:'Ann'"));
    }

    @Test
    public void aLinkForTheUserInfoAnswersOnlyAPageOfTheAppsServer() {
        UserManager.getInstance().setUserId(8);
        UserManager.getInstance().setNickname("Ann");
        // The "fmy" tab keeps its progress web view's own link handling.
        FmyMainProgressWebFragment tab = new FmyMainProgressWebFragment();
        tab.setPageUrl("https://other.example/page.html");
        // The page URL is set before hosting so that the view starts on the other host.
        Net.host(tab, new android.content.Intent());
        AppProgressWebView web = tab.getView().findViewById(R.id.db_webview_id);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The getInfo link names its callback in cb, and the view answers by loading a javascript:
        // URL that calls it.
        client.shouldOverrideUrlLoading(web, "wmjx://users/getInfo?cb=showUser");
        // From another host, the callback receives null.
        assertEquals("javascript:showUser(null)", shadowOf(web).getLastLoadedUrl());
        web.loadUrl(TestServer.get().url("/fmy/index.html").toString());
        client.shouldOverrideUrlLoading(web, "wmjx://users/getInfo?cb=showUser");
        // From the test server's page, the callback gets the same object literal the bridge
        // returns.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:showUser({id:8, nick:'Ann'"));
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theProgressBarShowsTheNextPageLoadAcrossTheTopOfTheScrolledPage() throws Exception {
        Net.answer("/Menu-Info", "[]");
        MainConvFragment tab = Net.host(new MainConvFragment(), new android.content.Intent());
        AppProgressWebView web = tab.getView().findViewById(R.id.progredd_webview_id);
        // The progress bar is the web view's first child.
        ProgressBar bar = (ProgressBar) web.getChildAt(0);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onProgressChanged(web, 100);
        // A finished load hides the bar.
        assertEquals(View.GONE, bar.getVisibility());
        // the next page starts loading, while the reader has scrolled down the first one
        web.scrollTo(0, 400);
        chrome.onProgressChanged(web, 30);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar shows the reported progress as its value.
        assertEquals(30, bar.getProgress());
        AbsoluteLayout.LayoutParams place = (AbsoluteLayout.LayoutParams) bar.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, place.width);
        // Full width, with the space_10 height.
        assertEquals(web.getResources().getDimensionPixelSize(R.dimen.space_10), place.height);
        // Its y equals the scroll offset, which keeps the bar at the visible top of the page.
        assertEquals(400, place.y);
    }
}
