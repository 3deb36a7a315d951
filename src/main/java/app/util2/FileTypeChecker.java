/*
 * isVideoFile lowercases the text after a path's last dot, checks it against a fixed list, and
 * then falls back to Android's MimeTypeMap, accepting any "video/" type. isJpeg takes a bare
 * extension, not a path.
 */
package app.util2;

import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells file types apart by their name's extension.
 */
public final class FileTypeChecker {

    /**
     * Checked first, so common formats match without asking MimeTypeMap.
     */
    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3g2", "mov", "mkv", "webm", "avi", "flv", "wmv", "mpeg", "mpg", "ts"));

    private static final Set<String> JPEG_EXTENSIONS = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "jpe", "jfif"));

    private FileTypeChecker() {
    }

    /** True when the path names a video, e.g. "/sdcard/a.MP4". */
    public static boolean isVideoFile(String path) {
        String extension = extensionOf(path);
        if (extension.isEmpty()) {
            return false;
        }
        if (VIDEO_EXTENSIONS.contains(extension)) {
            return true;
        }
        // MimeTypeMap expects a lowercase extension without the dot and returns null for an
        // unknown one.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isVideo(String path) {
        return isVideoFile(path);
    }

    /** True for the extensions of JPEG images ("jpg", "jpeg", ...), in any case. */
    public static boolean isJpeg(String extension) {
        // Locale.ROOT keeps lowercasing independent of the device language.
        return extension != null && JPEG_EXTENSIONS.contains(extension.toLowerCase(Locale.ROOT));
    }

    private static String extensionOf(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // A dot before the last slash belongs to a directory, so "/a.b/c" has no extension.
        if (dot < 0 || dot < slash) {
            return "";
        }
        // A trailing dot, as in "a.", yields an empty extension.
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
