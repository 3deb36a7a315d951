package app.picture.callback;

/**
 * Events of the picker's video player.
 */
public interface MediaPlayerListener {

    void onPlayerReady();

    void onPlayerEnd();

    void onPlayerError();
}
