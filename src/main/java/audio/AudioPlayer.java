/*
 * Wraps one MediaPlayer for the reading-record screen, holding its volume pair, source path and
 * prepared flag. Once prepared it rewinds, starts and applies the stored volumes. Both stop() and
 * release() stop a playing player, then reset and release it, but only release() returns every
 * field to its defaults.
 */
package audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.example.yougusdk.ui.ReadingRecordActivity;

public final class AudioPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    public static AudioPlayer instance;
    public float leftVolume;
    public float rightVolume;
    public MediaPlayer player;
    public Context context;
    public String sourcePath;
    public boolean prepared;
    /** Set while the reading screen holds the music for a paused take; it resumes from there. */
    public boolean paused;

    public AudioPlayer(ReadingRecordActivity activity) {
        context = activity;
        resetState();
    }

    /**
     * Drops the player reference without releasing it, which is why release() frees the player
     * before calling this.
     */
    public void resetState() {
        leftVolume = 1.0f;
        rightVolume = 1.0f;
        player = null;
        prepared = false;
        sourcePath = null;
    }

    public void release() {
        if (player != null) {
            if (isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
        }
        resetState();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false tells MediaPlayer the error was not handled here.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.seekTo(0);
        player.start();
        if (player != null) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * A player in an invalid state throws IllegalStateException from isPlaying(), and that is
     * reported as not playing.
     */
    public boolean isPlaying() {
        boolean playing = false;
        if (player != null) {
            try {
                playing = player.isPlaying();
            } catch (IllegalStateException e) {
                playing = false;
            }
        }
        return playing;
    }

    /**
     * Unlike release(), keeps the volumes and source path, so a later start can reuse them.
     */
    public void stop() {
        if (player != null) {
            if (isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
            player = null;
        }
        prepared = false;
    }
}
