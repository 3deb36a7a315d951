package app.picker.core;

/**
 * Tells media kinds apart by mime type, and paths by scheme.
 */
public final class MediaTypes {

    private MediaTypes() {
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio");
    }

    public static boolean isContentUri(String path) {
        return path != null && path.startsWith("content://");
    }

    public static boolean isNetworkPath(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /**
     * The mime type a recorded or picked video is stored under.
     */
    public static String getVideoType() {
        return "video/mp4";
    }
}
