/*
 * Declares how a preview drives a player of type T: creating its view, registering and wiring
 * MediaPlayerListener callbacks, binding a LocalMedia, and starting, pausing, querying, recycling
 * or releasing playback.
 */
package app.media;

import android.content.Context;
import android.view.View;

import com.app.picture.lib.entity.LocalMedia;

import app.picture.callback.MediaPlayerListener;

public interface MediaPlayerController<T> {

    View createView(Context context);

    boolean isPlaying(T player);

    void pause(T player);

    void recycle(T player);

    void addListener(MediaPlayerListener listener);

    void removeListener(MediaPlayerListener listener);

    void start(T player);

    void release(T player);

    void bindMedia(T player, LocalMedia media);

    void attachListeners(T player);
}
