// Stand-in for DKPlayer's MediaPlayerControl (com.dueeeke.videoplayer.controller): what a
// controller may ask of the video view it drives.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {

    void start();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long position);

    boolean isPlaying();

    int getBufferedPercentage();

    void startFullScreen();

    void stopFullScreen();

    boolean isFullScreen();

    /** Plays the current url again, from the start when resetPosition is true. */
    void replay(boolean resetPosition);

    void setLock(boolean locked);

    void setScreenScale(int screenScale);

    /** {width, height} of the video. */
    int[] getVideoSize();
}
