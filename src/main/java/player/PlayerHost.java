package player;

import android.view.View;

/**
 * The screen part that hosts the small listen-news player bar that TitlePlayerController drives.
 */
public interface PlayerHost<T> {
    /** The host's view, which holds listen_title_id. */
    View getView();

    /** Redraws the player bar from the current playback state. */
    void refresh();
}
