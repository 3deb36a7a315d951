/*
 * Checks two New-Year screens: the camera screen asks for portrait and its close control finishes
 * with RESULT_CANCELED, and the web screen loads the URL passed as the intent extra "id".
 */
package com.app.ui.activity.newyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** New-Year greeting: NewsYearCameraActivity (portrait camera) and NewYearProgressWebActivity (the generated share page). */
@RunWith(AppTestRunner.class)
public class NewYearScreensTest {

    @Test
    public void cameraIsPortraitAndItsCloseButtonReturnsNoPicture() {
        NewsYearCameraActivity a = Robolectric.buildActivity(NewsYearCameraActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        ViewGroup camera = a.findViewById(R.id.jcameraview);
        // The close control is taken as child 3 of the camera view, so a change in that view's
        // child order breaks this test.
        camera.getChildAt(3).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void sharePageOfTheUploadIsLoaded() {
        NewYearProgressWebActivity a = Robolectric.buildActivity(NewYearProgressWebActivity.class,
                new Intent().putExtra("id", "https://portal.example/ny/42.html")).setup().get();
        // Advancing the main looper clock by one second lets delayed main-thread work run before
        // the loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView web = a.findViewById(R.id.db_webview_id);
        assertEquals("https://portal.example/ny/42.html", shadowOf(web).getLastLoadedUrl());
        OnScreen.assertHasRoom(a.findViewById(R.id.progress_webview_fg_id));
    }
}
