package app.base;

/**
 * Helpers that the app's settings classes share.
 */
public class BaseSettings {

    /**
     * Whether text holds part; false when either is null.
     */
    public static boolean containsText(String text, String part) {
        return text != null && part != null && text.contains(part);
    }
}
