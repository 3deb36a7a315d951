package app.localmusic;

import android.content.Context;

/**
 * The plain track list of the favourite, hot and search music screens.
 */
public class FavoriteMusicAdapter extends MusicPlayAdapter {
    public FavoriteMusicAdapter(Context context) {
        super(context);
    }
}
