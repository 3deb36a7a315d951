/*
 * Starts the progress web activity with a page URL in the "id" extra, waits a second of looper
 * time for delayed work, then checks that the WebView loaded that URL and that the fragment's
 * container has room on screen.
 */
package com.app.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** In-app web: MelneFenProgressWebActivity with MelneFenProgessWebFragment loading the "id" URL. */
@RunWith(AppTestRunner.class)
public class MelneFenProgressWebActivityTest {
    @Test
    public void thePageNamedByTheIdExtraIsLoaded() {
        Intent intent = new Intent().putExtra("id", "https://portal.example/page.html");
        MelneFenProgressWebActivity activity = Robolectric.buildActivity(MelneFenProgressWebActivity.class, intent).setup().get();
        // idleFor also runs tasks posted with a delay of up to one second, which a plain idle
        // would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView web = activity.findViewById(R.id.db_webview_id);
        assertEquals("https://portal.example/page.html", shadowOf(web).getLastLoadedUrl());
        // assertHasRoom checks that the progress fragment's container has space, so the loaded
        // page would be visible.
        OnScreen.assertHasRoom(activity.findViewById(R.id.progress_webview_fg_id));
    }
}
