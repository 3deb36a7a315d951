/*
 * Carries the outcome of a channel edit as an event extra: whether the list changed, whether a
 * channel was tapped, and the tapped position, which DragRecyclerActivity leaves at -1 when
 * nothing was tapped.
 */
package com.app.ui.activity.channel.entity;

public class ChannelChangeInfo {
    private boolean isChange;
    private boolean isClick;
    private int mClickPosition;

    public int getmClickPosition() {
        return mClickPosition;
    }

    public boolean isChange() {
        return isChange;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setmClickPosition(int mClickPosition) {
        this.mClickPosition = mClickPosition;
    }
}
