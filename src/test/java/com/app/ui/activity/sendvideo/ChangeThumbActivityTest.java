/*
 * Before each test, grants storage permissions, registers a fake media store and opens
 * ChangeThumbActivity on a server video. The tests then cover the video-cover fragment for a
 * server video and for a local one, and the picture fragment through to a real UCrop run. The
 * provider returns two video rows or three picture rows depending on the query URI, and writes the
 * small files those rows point at into the cache directory. Crop results are handed back with
 * receiveResult, so the test plays both sides of startActivityForResult.
 */
package com.app.ui.activity.sendvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.T4Support;
import com.app.ui.fragment.video.PictureThumbFragment;
import com.app.ui.fragment.video.VideoThumbFragment;
import com.melnefen.wmjx.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Choose a video cover: ChangeThumbActivity with VideoThumbFragment (截取封面) and PictureThumbFragment (所有照片). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ChangeThumbActivityTest {

    /** The device's media store: two videos and three pictures. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * MatrixCursor maps each value to the projection column at the same index, so the value
         * order here has to match the projection that the querying code passes.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            File dir = getContext().getCacheDir();
            // Any URI whose text contains "video" gets the two video rows; every other URI, images
            // included, gets the three picture rows.
            if (uri.toString().contains("video")) {
                for (int i = 1; i <= 2; i++) {
                    rows.addRow(new Object[] {i, "clip" + i + ".mp4", 60000L, 4L, video(dir, "clip" + i + ".mp4")});
                }
            } else {
                for (int i = 1; i <= 3; i++) {
                    // Rows point at pic1 to pic3 in the cache directory, but only the album test
                    // writes a file, and only pic1.jpg.
                    rows.addRow(new Object[] {i, new File(dir, "pic" + i + ".jpg").getPath(), "image/jpeg", 4L, "pic" + i});
                }
            }
            return rows;
        }

        /**
         * Writes four bytes to the named file, replacing any earlier content, and returns its
         * path. An IOException is rethrown unchecked so the method can be called from query, and
         * the local-video test also uses it to create its file.
         */
        private static String video(File dir, String name) {
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[] {0, 0, 0, 1});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return file.getPath();
        }

        @Override
        public String getType(Uri uri) {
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

    private ChangeThumbActivity activity;

    @Before
    public void storageGrantedWithAGallery() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering under the MediaStore authority routes the activity's media queries to
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // An https path flagged with ishttp_video is the server-video case, where the fragment
        // first lists local videos to pick from.
        Intent intent = new Intent().putExtra("path", "https://cdn.example/v/73.mp4").putExtra("ishttp_video", true);
        activity = Robolectric.buildActivity(ChangeThumbActivity.class, intent).setup().get();
    }

    /**
     * Waits until the list has an adapter with at least one item, then returns the count; a list
     * that stays empty keeps the wait going.
     */
    private static int rows(Fragment fragment, int listId) throws InterruptedException {
        RecyclerView list = fragment.getView().findViewById(listId);
        T4Support.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void aServerVideoFirstAsksToPickALocalVideo() throws Exception {
        Fragment video = activity.getSupportFragmentManager().findFragmentByTag("video");
        assertEquals(VideoThumbFragment.class, video.getClass());
        assertEquals(2, rows(video, R.id.video_list));
        // the list of videos takes the screen below the bar, over the frame strip
        RecyclerView list = video.getView().findViewById(R.id.video_list);
        OnScreen.assertHasRoom(list);
        OnScreen.assertShown(list.getChildAt(0));
        // The list's bottom equals the fragment root's height, so it reaches the bottom edge of
        // the fragment.
        assertEquals(list.getBottom(), video.getView().getHeight());

        // Confirming before any video is picked must give the hint toast rather than starting a
        // crop.
        OnScreen.withWord(activity.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击视频选择封面吧！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLocalVideoShowsItsFramesAndTheTickCropsTheCover() throws Exception {
        String path = Gallery.video(RuntimeEnvironment.getApplication().getCacheDir(), "mine.mp4");
        // Declares the file as 60 000 ms long with no preparation delay, so the shadow player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ChangeThumbActivity local = Robolectric.buildActivity(ChangeThumbActivity.class, new Intent().putExtra("path", path)).setup().get();
        Fragment video = local.getSupportFragmentManager().findFragmentByTag("video");
        // no list of server videos over the player and the frame strip
        OnScreen.assertShown(video.getView().findViewById(R.id.img1));
        assertEquals(View.GONE, video.getView().findViewById(R.id.video_list).getVisibility());

        OnScreen.tap(OnScreen.withWord(local.getWindow().getDecorView(), "确定"));
        // Confirming on a local video starts the cropper directly.
        Intent crop = shadowOf(local).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
    }

    @Test
    public void theAlbumTabListsPicturesAndCropsTheTappedOne() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "pic1.jpg"))) {
            // A 1000x1000 JPEG gives the first picture row a real image for the cropper to read.
            Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        OnScreen.withWord(activity.getWindow().getDecorView(), "照片").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("所有照片", ((TextView) activity.findViewById(butterknife.R.id.title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.confirm).getVisibility());
        // Starts from the fragment in the container, but any PictureThumbFragment among all
        // fragments replaces it, so the list is looked up in the picture fragment.
        Fragment pictures = activity.getSupportFragmentManager().findFragmentById(R.id.contrainer_id);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PictureThumbFragment) {
                pictures = f;
            }
        }
        assertEquals(3, rows(pictures, R.id.picture_recycle_id));

        RecyclerView list = pictures.getView().findViewById(R.id.picture_recycle_id);
        // Measuring and laying the list out at 1080x1920 creates the view holders, so position 0
        // has an itemView to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        // 完成 writes the framed part at the cover's 600x320 and the screen takes it and closes.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        OnScreen.tap(OnScreen.withWord(cropper.getWindow().getDecorView(), "完成"));
        Intent result = shadowOf(cropper).getResultIntent();
        // Delivers the cropper's result code and intent to the activity as the answer to the crop
        // request it started.
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), result);
        assertTrue(activity.isFinishing());
        // The output URI in the result names the written file, which is decoded to check its size.
        Bitmap cover = BitmapFactory.decodeFile(UCrop.getOutput(result).getPath());
        assertEquals(600, cover.getWidth());
        assertEquals(320, cover.getHeight());
    }
}
