// Stand-in for DKPlayer's VideoViewManager (com.dueeeke.videoplayer.player): remembers the video
// view that plays now, so that screens can pause, release or hand the back key to it.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {

    private static final VideoViewManager INSTANCE = new VideoViewManager();

    private BaseIjkVideoView currentVideoPlayer;

    private VideoViewManager() {
    }

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public void setCurrentVideoPlayer(BaseIjkVideoView videoView) {
        currentVideoPlayer = videoView;
    }

    public BaseIjkVideoView getCurrentVideoPlayer() {
        return currentVideoPlayer;
    }

    public void releaseVideoPlayer() {
        if (currentVideoPlayer != null) {
            currentVideoPlayer.release();
            currentVideoPlayer = null;
        }
    }

    /** True when the current video view used the back key (it left full screen). */
    public boolean onBackPressed() {
        return currentVideoPlayer != null && currentVideoPlayer.onBackPressed();
    }
}
