// Stand-in for ByRecyclerView's refresh-header contract (me.jingbin.library): the header that the
// list pulls down, releases and completes.
package me.jingbin.library;

public interface RefreshHeader {
    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    int getState();

    int getVisibleHeight();

    void setState(int state);

    void onPull(float delta);

    /** Returns true when the header was pulled far enough to refresh. */
    boolean onRelease();

    void onComplete();
}
