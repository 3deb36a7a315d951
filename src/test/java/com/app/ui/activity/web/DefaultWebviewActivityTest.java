/*
 * Checks that DefaultWebviewActivity, started from a VIEW intent, finishes at once and starts one
 * other screen. A route link opens that route's screen with its id, and any other link opens
 * MelneFenNlWebActivity with the whole address as its id extra.
 */
package com.app.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.app.ui.activity.main.NewsDetailActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTestRunner;

/** Deep links: DefaultWebviewActivity forwards a route link to its screen, any other link to the web screen. */
@RunWith(AppTestRunner.class)
public class DefaultWebviewActivityTest {

    /**
     * Launches the router with a VIEW intent for the link and requires that it finished during
     * setup. It returns the intent the router started, or null if it started none.
     */
    private Intent forwarded(String link) {
        ActivityController<DefaultWebviewActivity> controller = Robolectric.buildActivity(DefaultWebviewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        DefaultWebviewActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void routeLinkOpensItsContent() {
        // A route link reaches the router as Android resolves a tapped link: through the manifest.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wmjx://News/12")).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolved through the manifest with the BROWSABLE category, as a tapped link would be, so
        // the intent filter itself is under test.
        ResolveInfo router = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(DefaultWebviewActivity.class.getName(), router.activityInfo.name);
        Intent intent = forwarded("wmjx://News/12");
        assertEquals(NewsDetailActivty.class.getName(), intent.getComponent().getClassName());
        // The path segment after the route name becomes an int id extra.
        assertEquals(12, intent.getIntExtra("id", 0));
    }

    @Test
    public void otherLinkOpensTheWebScreen() {
        Intent intent = forwarded("https://site.example/page");
        assertEquals(MelneFenNlWebActivity.class.getName(), intent.getComponent().getClassName());
        // A link outside the route scheme is passed on unchanged as a string id extra.
        assertEquals("https://site.example/page", intent.getStringExtra("id"));
    }

    @Test
    public void webRouteLinkOpensItsWholeAddress() {
        // The percent-encoded address after the Web route is decoded before it is passed on.
        Intent intent = forwarded("wmjx://Web/https%3A%2F%2Fsite.example%2Fa%2Fpage");
        assertEquals(MelneFenNlWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://site.example/a/page", intent.getStringExtra("id"));
        // An address that is not encoded keeps its query string whole, including the "&", after
        // the Web route.
        assertEquals("https://example.org/list?page=2&cat=7",
                forwarded("wmjx://Web/https://example.org/list?page=2&cat=7").getStringExtra("id"));
    }
}
