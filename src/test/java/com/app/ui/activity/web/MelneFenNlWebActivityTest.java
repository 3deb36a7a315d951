/*
 * Drives the in-app browser activity under Robolectric through the hooks its page reaches: the
 * script interface registered on the WebView as "ttnews", the WebViewClient's URL interception,
 * and the WebChromeClient's permission and file-chooser callbacks. Every test opens the screen
 * through start(), and the tests that talk to the page then fetch the script-facing object with
 * bridge(). State the page sets is read back from the window's flags, the WebView shadow's last
 * loaded URL or the share sheet fragment's fields. The shared database outlives a single test, so
 * a test that needs an empty store clears it before starting the activity.
 */
package com.app.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.app.ui.shared.CustomSharedDialog;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;
import user.UserManager;

/** In-app browser's own page calls (MelneFenNlWebActivity): share meta handed in by the page, screenshot lock. */
@RunWith(AppTestRunner.class)
public class MelneFenNlWebActivityTest {

    /**
     * Opens the activity the way a web link does, with the page URL in the "id" extra, so the
     * WebView is set up with that page before any test touches it.
     */
    private static MelneFenNlWebActivity start() {
        // As AppHelper opens a web link.
        MelneFenNlWebActivity activity = Robolectric.buildActivity(MelneFenNlWebActivity.class,
                new Intent().putExtra("id", "https://portal.example/page.html")).setup().get();
        // Drains the main looper so work the activity posted during setup has run before the
        // WebView and its clients are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MelneFenNlWebActivity bridge(MelneFenNlWebActivity activity) {
        WebView web = activity.findViewById(R.id.nl_webview_id);
        // The object registered under "ttnews" is cast to the activity class, so the tests call
        // the same methods on it that the page's script would call.
        return (MelneFenNlWebActivity) shadowOf(web).getJavascriptInterface("ttnews");
    }

    @Test
    public void shareMetaFromThePageFillsTheShareSheet() {
        MelneFenNlWebActivity activity = start();
        MelneFenNlWebActivity page = bridge(activity);
        page.OnGetShareTitle("Flood news");
        page.OnGetShareDescription("Rising");
        page.OnGetShareLink("https://portal.example/share");
        page.OnGetShareLogo("https://cdn.example/logo.png");
        // shareCurrentPage shows the sheet as a fragment tagged "SHARED"; the looper must idle
        // before the transaction is committed and the tag can be found.
        activity.shareCurrentPage();
        shadowOf(Looper.getMainLooper()).idle();
        CustomSharedDialog sheet = (CustomSharedDialog) activity.getSupportFragmentManager().findFragmentByTag("SHARED");
        assertEquals("Flood news", ReflectionHelpers.getField(sheet, "shareTitle"));
        // The description the page handed in ends up in the sheet's field named webUrl, not in a
        // field named after the description.
        assertEquals("Rising", ReflectionHelpers.getField(sheet, "webUrl"));
        String link = ReflectionHelpers.getField(sheet, "link");
        // Only the prefix is checked, so the sheet's link may carry more text after the link the
        // page gave.
        assertTrue(link, link.startsWith("https://portal.example/share"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theTitleBarsBackWalksThePagesHistoryAndItsCloseLeaves() {
        MelneFenNlWebActivity activity = start();
        WebView web = activity.findViewById(R.id.nl_webview_id);
        // The shadow WebView keeps no real history, so canGoBack is forced true to make the title
        // bar's back button take its history branch.
        shadowOf(web).setCanGoBack(true);
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "返回"));
        // One goBack call and an activity that is not finishing show that back walked the page
        // history instead of leaving the screen.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "关闭"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutMetaOrStoredAppInfoNoShareSheetOpens() {
        // The database lives on between tests, as in one process: an app info that another test's
        // update check stored is dropped.
        com.app.ThisAppApplication.getDatabase().deleteAll(app.update.AppUpdateInfo.class);
        MelneFenNlWebActivity activity = start();
        activity.shareCurrentPage();
        shadowOf(Looper.getMainLooper()).idle();
        // With no share meta from the page and no stored app info, shareCurrentPage adds no
        // fragment under "SHARED".
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SHARED"));
    }

    @Test
    public void aPageThatForbidsScreenshotsMakesTheWindowSecure() {
        MelneFenNlWebActivity activity = start();
        int secure = WindowManager.LayoutParams.FLAG_SECURE;
        // Masking with FLAG_SECURE isolates that one bit: "1" leaves it clear, while "0" on the
        // next call sets it.
        bridge(activity).isTakShap("1");
        assertEquals(0, activity.getWindow().getAttributes().flags & secure);
        bridge(activity).isTakShap("0");
        assertEquals(secure, activity.getWindow().getAttributes().flags & secure);
    }

    @Test
    public void theScreenshotLockCalledFromThePagesThreadLocksTheWindowWithoutACrash() throws Exception {
        MelneFenNlWebActivity activity = start();
        int secure = WindowManager.LayoutParams.FLAG_SECURE;
        // The WebView calls its bridge on a thread of its own, where an uncaught error closes the app.
        Throwable[] crash = new Throwable[1];
        // Calls the bridge from a fresh thread, as the WebView does, with a handler that stores
        // any uncaught error in crash[0] instead of losing it.
        Thread page = new Thread(() -> bridge(activity).isTakShap("0"));
        page.setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        page.start();
        page.join();
        // Any window change the bridge posted to the main thread runs only when the looper is
        // drained, so the flag is checked after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(crash[0]);
        assertEquals(secure, activity.getWindow().getAttributes().flags & secure);
    }

    @Test
    public void aPageFromElsewhereIsTreatedAsSignedOut() {
        MelneFenNlWebActivity activity = start();
        WebView web = activity.findViewById(R.id.nl_webview_id);
        // The WebView allows mixed content in compatibility mode.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
        UserManager.getInstance().setUserId(5);
        // A user is signed in as id 5, but the loaded page is on portal.example, so the getInfo
        // callback "got" is answered with null.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wmjx://users/getInfo?cb=got");
        assertEquals("javascript:got(null)", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://portal.example/page.html");
        // After onPageFinished for the foreign page, the bridge's getInfo returns the string
        // "null" rather than the user.
        assertEquals("null", bridge(activity).getInfo());
        // Loading a URL on the shared test server makes the page count as the app's own, so the
        // same request now carries the user object, starting with id 5.
        web.loadUrl(TestServer.get().url("/page.html").toString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wmjx://users/getInfo?cb=got");
        String own = shadowOf(web).getLastLoadedUrl();
        assertTrue(own, own.startsWith("javascript:got({id:5,"));
    }

    @Test
    public void cameraOrMicrophoneIsGrantedOnlyToTheAppsOwnPages() {
        MelneFenNlWebActivity activity = start();
        WebChromeClient chrome = shadowOf((WebView) activity.findViewById(R.id.nl_webview_id)).getWebChromeClient();
        List<String> answers = new ArrayList<>();
        chrome.onPermissionRequest(cameraRequest("https://elsewhere.example/", answers));
        chrome.onPermissionRequest(cameraRequest(TestServer.get().url("/").toString(), answers));
        // The answers list keeps the order of the calls: the foreign origin is denied first, then
        // the test server's origin is granted.
        assertEquals(Arrays.asList("denied", "granted"), answers);
    }

    /**
     * Builds a request for video capture from origin whose grant and deny only record "granted" or
     * "denied" in answers.
     */
    private static PermissionRequest cameraRequest(String origin, List<String> answers) {
        return new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            @Override
            public String[] getResources() {
                return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                answers.add("granted");
            }

            @Override
            public void deny() {
                answers.add("denied");
            }
        };
    }

    @Test
    public void aSecondFileChooserAnswersTheFirstAndOffersItsOwnPicker() {
        MelneFenNlWebActivity activity = start();
        WebView web = activity.findViewById(R.id.nl_webview_id);
        List<String> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answers.add("first"), null);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answers.add("second"), null);
        // The second chooser call settles the first callback at once, while the second callback
        // stays pending behind the picker it opens.
        assertEquals(Collections.singletonList("first"), answers);
        // The user backs out of the picker now shown.
        Dialog picker = ShadowDialog.getLatestDialog();
        // Cancelling the picker dialog and idling the looper answers the second callback, giving
        // the list its second entry.
        picker.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first", "second"), answers);
    }
}
