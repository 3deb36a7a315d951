/*
 * Wraps one full-size SurfaceView and a MediaPlayer made on first use that draws into it. The
 * player is attached to the surface wherever both exist: when the player is made, in startPlay and
 * in surfaceCreated. It is detached in surfaceDestroyed, so a surface recreated by resetView or by
 * the view leaving the screen gets the player back. release frees the player and forgets it, so
 * the next initMediaPlayer or startPlay builds a new one.
 */
package com.app.picture.lib.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * The picker's video preview: a SurfaceView that a MediaPlayer draws into.
 */
public class MediaPlayerView extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;

    public MediaPlayerView(Context context) {
        this(context, null);
    }

    public MediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        // Without this callback, a player made before the surface exists would never get a
        // display.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Makes the player on first use and hands it back.
     */
    public MediaPlayer initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            if (surfaceView.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
        }
        return mediaPlayer;
    }

    /**
     * Loads the path and prepares it in the background; the player's prepared listener starts it.
     */
    public void startPlay(String path) {
        MediaPlayer player = initMediaPlayer();
        try {
            // reset puts a player that already played back into the idle state, the only state
            // where setDataSource is allowed.
            player.reset();
            player.setDataSource(path);
            if (surfaceView.getHolder().getSurface().isValid()) {
                player.setDisplay(surfaceView.getHolder());
            }
            player.prepareAsync();
        } catch (Exception e) {
            // A bad path or a wrong player state is only logged, and nothing plays.
            Log.w("MediaPlayerView", e);
        }
    }

    /**
     * Clears the last frame by recreating the surface.
     */
    public void resetView() {
        surfaceView.setVisibility(GONE);
        surfaceView.setVisibility(VISIBLE);
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // A released MediaPlayer cannot be reused, so the field is cleared for initMediaPlayer
            // to make a new one.
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
