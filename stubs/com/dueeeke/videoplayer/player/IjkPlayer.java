// Stand-in for DKPlayer's IjkPlayer (com.dueeeke.videoplayer.player): the player a video view
// drives, on the IjkMediaPlayer stand-in (android.media.MediaPlayer). Subclasses set ijk options
// in setOptions().
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer {

    /** What the player tells its video view. */
    public interface EventListener {
        void onPrepared();

        void onCompletion();

        void onError();

        void onInfo(int what, int extra);

        void onBufferingUpdate(int percent);

        void onVideoSizeChanged(int width, int height);
    }

    protected final Context context;
    protected IjkMediaPlayer mediaPlayer;
    private EventListener listener;
    private int bufferedPercentage;

    public IjkPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /** Makes the media player and hands its events on; calls setOptions() last. */
    public void initPlayer() {
        mediaPlayer = new IjkMediaPlayer();
        bufferedPercentage = 0;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (listener != null) listener.onPrepared();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) listener.onCompletion();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) listener.onError();
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (listener != null) listener.onInfo(what, extra);
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            bufferedPercentage = percent;
            if (listener != null) listener.onBufferingUpdate(percent);
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (listener != null) listener.onVideoSizeChanged(width, height);
        });
        setOptions();
    }

    /** Sets ijk options on mediaPlayer; none by default. */
    public void setOptions() {
    }

    public void setDataSource(String path, Map<String, String> headers) throws java.io.IOException {
        mediaPlayer.setDataSource(context, Uri.parse(path), headers);
    }

    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void seekTo(long position) {
        mediaPlayer.seekTo(position);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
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
        if (player != null) {
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.release();
        }
    }
}
