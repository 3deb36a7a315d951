/*
 * MediaPlayer that tracks a PlaybackState next to the platform's own state. It updates that state
 * after each overridden call returns, so a call that throws leaves the recorded state unchanged.
 * It registers itself as the platform completion listener, marks COMPLETED, then forwards to the
 * listener given through setOnCompletionListener.
 */
package com.app.ui.view.litePage;

import android.media.MediaPlayer;

import java.io.IOException;

public class StatefulMediaPlayer extends MediaPlayer
        implements MediaPlayer.OnCompletionListener {
    public enum PlaybackState {
        IDLE,
        INITIALIZED,
        STARTED,
        PAUSED,
        STOPPED,
        COMPLETED
    }

    private PlaybackState state;
    private OnCompletionListener completionListener;

    public StatefulMediaPlayer() {
        super();
        this.state = PlaybackState.IDLE;
        // super is used so the override below does not capture this object; a caller's listener is
        // only stored and forwarded to, so the COMPLETED update always runs before it.
        super.setOnCompletionListener(this);
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        this.state = PlaybackState.COMPLETED;
        if (completionListener != null) {
            completionListener.onCompletion(mediaPlayer);
        }
    }

    public void pause() throws IllegalStateException {
        super.pause();
        this.state = PlaybackState.PAUSED;
    }

    public void reset() {
        super.reset();
        this.state = PlaybackState.IDLE;
    }

    public void setDataSource(String dataSource) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        super.setDataSource(dataSource);
        this.state = PlaybackState.INITIALIZED;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void start() {
        super.start();
        this.state = PlaybackState.STARTED;
    }

    public void stop() throws IllegalStateException {
        super.stop();
        this.state = PlaybackState.STOPPED;
    }
}
