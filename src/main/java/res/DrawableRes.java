package res;

import com.melnefen.wmjx.R;

/**
 * Holds drawable ids under the names the code reads; each is the field of R.
 */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int icon_video_finish = R.drawable.icon_video_finish;
    public static final int icon_video_starting = R.drawable.icon_video_starting;
}
