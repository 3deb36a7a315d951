// Stand-in for DKPlayer's ProgressManager (com.dueeeke.videoplayer.player): where a video view
// keeps and finds the play position of each url.
package com.dueeeke.videoplayer.player;

public abstract class ProgressManager {

    /** The saved position of the url in ms, 0 if none. */
    public abstract long getPosition(String url);

    public abstract void saveProgress(String url, long position);
}
