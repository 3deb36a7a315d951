/*
 * Opens MelnefenPreviewActivity with two picture paths and a start position of 1. It then checks
 * the counter text and the pager's current page, finds the page actually on screen, and asserts
 * that a single tap at the centre of its picture finishes the activity once the main looper has
 * run a second of delayed work.
 */
package com.app.ui.activity.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import me.panpf.sketch.SketchImageView;
import testsupport.AppTestRunner;

/** Picture preview (MelnefenPreviewActivity): the pictures page by page with a counter; a tap on a picture closes it. */
@RunWith(AppTestRunner.class)
public class MelnefenPreviewActivityTest {

    @Test
    public void showsThePicturesWithACounterAndATapCloses() {
        Intent intent = new Intent().putExtra("pic_data", new ArrayList<>(Arrays.asList("upload/a.jpg", "upload/b.jpg"))).putExtra("pos", 1);
        MelnefenPreviewActivity preview = Robolectric.buildActivity(MelnefenPreviewActivity.class, intent).setup().get();
        // Runs posted layout and pager setup so that the child pages have positions and sizes
        // before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.atlas_title_id)).getText().toString());
        ViewPager pages = preview.findViewById(R.id.atlas_page_id);
        assertEquals(1, pages.getCurrentItem());
        SketchImageView picture = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            // The page on screen is the one whose left edge equals the pager's horizontal scroll;
            // with position 1 that is the second page.
            if (page.getLeft() == pages.getScrollX()) {
                picture = page.findViewById(R.id.picture_iv_item);
            }
        }
        assertTrue(picture.isZoomEnabled());
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);

        // A single tap on the shown picture.
        picture.setImageDrawable(new ColorDrawable(0xff336699));
        // Down and up both land at the picture's centre, 50 ms apart, forming one short tap.
        long now = SystemClock.uptimeMillis();
        float x = picture.getWidth() / 2f, y = picture.getHeight() / 2f;
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the clock by a second lets delayed tap handling run before the test checks
        // isFinishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(preview.isFinishing());
    }
}
