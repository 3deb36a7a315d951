/*
 * Robolectric tests for VideoSelectMainActivity. One test lays the window out at a fixed 1080 by
 * 1920 pixel size and checks where the grid sits. The other installs a fake MediaStore provider
 * that returns one temporary video, then waits for the grid's first row to appear. It then checks
 * where the back, record, tip and grid views sit, that tapping the record entry starts the
 * recorder activity, and that 返回 finishes the screen. The static Videos.video field is shared
 * state, and it must be set before the provider is queried.
 */
package com.app.ui.activity.sendvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

import java.io.File;
import java.nio.file.Files;

/** Video picker for publishing (VideoSelectMainActivity): the video grid fills the screen below its header; on a phone a finger on 拍摄视频 opens the recorder and back closes. */
@RunWith(AppTestRunner.class)
public class VideoSelectMainActivityTest {
    /**
     * A fresh directory for each test, deleted afterwards; the fake video file lives here.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /** The device's video table, as MediaStore answers it: one video. */
    public static class Videos extends ContentProvider {
        /**
         * Static because Robolectric builds the provider itself; the test sets it before the
         * activity starts, and query would throw a NullPointerException if it were still null.
         */
        static File video;

        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes whatever columns the caller asks for, and the row fills them by
            // position.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The row holds five values, so a projection with a different column count makes
            // addRow throw; video.length() is 3 here because the test writes three bytes.
            cursor.addRow(new Object[] {1, video.getName(), 15000L, video.length(), video.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // These callbacks return null or zero, so nothing can be written through this
            // provider.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theVideoGridTakesTheLowerPartOfTheScreen() {
        // setup() runs create, start, resume and visible, so the views exist.
        VideoSelectMainActivity picker = Robolectric.buildActivity(VideoSelectMainActivity.class).setup().get();
        // Runs the main-thread tasks the activity posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        View root = picker.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 1080 by 1920 whatever the device config is, so the
        // positions below are absolute.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View grid = picker.findViewById(R.id.video_grid_recycle_id);
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // at[1] > 0 means something sits above the grid, and a height over 900 means the grid
        // takes most of the 1920-pixel window.
        assertTrue(at[1] > 0 && grid.getHeight() > 900);
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void onAPhoneBackRecordAndTheGridEachHaveTheirPlace() throws Exception {
        // with storage granted, no permission tip lies over the title bar
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Creates an empty walk.mp4 in the temporary folder; the next line gives it three bytes,
        // so its size is not zero.
        Videos.video = folder.newFile("walk.mp4");
        Files.write(Videos.video.toPath(), new byte[] {1, 2, 3});
        // Registers Videos under MediaStore.AUTHORITY, so the picker's media queries are answered
        // by it.
        Robolectric.buildContentProvider(Videos.class).create(MediaStore.AUTHORITY);
        VideoSelectMainActivity picker = Robolectric.buildActivity(VideoSelectMainActivity.class).setup().get();
        // the device's video arrives from the media query (off the main thread) as the grid's row
        RecyclerView grid = picker.findViewById(R.id.video_grid_recycle_id);
        // Polls up to 200 times with 10 ms sleeps, about 2 s of real time, because the query
        // result comes from another thread and idle() delivers it; if no row ever appears, the
        // next line fails with a NullPointerException.
        for (int i = 0; i < 200 && grid.findViewHolderForAdapterPosition(0) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        OnScreen.assertShown(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img));
        View record = picker.findViewById(R.id.click_sortvideo);
        View back = picker.findViewById(R.id.app_title_back_root);
        OnScreen.assertApart(back, record, picker.findViewById(R.id.txt1), picker.findViewById(R.id.video_grid_recycle_id));
        // the word 拍摄视频 lies inside the record entry that takes the tap
        Rect entry = new Rect();
        Rect word = new Rect();
        // Both rects are in window coordinates, so contains() is true only if the word's rect lies
        // wholly inside the entry's.
        record.getGlobalVisibleRect(entry);
        picker.findViewById(R.id.txt).getGlobalVisibleRect(word);
        assertEquals("拍摄视频", ((TextView) picker.findViewById(R.id.txt)).getText().toString());
        assertTrue(entry.contains(word));
        OnScreen.tap(record);
        // getNextStartedActivity pops the first intent started since the last call; the recorder
        // is compared by its class name string.
        assertEquals("com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity",
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        OnScreen.tap(OnScreen.withWord(picker.getWindow().getDecorView(), "返回"));
        // isFinishing turns true once finish() has been called.
        assertTrue(picker.isFinishing());
    }
}
