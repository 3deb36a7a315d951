/*
 * Tests the practice portal web page hosted in NewsEgyDotWebViewAcivity. portal() builds the
 * activity, idles the main looper and returns the fragment in fg_id. The first test checks the
 * loaded URL and that error_layout is not shown. It then checks that 返回 steps back in the web view
 * while that is possible and finishes the activity once it is not. The second test hands the
 * page's login link to the web view client and expects the scanner activity to start.
 */
package com.app.ui.fragment.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.app.ui.activity.newsorder.NewsEgyDotWebViewAcivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Civilization practice portal: NewsEgyDotWebViewAcivity hosting MainPracticeFragment (web page, back through its history, in-page login link). */
@RunWith(AppTestRunner.class)
public class MainPracticeFragmentTest {

    private NewsEgyDotWebViewAcivity screen;

    private Fragment portal() {
        screen = Robolectric.buildActivity(NewsEgyDotWebViewAcivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.fg_id);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void portalLoadsAndBackWalksItsHistoryBeforeClosing() {
        Fragment f = portal();
        WebView web = f.getView().findViewById(R.id.webview_id);
        assertEquals("https://portal.example/app/#/", shadowOf(web).getLastLoadedUrl());
        // No spinner is left under the page.
        assertFalse(OnScreen.shown(f.getView().findViewById(R.id.error_layout)));
        // The shadow's setting decides what the web view reports for going back, so the two taps
        // below take both branches.
        shadowOf(web).setCanGoBack(true);
        OnScreen.tap(OnScreen.withWord(f.getView(), "返回"));
        assertFalse(screen.isFinishing());
        // One goBack call proves the first tap stepped back through history instead of closing the
        // screen.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        OnScreen.tap(OnScreen.withWord(f.getView(), "返回"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginLinkOfThePageOpensTheScannerForANonVolunteer() {
        Fragment f = portal();
        WebView web = f.getView().findViewById(R.id.webview_id);
        // A true return from shouldOverrideUrlLoading means the client handled the URL itself
        // instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cvhttp://cvvoluntter/userlogin"));
        // replaceAll strips everything up to the last dot, leaving the simple class name whatever
        // its package.
        assertEquals("CaptureActivity", shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }
}
