/*
 * Tests the JavaScript interface named "ttnews" that MelneFenNlWebActivity registers on its
 * WebView, calling its methods directly as page script would. page() builds the activity, idles
 * the looper and takes the registered object from the shadow WebView. web() and lastScript() read
 * that WebView and the last script evaluated on it, and that script is how each call's answer to
 * the page is observed. The activity sits in a static field, so each test calls page() first and
 * the helpers then act on that activity.
 */
package com.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.app.ui.activity.volunteer.Net;
import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.app.ui.shared.CustomSharedDialog;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import user.UserManager;

/** The "ttnews" page bridge of every web screen (WebViewBaseActivity), as the in-app browser registers it. */
@RunWith(AppTestRunner.class)
public class WebViewBaseActivityBridgeTest {

    /**
     * Written by page() and read by web(), lastScript() and the assertions; web() is only valid
     * after page() has run in the same test.
     */
    static MelneFenNlWebActivity activity;

    /** The in-app browser as AppHelper opens a web link, and the bridge it gives the page. */
    static WebViewBaseActivity<?> page() {
        // setup() runs the full lifecycle, and the idle after it lets posted work finish before
        // the interface is looked up.
        activity = Robolectric.buildActivity(MelneFenNlWebActivity.class,
                new Intent().putExtra("id", "https://portal.example/page.html")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The registered interface object is cast to WebViewBaseActivity, so the tests call the
        // very methods the page reaches through "ttnews".
        return (WebViewBaseActivity<?>) shadowOf(web()).getJavascriptInterface("ttnews");
    }

    static WebView web() {
        return activity.findViewById(R.id.nl_webview_id);
    }

    static String lastScript() {
        // Idles first so answers posted to the main thread, for example after a network reply,
        // have been evaluated before reading.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web()).getLastEvaluatedJavascript();
    }

    @Test
    public void xhrIsSentForThePageAndTheAnswerHandedBack() throws Exception {
        MockWebServer server = Net.answer("/proxy/save", "{\"saved\":1}");
        WebViewBaseActivity<?> bridge = page();
        // The argument is the JSON a page passes: url, the method in lower case, a body string,
        // headers, and the names of the success and error functions; the server must then see POST
        // and the unescaped body {"a":1}.
        bridge.xhr("{\"url\":\"" + server.url("/proxy/save") + "\",\"type\":\"post\",\"data\":\"{\\\"a\\\":1}\","
                + "\"headers\":{\"content-type\":\"application/json\"},\"success\":\"done\",\"error\":\"fail\"}");
        RecordedRequest request = Net.next(server, "/proxy/save");
        assertEquals("POST", request.getMethod());
        assertEquals("{\"a\":1}", request.getBody().readUtf8());
        // The answer arrives asynchronously, so the test polls until the success callback has been
        // evaluated, then checks that the script carries status 200 and the served body.
        Net.until(() -> lastScript() != null && lastScript().startsWith("javascript:done("));
        String script = lastScript();
        assertTrue(script, script.startsWith("javascript:done(") && script.contains("200") && script.contains("saved"));
    }

    @Test
    public void anHttpErrorOfAnXhrIsHandedBackWithItsStatus() throws Exception {
        // No routes are served; the test expects the resulting 404 to come back through the
        // success callback "done", with the status in the script.
        MockWebServer server = Net.answer();
        WebViewBaseActivity<?> bridge = page();
        bridge.xhr("{\"url\":\"" + server.url("/proxy/gone") + "\",\"type\":\"get\",\"success\":\"done\",\"error\":\"fail\"}");
        assertNotNull(Net.next(server, "/proxy/gone"));
        Net.until(() -> lastScript() != null && lastScript().startsWith("javascript:done("));
        assertTrue(lastScript(), lastScript().contains("404"));
    }

    @Test
    public void loginWhenSignedOutOpensTheLoginScreenAndWhenSignedInAnswersThePage() {
        WebViewBaseActivity<?> bridge = page();
        // Signed out, login starts the login screen; once a user id is set, the same call answers
        // ok(true) and starts nothing.
        bridge.login("{\"success\":\"ok\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserManager.getInstance().setUserId(5);
        bridge.login("{\"success\":\"ok\"}");
        assertEquals("javascript:ok(true)", lastScript());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginStatusAndGetInfoTellThePageWhoIsSignedIn() {
        WebViewBaseActivity<?> bridge = page();
        // The page is one of the app's own, from its server.
        shadowOf(web()).getWebViewClient().onPageFinished(web(), testsupport.TestServer.get().url("/page.html").toString());
        bridge.loginStatus("{\"success\":\"st\"}");
        assertEquals("javascript:st(false)", lastScript());
        // Signed out, getInfo returns the string "null", not a null reference.
        assertEquals("null", bridge.getInfo());
        UserManager.getInstance().setUserId(5);
        UserManager.getInstance().setNickname("Ann");
        bridge.loginStatus("{\"success\":\"st\"}");
        assertEquals("javascript:st(true)", lastScript());
        String info = bridge.getInfo();
        // Only the start of the text is checked, so fields after id and nick may change.
        assertTrue(info, info.startsWith("{id:5, nick:'Ann'"));
    }

    @Test
    public void versionAnswersOnlyAPageThatGaveACallback() {
        WebViewBaseActivity<?> bridge = page();
        // An empty callback name gets no answer, but the last script may be null or an earlier
        // one, hence String.valueOf before the check.
        bridge.version("{\"success\":\"\"}");
        assertTrue(String.valueOf(lastScript()), !String.valueOf(lastScript()).contains("0.0.1"));
        bridge.version("{\"success\":\"ver\"}");
        assertEquals("javascript:ver('0.0.1')", lastScript());
    }

    @Test
    public void shareWithTextOpensTheShareSheetButABannerAloneAPoster() {
        WebViewBaseActivity<?> bridge = page();
        // A banner alone opens only the fragment tagged "poster"; adding title, desc and link
        // opens a CustomSharedDialog tagged "share_dialog".
        bridge.share("{\"banner\":\"" + testsupport.TestServer.get().url("/p.png") + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("poster"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share_dialog"));
        bridge.share("{\"banner\":\"" + testsupport.TestServer.get().url("/p.png") + "\",\"title\":\"T\",\"desc\":\"D\",\"link\":\"https://portal.example/a\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("share_dialog") instanceof CustomSharedDialog);
    }

    @Test
    public void scanAndVideoCallsOpenTheirScreens() {
        WebViewBaseActivity<?> bridge = page();
        // needResult reaches the scan screen's intent as the int extra of the same name.
        bridge.scanQRCode("{\"needResult\":1,\"success\":\"scanned\"}");
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertTrue(scan.getComponent().getClassName(), scan.getComponent().getClassName().endsWith(".CaptureActivity"));
        assertEquals(1, scan.getIntExtra("needResult", 0));
        bridge.videoClick("https://cdn.example/v.mp4");
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.app.ui.activity.vedio.FullScreenActivity", video.getComponent().getClassName());
        assertTrue(video.getStringExtra("url"), video.getStringExtra("url").endsWith("v.mp4"));
    }

    @Test
    public void uploadNeedsASignedInUserAndAPlaceLeft() {
        WebViewBaseActivity<?> bridge = page();
        // Signed out, upload starts login first. Signed in, multiple 0 shows the limit toast and
        // starts nothing, while multiple 1 opens the local music picker for the audio/mp3 accept
        // type.
        bridge.upload("{\"accept\":\"audio/mp3\",\"multiple\":1,\"success\":\"up\"}");
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserManager.getInstance().setUserId(5);
        bridge.upload("{\"accept\":\"audio/mp3\",\"multiple\":0,\"success\":\"up\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上传数量已达上限！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        bridge.upload("{\"accept\":\"audio/mp3\",\"multiple\":1,\"success\":\"up\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith(".LocalMusicSelectActivity"));
    }

    @Test
    public void selectedTextHandedBackIsCopied() {
        WebViewBaseActivity<?> bridge = page();
        // The text handed back under the "title" kind must land as the first item of the
        // clipboard's primary clip.
        bridge.callback("quay news", "title");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("quay news", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
