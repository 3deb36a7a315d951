/*
 * Checks the video-select screen, started directly: with the editor wrapper's state cleared, its
 * thumbnail list is empty and a back press finishes it.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.xiaoshipin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;

/** 选择视频图片: TvcVideoSelectFmActivity (no in-tree starter; started directly). */
@RunWith(AppTestRunner.class)
public class TvcVideoSelectFmActivityTest {

    @Test
    public void withNoThumbnailsMadeBackLeavesWithoutACover() {
        // Empties the shared editor singleton so that no thumbnails from an earlier test reach the
        // list.
        TCVideoEditerWrapper.getInstance().clear();
        TvcVideoSelectFmActivity activity = Robolectric.buildActivity(TvcVideoSelectFmActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view_img_id)).getAdapter().getItemCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
