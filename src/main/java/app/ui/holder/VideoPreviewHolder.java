/*
 * Reuses the image page's loading for the still picture; on a tap a full-size player view is laid
 * over the page and the video plays in it. Recycling or detaching releases and removes the player
 * view and shows the still again, while the handler is kept for the next tap.
 */
package app.ui.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.app.picture.lib.entity.LocalMedia;
import com.app.picture.lib.widget.MediaPlayerView;

import app.media.MediaPlayerViewHandler;

/**
 * Preview page of a video: its first frame, and a tap plays it in place.
 */
public class VideoPreviewHolder extends ImagePreviewHolder {
    private MediaPlayerViewHandler player;
    private MediaPlayerView playerView;

    public VideoPreviewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onBind() {
        photoView.setOnClickListener(v -> play());
    }

    private void play() {
        if (player == null) {
            player = new MediaPlayerViewHandler();
        }
        // The player view is added once, and only when the page's root can hold children;
        // otherwise the tap plays nothing.
        if (playerView == null && itemView instanceof ViewGroup) {
            playerView = (MediaPlayerView) player.createView(itemView.getContext());
            ((ViewGroup) itemView).addView(playerView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (playerView == null) {
            return;
        }
        photoView.setVisibility(View.GONE);
        player.attachListeners(playerView);
        player.bindMedia(playerView, media);
    }

    @Override
    public boolean isEnabled() {
        // playerView is only ever set after player has been created, so player is not null here
        // when playerView isn't.
        return playerView != null && player.isPlaying(playerView);
    }

    @Override
    public void onDetach() {
        onRecycle();
    }

    @Override
    public void onRecycle() {
        if (playerView != null) {
            player.release(playerView);
            ((ViewGroup) itemView).removeView(playerView);
            playerView = null;
        }
        photoView.setVisibility(View.VISIBLE);
    }
}
