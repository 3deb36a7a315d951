// Stand-in for DKPlayer's IjkPlayer (com.dueeeke.videoplayer.player): the player a video view (or
// the audio service) drives, on the IjkMediaPlayer stand-in (android.media.MediaPlayer). start()
// before the source is prepared prepares it and starts once ready. Subclasses set ijk options in
// setOptions().
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;

import java.util.Map;

import media.player.MediaEventListener;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer {

    protected final Context context;
    protected IjkMediaPlayer mediaPlayer;
    private MediaEventListener listener;
    private int bufferedPercentage;
    private boolean prepared;
    private boolean preparing;
    private boolean startWhenPrepared;

    public IjkPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setEventListener(MediaEventListener listener) {
        this.listener = listener;
    }

    /** Makes the media player and hands its events on; calls setOptions() last. */
    public void init() {
        mediaPlayer = new IjkMediaPlayer();
        bufferedPercentage = 0;
        mediaPlayer.setOnPreparedListener(mp -> {
            preparing = false;
            prepared = true;
            if (listener != null) listener.onPrepared();
            if (startWhenPrepared && mediaPlayer != null && !mediaPlayer.isPlaying()) mediaPlayer.start();
            startWhenPrepared = false;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) listener.onCompletion();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            preparing = false;
            if (listener != null) listener.onError();
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (listener != null) listener.onInfo(what, extra);
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercentage = percent);
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (listener != null) listener.onVideoSizeChanged(width, height);
        });
        setOptions();
    }

    /** Sets ijk options on mediaPlayer; none by default. */
    public void setOptions() {
    }

    public void setDataSource(String path, Map<String, String> headers) {
        try {
            mediaPlayer.setDataSource(context, Uri.parse(path), headers);
        } catch (Exception e) {
            if (listener != null) listener.onError();
        }
    }

    public void prepareAsync() {
        if (prepared || preparing) return;
        preparing = true;
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            preparing = false;
            if (listener != null) listener.onError();
        }
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
        } else {
            startWhenPrepared = true;
            prepareAsync();
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared) mediaPlayer.pause();
    }

    public void stop() {
        startWhenPrepared = false;
        if (prepared) mediaPlayer.stop();
        prepared = false;
    }

    public void reset() {
        startWhenPrepared = false;
        prepared = false;
        preparing = false;
        bufferedPercentage = 0;
        mediaPlayer.reset();
    }

    public void seekTo(long position) {
        if (prepared) mediaPlayer.seekTo(position);
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    public void setSpeed(float speed) {
        if (!prepared) return;
        PlaybackParams params = mediaPlayer.getPlaybackParams();
        mediaPlayer.setPlaybackParams(params.setSpeed(speed));
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    public void release() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        prepared = false;
        preparing = false;
        startWhenPrepared = false;
        if (player != null) {
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.release();
        }
    }
}
