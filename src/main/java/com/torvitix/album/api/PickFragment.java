/*
 * Runs one pick as a fragment without a view. start adds it, onCreate launches the wrapper's
 * intent, and onActivityResult turns the returned data into AlbumFiles, hands them to the
 * wrapper's deliver or canceled, then removes the fragment. readResult takes multi-select clip
 * data, a single URI, or a camera bitmap. Content URIs are copied into an album folder in the
 * cache so each file has a readable path, and videos also get their duration and a thumbnail
 * frame. The wrapper lives only in a field, so a fragment the system recreates has none and
 * removes itself.
 */
package com.torvitix.album.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torvitix.album.AlbumFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A fragment without a view that runs one pick and hands the result to its AlbumWrapper. Picked
 * content is copied into the cache so that every result has a file path.
 */
public class PickFragment extends Fragment {

    private static final String TAG = "album.pick";
    /**
     * Only results carrying this request code are handled in onActivityResult.
     */
    private static final int REQUEST_PICK = 0x41b;

    private AlbumWrapper<?> wrapper;

    static void start(FragmentActivity activity, AlbumWrapper<?> wrapper) {
        PickFragment fragment = new PickFragment();
        fragment.wrapper = wrapper;
        // Allowing state loss lets a pick start even after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated by the system has no wrapper, so it just removes itself.
        if (wrapper == null) {
            finish();
        } else if (savedInstanceState == null) {
            try {
                startActivityForResult(wrapper.buildIntent(), REQUEST_PICK);
            } catch (Exception e) {
                Log.w(TAG, e);
                wrapper.canceled();
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || wrapper == null) return;
        // Any result other than RESULT_OK, or one without data, counts as a cancel.
        if (resultCode != Activity.RESULT_OK || data == null) {
            wrapper.canceled();
        } else {
            wrapper.deliver(readResult(requireContext(), data, wrapper.mediaType));
        }
        finish();
    }

    private void finish() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public static ArrayList<AlbumFile> readResult(Context context, Intent data, int mediaType) {
        ArrayList<AlbumFile> files = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            // Multi-select returns clip data; each item's URI is copied in turn.
            for (int i = 0; i < clip.getItemCount(); i++) add(context, clip.getItemAt(i).getUri(), mediaType, files);
        } else if (data.getData() != null) {
            add(context, data.getData(), mediaType, files);
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // A camera capture without an output file hands back a small bitmap.
            File out = new File(cacheDir(context), System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, os);
                // The bitmap is saved as a JPEG at quality 90 and typed as an image with duration
                // 0.
                files.add(new AlbumFile(out.getPath(), "image/jpeg", AlbumFile.TYPE_IMAGE, 0));
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
        return files;
    }

    private static void add(Context context, Uri uri, int mediaType, ArrayList<AlbumFile> files) {
        // Null URIs are skipped.
        if (uri == null) return;
        ContentResolver resolver = context.getContentResolver();
        String mime = resolver.getType(uri);
        String path;
        // file URIs already have a path and are not copied.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            String name = displayName(resolver, uri);
            if (name == null) {
                // With no display name, the MIME type picks the extension: image/png gives
                // pick.png, and an unknown type gives pick.
                String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                name = "pick" + (ext == null ? "" : "." + ext);
            }
            // The current-millisecond prefix separates copies of files with the same name.
            File out = new File(cacheDir(context), System.currentTimeMillis() + "_" + name);
            try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while (in != null && (n = in.read(buf)) > 0) os.write(buf, 0, n);
            } catch (Exception e) {
                Log.w(TAG, e);
                // A failed copy drops only this item; the other picks are still added.
                return;
            }
            path = out.getPath();
        }
        // The MIME type decides whether the file is a video; without one, the requested media type
        // is used.
        boolean video = mime != null ? mime.startsWith("video/") : mediaType == AlbumFile.TYPE_VIDEO;
        AlbumFile file = new AlbumFile(path, mime, video ? AlbumFile.TYPE_VIDEO : AlbumFile.TYPE_IMAGE, 0);
        if (video) readVideo(context, file);
        files.add(file);
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // The single requested column, the display name, is read from the first row.
            if (c != null && c.moveToFirst()) return c.getString(0);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return null;
    }

    /**
     * Duration and first frame of a video.
     */
    private static void readVideo(Context context, AlbumFile file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The retriever reports the duration as a string of milliseconds.
            if (d != null) file.setDuration(Long.parseLong(d));
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                File thumb = new File(cacheDir(context), System.currentTimeMillis() + "_thumb.jpg");
                try (OutputStream os = new FileOutputStream(thumb)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 85, os);
                }
                file.setThumbPath(thumb.getPath());
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            // Release runs in finally, so the retriever is freed on failure as well.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "album");
        // The folder is created when missing and returned either way.
        dir.mkdirs();
        return dir;
    }
}
