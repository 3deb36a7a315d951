package resid;

import com.melnefen.wmjx.R;

/**
 * Holds the GifImageView styleable and its attribute indices under the names the code reads; each is the field of R.
 */
public final class GifStyleable {

    private GifStyleable() {
    }

    public static final int[] GifImageView = R.styleable.GifImageView;
    public static final int GifImageView_auto_play = R.styleable.GifImageView_auto_play;
    public static final int GifImageView_end_last_frame = R.styleable.GifImageView_end_last_frame;
    public static final int GifImageView_gif_src = R.styleable.GifImageView_gif_src;
    public static final int GifImageView_play_count = R.styleable.GifImageView_play_count;
}
