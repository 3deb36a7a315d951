/*
 * Styleable attribute arrays and index constants for two GIF views. Each index constant is a
 * position in its matching array; e.g. GifView_loopCount, 1, picks R.attr.loopCount.
 */
package app.res;

import com.melnefen.wmjx.R;

public final class GifAttrs {
    private GifAttrs() {
    }

    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;
    public static final int[] GifTextureView = {
            R.attr.gifSource, R.attr.isOpaque
    };
    public static final int[] GifView = {
            R.attr.freezesAnimation, R.attr.loopCount
    };
}
