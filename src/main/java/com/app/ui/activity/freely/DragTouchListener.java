/*
 * Detects a long press on a RecyclerView by watching touches without consuming them. A down event
 * is copied and a LongPressTask is posted on the handler after the delay, and up, cancel or a move
 * beyond 50 pixels cancels it. LongPressTask reads lastEvent, the shared pending-press state, and
 * hands it to the listener.
 */
package com.app.ui.activity.freely;

import android.os.Handler;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class DragTouchListener implements RecyclerView.OnItemTouchListener {
    final EncodeThread.LongPressListener listener;
    final Handler  handler;
    final RecyclerView recyclerView;
    final long     delay;
    /**
     * Copy of the down event, owned here and recycled before it is replaced or dropped;
     * LongPressTask fires only while it is non-null.
     */
    MotionEvent lastEvent;
    /**
     * Set true by LongPressTask when the press fires, and reset on each down.
     */
    private        boolean                longPressTriggered;
    private        int                     downX;
    private        int                  downY;
    private                         Runnable longPressRunnable;

    DragTouchListener(EncodeThread.LongPressListener listener, Handler handler, RecyclerView recyclerView, long delay) {
        this.listener = listener;
        this.handler = handler;
        this.recyclerView = recyclerView;
        this.delay = delay;
        longPressTriggered = false;
        longPressRunnable = new LongPressTask(this);
    }

    static void setLongPressTriggered(DragTouchListener touchListener, boolean triggered) {
        touchListener.longPressTriggered = triggered;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        final int x = (int) e.getX();
        final int y = (int) e.getY();

        final int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                recycleLastEvent();
                handler.removeCallbacks(longPressRunnable);
                // Stores in the view's tag whether this press fired as a long press, before the
                // click is performed.
                recyclerView.setTag(this.longPressTriggered);
                recyclerView.performClick();
                break;
            case MotionEvent.ACTION_DOWN:
                longPressTriggered = false;
                handler.removeCallbacks(longPressRunnable);
                //按下来的时候

                downX = x;
                downY = y;
                //按下动作
                recycleLastEvent();
                // obtain makes a copy, because the framework reuses e after dispatch.
                lastEvent = MotionEvent.obtain(e);
                handler.postDelayed(longPressRunnable, delay);
                break;
            case MotionEvent.ACTION_MOVE:
                // A drift of more than 50 pixels on either axis drops the pending press, e.g. down
                // at (100,100) and a move to (160,110).
                if (Math.abs(downX - x) > 50 || Math.abs(downY - y) > 50) {
                    recycleLastEvent();
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRunnable);
                break;
        }
        // Returning false never intercepts, so children and other listeners still get every event.
        return false;
    }

    private void recycleLastEvent() {
        if (lastEvent != null) {
            lastEvent.recycle();
            lastEvent = null;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

}
