package app.picker.config;

/**
 * The picker's choose modes: which kind of media it lists.
 */
public final class MediaType2 {

    private MediaType2() {
    }

    public static int ofAll() {
        return 0;
    }

    /**
     * Images, the mode a picker opens in unless told otherwise.
     */
    public static int getDefaultType() {
        return 1;
    }

    public static int getVideoType() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }
}
