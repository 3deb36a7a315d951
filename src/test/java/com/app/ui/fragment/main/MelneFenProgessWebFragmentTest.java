/*
 * Tests the in-app web page through the JavaScript bridge registered as "ttnews". page() builds
 * the web screen for a link, idles one second, and takes the registered interface object, which is
 * the fragment itself. tapShare clicks the share root through the bridge and reads the share
 * dialog by its tag. One test checks getInfo before and after a user id is set, feeds share meta
 * as the page would, and expects that meta in the sheet. The other, with no meta, expects the
 * page's own link to be shared.
 */
package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.app.ui.activity.web.MelneFenProgressWebActivity;
import com.app.ui.shared.CustomSharedDialog;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** In-app web page (MelneFenProgessWebFragment): the page's share meta and user info calls, and its share button. */
@RunWith(AppTestRunner.class)
public class MelneFenProgessWebFragmentTest {

    /**
     * Set by page(); tapShare uses it to find the share button and the dialog, so page() must run
     * first.
     */
    private MelneFenProgressWebActivity screen;

    /** As the in-app web screen hosts it for a link, and the bridge it gives the page. */
    private MelneFenProgessWebFragment page() {
        screen = Robolectric.buildActivity(MelneFenProgressWebActivity.class,
                new Intent().putExtra("id", "https://portal.example/page.html")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView web = screen.findViewById(R.id.db_webview_id);
        return (MelneFenProgessWebFragment) shadowOf(web).getJavascriptInterface("ttnews");
    }

    private CustomSharedDialog tapShare(MelneFenProgessWebFragment bridge) {
        bridge.click(screen.findViewById(R.id.main_bkshread_click_root_id));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the dialog's show take effect before it is looked up by the tag
        // "share_dialog".
        return (CustomSharedDialog) screen.getSupportFragmentManager().findFragmentByTag("share_dialog");
    }

    @Test
    public void shareMetaFromThePageFillsTheShareSheet() {
        MelneFenProgessWebFragment bridge = page();
        // With no user, getInfo returns the text "null" rather than a null reference.
        assertEquals("null", bridge.getInfo());
        UserManager.getInstance().setUserId(8);
        // With id 8 set, the info text begins "{id:8,"; its other fields are not checked.
        assertTrue(bridge.getInfo(), bridge.getInfo().startsWith("{id:8,"));
        bridge.OnGetShareTitle("Flood");
        bridge.OnGetShareDescription("Rising");
        bridge.OnGetShareLink("https://portal.example/share");
        bridge.OnGetShareLogo("https://cdn.example/logo.png");
        CustomSharedDialog sheet = tapShare(bridge);
        assertEquals("Flood", ReflectionHelpers.getField(sheet, "shareTitle"));
        String link = ReflectionHelpers.getField(sheet, "link");
        // startsWith rather than equals, since the shared link may carry more after the given
        // address.
        assertTrue(link, link.startsWith("https://portal.example/share"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void withoutShareMetaThePageItselfIsShared() {
        MelneFenProgessWebFragment bridge = page();
        // No spinner is left under the page.
        assertFalse(OnScreen.shown(bridge.getView().findViewById(R.id.error_layout)));
        CustomSharedDialog sheet = tapShare(bridge);
        String link = ReflectionHelpers.getField(sheet, "link");
        assertTrue(link, link.startsWith("https://portal.example/page.html"));
    }
}
