/*
 * Plays the page's audio with a MediaPlayer made on the first tap of the cover. togglePlay pauses
 * a playing player, resumes a prepared one, or else builds and prepares a new one. The player
 * lives until playback completes, the page is detached or recycled, or building it throws;
 * releasePlayer then clears the player and the prepared flag together.
 */
package app.ui.holder;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.app.picture.lib.entity.LocalMedia;

import app.resources.Drawables;

/**
 * Preview page of an audio file: a cover that starts and pauses playback.
 */
public class AudioPreviewHolder extends PreviewViewHolder {
    public View playButton;
    private MediaPlayer mediaPlayer;
    private boolean prepared;

    public AudioPreviewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View view) {
        playButton = photoView;
    }

    @Override
    protected void bindPreview(LocalMedia media, int w, int h) {
    }

    @Override
    protected void onBind() {
        playButton.setOnClickListener(v -> togglePlay());
    }

    @Override
    protected void loadMedia(LocalMedia media) {
        photoView.setImageResource(Drawables.ps_audio_placeholder);
    }

    private void togglePlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            return;
        }
        // A player that exists but isn't prepared is still loading; the tap is ignored, since the
        // prepared listener starts playback itself.
        if (mediaPlayer != null) {
            if (prepared) {
                mediaPlayer.start();
            }
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(media.getMediaPath());
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
            });
            // After completion the player is released, so the next tap loads the file again from
            // the start.
            mediaPlayer.setOnCompletionListener(mp -> releasePlayer());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w("AudioPreviewHolder", e);
            releasePlayer();
            if (callback != null) {
                callback.onLoadFailed(media.getMediaPath());
            }
        }
    }

    /**
     * True while the audio plays.
     */
    @Override
    public boolean isEnabled() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    @Override
    public void onDetach() {
        releasePlayer();
    }

    @Override
    public void onRecycle() {
        releasePlayer();
    }
}
