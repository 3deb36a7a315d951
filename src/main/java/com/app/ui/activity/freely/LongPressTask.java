package com.app.ui.activity.freely;

/**
 * Fires only if the press is still pending, meaning lastEvent was not cleared by up or a large
 * move. It marks the long press, passes the saved down event to the listener, and recycles and
 * clears lastEvent so it fires once per press.
 */
class LongPressTask implements Runnable {
    final DragTouchListener touchListener;

    LongPressTask(DragTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        if (touchListener.lastEvent != null) {
            DragTouchListener.setLongPressTriggered(touchListener, true);
            touchListener.listener.onLongPress(touchListener.lastEvent);
            touchListener.lastEvent.recycle();
            touchListener.lastEvent = null;
        }
    }
}
