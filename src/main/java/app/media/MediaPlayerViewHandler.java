/*
 * Drives a MediaPlayerView and fans the platform MediaPlayer's prepared, completion and error
 * events out to registered MediaPlayerListener objects. attachListeners wires these callbacks onto
 * the player from initMediaPlayer, and bindMedia feeds a path to the view. start, pause and
 * isPlaying act on the view's current player and treat a missing one as idle. A
 * CopyOnWriteArrayList lets listeners change while a callback loop is running.
 */
package app.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.app.picture.lib.entity.LocalMedia;
import com.app.picture.lib.widget.MediaPlayerView;

import app.picker.config.ConfigHolder;

import app.picker.core.MediaTypes;

import app.picture.callback.MediaPlayerListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class MediaPlayerViewHandler implements MediaPlayerController<MediaPlayerView> {

    private final CopyOnWriteArrayList<MediaPlayerListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public View createView(Context context) {
        return new MediaPlayerView(context);
    }

    /** Removes the given listener, or all listeners when it is null. */
    @Override
    public void removeListener(MediaPlayerListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        } else {
            listeners.clear();
        }
    }

    @Override
    public void addListener(MediaPlayerListener listener) {
        // The contains check keeps each listener registered at most once, so it hears each event
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void recycle(MediaPlayerView view) {
        // Recycling does exactly what release does: both call the view's release.
        view.release();
    }

    @Override
    public boolean isPlaying(MediaPlayerView view) {
        MediaPlayer player = view.getMediaPlayer();
        return player != null && player.isPlaying();
    }

    @Override
    public void pause(MediaPlayerView view) {
        MediaPlayer player = view.getMediaPlayer();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void attachListeners(final MediaPlayerView view) {
        MediaPlayer mediaPlayer = view.initMediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Playback starts as soon as preparation finishes, before listeners hear
                // onPlayerReady.
                player.start();
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onPlayerReady();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // The player is reset before listeners and the view are notified, so it is already
                // back in its idle state when they run.
                player.reset();
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onPlayerEnd();
                }
                view.resetView();
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onPlayerError();
                }
                // Returning false tells MediaPlayer the error was not handled. MediaPlayer then
                // also calls the completion callback above, which resets the player and sends
                // onPlayerEnd after onPlayerError.
                return false;
            }
        });
    }

    @Override
    public void release(MediaPlayerView view) {
        view.release();
    }

    @Override
    public void start(MediaPlayerView view) {
        MediaPlayer player = view.getMediaPlayer();
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void bindMedia(MediaPlayerView view, LocalMedia media) {
        String path = media.getMediaPath();
        MediaPlayer player = view.getMediaPlayer();
        // Only paths that MediaTypes.isNetworkPath accepts put the surface on top of the window's
        // other layers.
        view.getSurfaceView().setZOrderOnTop(MediaTypes.isNetworkPath(path));
        // Looping follows the app-wide videoLooping setting. The player is used directly here, so
        // one must already exist, for example from attachListeners.
        player.setLooping(ConfigHolder.getInstance().getConfig().videoLooping);
        view.startPlay(path);
    }
}
