/*
 * Drives the crop screen under Robolectric with an intent that EditorIntentBuilder builds from
 * file URIs for a source picture and a destination. The success case writes a real 40x30 PNG into
 * the app cache and routes the destination URI of the content resolver to an in-memory stream. It
 * then finds the done button by its exact text through a recursive view search and clicks it. The
 * failure case points at a file that is never created and expects a cancelled, finishing activity
 * right after setup.
 */
package com.app.picture_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.picture.crop.EditorIntentBuilder;
import testsupport.AppTestRunner;

/** Picture crop (EditorActivity) as the picture picker starts it: "完成" writes the cropped picture; an unreadable one cancels. */
@RunWith(AppTestRunner.class)
public class EditorActivityTest {
    /**
     * Both ends are plain file URIs, and the result check compares the "output" extra against
     * Uri.fromFile(dest), so the two must be built the same way.
     */
    private static Intent crop(File source, File dest) {
        return EditorIntentBuilder.create(Uri.fromFile(source), Uri.fromFile(dest)).buildIntent(RuntimeEnvironment.getApplication());
    }

    /**
     * Depth-first search that tests a view before its children, so an outer match wins; it returns
     * null when no TextView's text equals the given text exactly.
     */
    private static TextView button(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void doneWritesTheCroppedPicture() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "in.png");
        File dest = new File(dir, "CROP_out.jpeg");
        // The source must exist before the activity is built, because setup() runs the whole
        // lifecycle; try-with-resources closes the file so the PNG is complete.
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture store takes what is written to the output address.
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Robolectric's content resolver hands this stream to whatever opens an output stream on
        // dest, so written.size() measures what the screen saved.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(Uri.fromFile(dest), written);
        EditorActivity a = Robolectric.buildActivity(EditorActivity.class, crop(source, dest)).setup().get();
        // If no view carries that exact text, button() returns null and this line fails with a
        // NullPointerException instead of an assertion.
        button(a.getWindow().getDecorView(), "完成").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(Uri.fromFile(dest), shadowOf(a).getResultIntent().getParcelableExtra("output"));
        assertTrue(written.size() > 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnreadablePictureIsCancelled() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // missing.png is never created and nothing is clicked, so the cancelled result must
        // already be set during setup itself.
        EditorActivity a = Robolectric.buildActivity(EditorActivity.class,
                crop(new File(dir, "missing.png"), new File(dir, "out.jpeg"))).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
