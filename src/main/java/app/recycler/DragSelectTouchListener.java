/*
 * Drives drag-to-select on a RecyclerView. After beginDrag marks a start position, finger moves
 * are mapped to adapter positions and the changing range is sent to a RangeSelectListener as
 * incremental selectRange calls. onInterceptTouchEvent claims events while enabled and records the
 * auto-scroll bounds. onTouchEvent selects under the finger and lets handleTouchMove start or stop
 * edge auto-scrolling, and scrollRunnable then scrolls each frame and reselects at the saved
 * finger point. Up, cancel, pointer-up or a new down runs resetState, which disables the listener
 * and ends the selection.
 */
package app.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    private RangeSelectListener callback;
    private RecyclerView recyclerView;
    /**
     * maxScrollSpeed caps auto-scroll at 16 pixels per frame. offset is subtracted from adapter
     * positions before they are reported, so offset 1 turns adapter position 5 into 4.
     */
    private int maxScrollSpeed = 16,
            autoScrollDistance,
            offset,
            topBoundRow,
            bottomBoundRow;
    private boolean enabled, autoScrollingUp, autoScrollingDown;
    private float lastX, lastY;
    /**
     * startPosition is the drag anchor, currentPosition is the item under the finger, and
     * selectedStart..selectedEnd is the range last reported to the callback; -1 means none.
     */
    private int startPosition, currentPosition, selectedStart, selectedEnd;
    private OverScroller scroller;
    private int scrollSpeed;

    private boolean autoScrollTopEnabled;
    private boolean autoScrollBottomEnabled;

    // RecyclerView 顶部和底部空间
    private int listPaddingTop;
    /**
     * The edge flags are only ever set true and the paddings only 0 here, so both zones sit at the
     * view's own edges and the beyond-edge full-speed cases always apply.
     */
    private int listPaddingBottom;

    public DragSelectTouchListener() {
        // 56 dp converted to pixels with the system density, for example 112 px at density 2.0;
        // this is the depth of each edge zone.
        autoScrollDistance = (int) (56 * Resources.getSystem().getDisplayMetrics().density);
        listPaddingTop = 0;
        listPaddingBottom = 0;
        autoScrollTopEnabled = true;
        autoScrollBottomEnabled = true;
        resetState();
    }

    private void selectAt(RecyclerView rv, float x, float y) {
        View child = rv.findChildViewUnder(x, y);
        if (child != null) {
            // Staying over the same item returns early, so the callback fires only when the
            // position under the finger changes.
            int position = rv.getChildAdapterPosition(child) - offset;
            if (position == RecyclerView.NO_POSITION || currentPosition == position)
                return;
            currentPosition = position;
            applySelectionRange();
        }
    }

    private void selectAtEvent(RecyclerView rv, MotionEvent e) {
        selectAt(rv, e.getX(), e.getY());
    }

    private void ensureScroller(Context context) {
        if (scroller == null) scroller = new OverScroller(context, new LinearInterpolator());
    }

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The OverScroller only serves as a timer: stepping continues while
            // computeScrollOffset reports it running, and each frame's distance comes from
            // scrollSpeed, not from the scroller's position.
            if (scroller == null || !scroller.computeScrollOffset()) return;
            scrollByStep(scrollSpeed);
            // Reposting on the next animation frame repeats the step until stopAutoScroll aborts
            // the scroller.
            ViewCompat.postOnAnimation(recyclerView, this);
        }
    };

    private void applySelectionRange() {
        if (callback == null) return;
        if (startPosition == RecyclerView.NO_POSITION || currentPosition == RecyclerView.NO_POSITION)
            return;

        int start = Math.min(startPosition, currentPosition);
        int end = Math.max(startPosition, currentPosition);

        if (start < 0) return;

        boolean isFirstTime = selectedStart == RecyclerView.NO_POSITION ||
                selectedEnd == RecyclerView.NO_POSITION;
        if (isFirstTime) {
            if (end - start == 1)
                callback.selectRange(start, start, true);
            else callback.selectRange(start, end, true);
        } else {
            // Only edges that moved are reported. With 3..6 already selected and a new range of
            // 5..8, positions 3..4 are deselected and 7..8 are selected.
            if (start > selectedStart)
                callback.selectRange(selectedStart, start - 1, false);
            else if (start < selectedStart)
                callback.selectRange(start, selectedStart - 1, true);
            if (end > selectedEnd) callback.selectRange(selectedEnd + 1, end, true);
            else if (end < selectedEnd) callback.selectRange(end + 1, selectedEnd, false);
        }

        selectedStart = start;
        selectedEnd = end;
    }

    private void handleTouchMove(MotionEvent event) {
        int y = (int) event.getY();
        // Zones are tested in order, so if the view is shorter than twice autoScrollDistance, the
        // top zone wins where they overlap. Speed grows toward the edge: with top 0, distance 112
        // and y 28, step is 0.75 and speed is -12.
        if (y >= topBoundRow && y <= topBoundRow + autoScrollDistance) {
            // The finger point is saved so that each auto-scroll frame can reselect under it even
            // while the finger stays still.
            lastX = event.getX();
            lastY = event.getY();
            float step = (topBoundRow + autoScrollDistance - y) / (float) autoScrollDistance;
            scrollSpeed = (int) (maxScrollSpeed * step * -1);
            if (!autoScrollingUp) {
                autoScrollingUp = true;
                startAutoScroll();
            }
        } else if (autoScrollTopEnabled && y < topBoundRow) {
            lastX = event.getX();
            lastY = event.getY();
            scrollSpeed = maxScrollSpeed * -1;
            if (!autoScrollingUp) {
                autoScrollingUp = true;
                startAutoScroll();
            }
        } else if (y >= bottomBoundRow - autoScrollDistance && y <= bottomBoundRow) {
            lastX = event.getX();
            lastY = event.getY();
            // The bottom zone mirrors the top: with bottom 1000, distance 112 and y 944, step is
            // 0.5 and speed is 8.
            float step = (y - bottomBoundRow + autoScrollDistance) / (float) autoScrollDistance;
            scrollSpeed = (int) (maxScrollSpeed * step);
            if (!autoScrollingDown) {
                autoScrollingDown = true;
                startAutoScroll();
            }
        } else if (autoScrollBottomEnabled && y > bottomBoundRow) {
            lastX = event.getX();
            lastY = event.getY();
            scrollSpeed = maxScrollSpeed;
            if (!autoScrollingUp) {
                autoScrollingUp = true;
                startAutoScroll();
            }
        } else {
            // Outside every zone, scrolling stops and the saved point is cleared, so scrollByStep
            // no longer reselects.
            autoScrollingUp = autoScrollingDown = false;
            lastX = lastY = Float.MIN_VALUE;
            stopAutoScroll();
        }
    }

    private void resetState() {
        setEnabled(false);
        // endSelection receives the last position before the fields are cleared to -1. During
        // construction the callback is still null, so nothing is notified.
        if (callback instanceof ExtendedSelectListener)
            ((ExtendedSelectListener) callback).endSelection(currentPosition);
        startPosition = currentPosition = selectedStart = selectedEnd = -1;
        autoScrollingUp = autoScrollingDown = false;
        lastX = lastY = Float.MIN_VALUE;
        stopAutoScroll();
    }

    private void scrollByStep(int dis) {
        // Clamps to plus or minus maxScrollSpeed, so 20 becomes 16 and -30 becomes -16.
        dis = dis > 0 ? Math.min(dis, maxScrollSpeed) : Math.max(dis, -maxScrollSpeed);
        recyclerView.scrollBy(0, dis);
        if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE)
            selectAt(recyclerView, lastX, lastY);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public DragSelectTouchListener setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public void startAutoScroll() {
        if (recyclerView == null) return;
        ensureScroller(recyclerView.getContext());
        // A scroll already running is kept, so moving between zones only changes scrollSpeed and
        // does not restart the timer.
        if (!scroller.isFinished()) return;
        recyclerView.removeCallbacks(scrollRunnable);
        // A 100000 ms duration keeps the per-frame runnable going until stopAutoScroll aborts it.
        scroller.startScroll(0, scroller.getCurrY(), 0, 5000, 100000);
        ViewCompat.postOnAnimation(recyclerView, scrollRunnable);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        if (!enabled || recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0)
            return false;
        // Any new finger resets state, and that also disables the listener.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_POINTER_DOWN)
            resetState();
        this.recyclerView = recyclerView;
        int height = recyclerView.getHeight();

        topBoundRow = listPaddingTop;
        // lower edge of the bottom auto-scroll zone
        bottomBoundRow = height + listPaddingBottom;
        // Returning true claims the gesture from the RecyclerView while enabled, so normal
        // scrolling does not run during a drag.
        return true;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
        if (!enabled) {
            resetState();
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // While auto-scrolling, selection is left to the runnable, which reselects at the
                // saved point each frame.
                if (!autoScrollingUp && !autoScrollingDown) selectAtEvent(recyclerView, e);
                handleTouchMove(e);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Lifting any finger ends the drag.
            case MotionEvent.ACTION_POINTER_UP:
                resetState();
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
    }

    public DragSelectTouchListener setCallback(RangeSelectListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Must be called after the gesture's ACTION_DOWN, because onInterceptTouchEvent resets and
     * disables on that event. Seeding selectedStart and selectedEnd with the position makes the
     * next move report only the difference from this single item.
     */
    public void beginDrag(int position) {
        setEnabled(true);
        startPosition = currentPosition = position;
        selectedStart = selectedEnd = position;
        if (callback instanceof ExtendedSelectListener)
            ((ExtendedSelectListener) callback).startSelection(position);
    }


    public void stopAutoScroll() {
        try {
            if (scroller != null && !scroller.isFinished()) {
                recyclerView.removeCallbacks(scrollRunnable);
                scroller.abortAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface RangeSelectListener {
        void selectRange(int start, int end, boolean selected);
    }

    public interface ExtendedSelectListener extends RangeSelectListener {
        void startSelection(int selectionStart);

        void endSelection(int finalSelection);
    }
}
