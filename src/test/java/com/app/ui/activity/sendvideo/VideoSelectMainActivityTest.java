package com.app.ui.activity.sendvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Video picker for publishing (VideoSelectMainActivity): the video grid fills the screen below its header; on a phone a finger on 拍摄视频 opens the recorder and back closes. */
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

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void onAPhoneBackRecordAndTheGridEachHaveTheirPlace() {
        // with storage granted, no permission tip lies over the title bar
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoSelectMainActivity picker = Robolectric.buildActivity(VideoSelectMainActivity.class).setup().get();
        View record = picker.findViewById(R.id.click_sortvideo);
        View back = picker.findViewById(R.id.app_title_back_root);
        OnScreen.assertApart(back, record, picker.findViewById(R.id.txt1), picker.findViewById(R.id.video_grid_recycle_id));
        // the word 拍摄视频 lies inside the record entry that takes the tap
        Rect entry = new Rect();
        Rect word = new Rect();
        record.getGlobalVisibleRect(entry);
        picker.findViewById(R.id.txt).getGlobalVisibleRect(word);
        assertEquals("拍摄视频", ((TextView) picker.findViewById(R.id.txt)).getText().toString());
        assertTrue(entry.contains(word));
        OnScreen.tap(record);
        assertEquals("com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity",
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        OnScreen.tap(OnScreen.withWord(picker.getWindow().getDecorView(), "返回"));
        assertTrue(picker.isFinishing());
    }
}
