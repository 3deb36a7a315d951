package files;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * A picked Uri (album, file chooser) as a file the screens can read, crop and upload: the real
 * path when the media store names a readable one, else a copy of the content in the app's cache
 * folder (which the FileProvider shares with the crop screen).
 */
public final class UriUtil {

    private UriUtil() {
    }

    /** Readable path of the Uri's content, or null when it can't be read. */
    public static String getPath(Context context, Uri uri) {
        String path = BitmapUtils.getPathFromUri(context, uri);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        File copy = getFileFromUri(context, uri);
        return copy == null ? null : copy.getPath();
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    /** The Uri's content copied into the cache folder, or null when it can't be read. */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(context.getContentResolver().getType(uri));
        if (TextUtils.isEmpty(extension)) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        String name = "uri_" + Integer.toHexString(uri.toString().hashCode())
                + (TextUtils.isEmpty(extension) ? "" : "." + extension);
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** A Uri of the content that another app (the crop screen) may read; the given one if no copy. */
    public static Uri getFileUri(Context context, Uri uri) {
        File file = getFileFromUri(context, uri);
        if (file == null) {
            return uri;
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
