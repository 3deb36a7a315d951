// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player): android.media.MediaPlayer
// with ijk-style options. The platform player has no DNS cache or codec switches, so options are
// kept for reading; "enable-accurate-seek" makes seeks land on the exact frame.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer extends MediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Map<String, Object> options = new HashMap<>();

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public Object getOption(int category, String name) {
        return options.get(category + ":" + name);
    }

    /** Seeks to the exact frame when the player option enable-accurate-seek is 1, else to a key frame. */
    public void seekTo(long msec) {
        Object accurate = getOption(OPT_CATEGORY_PLAYER, "enable-accurate-seek");
        seekTo(msec, Long.valueOf(1L).equals(accurate) ? SEEK_CLOSEST : SEEK_PREVIOUS_SYNC);
    }
}
