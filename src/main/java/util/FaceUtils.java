package util;

/**
 * Cover ("face") paths of an editor post.
 */
public final class FaceUtils {

    private FaceUtils() {
    }

    /** The cover path as a post keeps it: trimmed, or null when there is none. */
    public static String toFace(String path) {
        if (path == null) {
            return null;
        }
        String face = path.trim();
        return face.isEmpty() ? null : face;
    }
}
