package app.picker.util;

/**
 * Fits a media size into a texture-safe box for the preview.
 */
public final class SizeCalculator {

    private static final int MAX_SIZE = 4096;

    private SizeCalculator() {
    }

    /**
     * The size scaled down, keeping its ratio, until neither side exceeds 4096 pixels; unknown
     * sizes (0) come back as they are.
     */
    public static int[] calculateSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return new int[]{width, height};
        }
        float scale = Math.min(1f, Math.min(MAX_SIZE / (float) width, MAX_SIZE / (float) height));
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }
}
