/*
 * Tests LocalMusicSelectActivity against a fake MediaStore provider whose rows point at real files
 * in a temporary folder. Before the activity starts, each test sets the files on Audio, registers
 * the provider under MediaStore.AUTHORITY and grants the storage permission, so the activity's
 * query sees them. The activity must list only the audio files. It must return the picked file's
 * path and name as its result, then finish.
 */
package com.app.ui.activity.litevideo.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Local background-music picker (LocalMusicSelectActivity): audio files only, the pick goes back to the caller. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LocalMusicSelectActivityTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /** The device's audio table, as MediaStore answers it. */
    public static class Audio extends ContentProvider {
        /**
         * Static, so each test can set the files before Robolectric creates the provider. The
         * empty default yields an empty cursor.
         */
        static File[] files = new File[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection, and every row below has six values. addRow
            // throws if that projection does not have exactly six columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.length; i++) {
                // The last value drops by one per file: 100 for the first file, 99 for the second,
                // and so on.
                cursor.addRow(new Object[] {i + 1, files[i].getName(), 1000L, files[i].length(), files[i].getPath(), 100L - i});
            }
            return cursor;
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

    /**
     * Each file holds three bytes, so the size the provider reports for it is 3 rather than 0.
     */
    private File file(String name) throws Exception {
        File f = folder.newFile(name);
        Files.write(f.toPath(), new byte[] {1, 2, 3});
        return f;
    }

    @Test
    public void onlyAudioFilesAreListedAndThePickGoesBack() throws Exception {
        // notes.txt is also in the table. The picker must leave it out and keep song.mp3 and the
        // upper-case take.WAV, which gives the count of 2.
        Audio.files = new File[] {file("song.mp3"), file("notes.txt"), file("take.WAV")};
        // Registering under MediaStore.AUTHORITY makes the activity's MediaStore queries reach
        // Audio.
        Robolectric.buildContentProvider(Audio.class).create(MediaStore.AUTHORITY);
        // Granted before the activity is built, since the list is awaited straight after setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        LocalMusicSelectActivity activity = Robolectric.buildActivity(LocalMusicSelectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.local_recycle_id);
        VideoLiveFragmentHost.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // on a phone the title bar (back, 本地音乐) stands above the list, whose rows show on screen
        OnScreen.assertApart(activity.findViewById(R.id.app_title_back_root), activity.getBinding().title, list);
        assertEquals("本地音乐", activity.getBinding().title.getText().toString());
        OnScreen.assertHasRoom(list);
        OnScreen.assertRowShown(list, "take.WAV");
        // Position 1 is the second listed row, take.WAV, because notes.txt is not listed.
        activity.onClick(null, 1);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // bgm_path carries the file's full path and bgm_name carries its file name.
        assertEquals(Audio.files[2].getPath(), shadow.getResultIntent().getStringExtra("bgm_path"));
        assertEquals("take.WAV", shadow.getResultIntent().getStringExtra("bgm_name"));
    }

    @Test
    public void aLosslessFileIsListedAndAFingerOnItsRowPicksIt() throws Exception {
        // Both files are audio, so both are listed, the .flac one included.
        Audio.files = new File[] {file("live.flac"), file("song.mp3")};
        Robolectric.buildContentProvider(Audio.class).create(MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        LocalMusicSelectActivity activity = Robolectric.buildActivity(LocalMusicSelectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.local_recycle_id);
        VideoLiveFragmentHost.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The lossless file has a row of its own, and a finger on it picks it.
        OnScreen.tap(OnScreen.assertRowShown(list, "live.flac"));
        assertTrue(activity.isFinishing());
        assertEquals("live.flac", shadowOf(activity).getResultIntent().getStringExtra("bgm_name"));
    }
}
