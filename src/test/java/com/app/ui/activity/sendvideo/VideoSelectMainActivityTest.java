package com.app.ui.activity.sendvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;

/** Video picker for publishing (VideoSelectMainActivity): the video grid fills the screen below its header. */
@RunWith(AppTestRunner.class)
public class VideoSelectMainActivityTest {

    @Test
    public void theVideoGridTakesTheLowerPartOfTheScreen() {
        VideoSelectMainActivity picker = Robolectric.buildActivity(VideoSelectMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = picker.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View grid = picker.findViewById(R.id.video_grid_recycle_id);
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        assertTrue(at[1] > 0 && grid.getHeight() > 900);
    }
}
