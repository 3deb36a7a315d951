/*
 * LinearLayoutManager paired with a PagerSnapHelper so scrolling settles on one item at a time. It
 * records the latest scroll offset and keeps an optional child-attach listener registered on the
 * RecyclerView it is attached to.
 */
package com.app.ui.view.litePage;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    private RecyclerView.OnChildAttachStateChangeListener attachListener;
    private PagerSnapHelper snapHelper = new PagerSnapHelper();
    private RecyclerView recyclerView;
    /**
     * Latest dx or dy passed to either scroll method, overwritten on every call; its sign gives
     * the direction of the last step.
     */
    private int scrollDelta;

    /**
     * Attaches the snap helper and, once one is set, the child-attach listener on every attach.
     */
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;
        if (attachListener != null) {
            // Removing before adding keeps a single registration when the same view is attached
            // again.
            view.removeOnChildAttachStateChangeListener(attachListener);
            view.addOnChildAttachStateChangeListener(attachListener);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Each state looks up the adapter position of the view the snap helper would
                // settle on.
                getPosition(snapHelper.findSnapView(this));
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                getPosition(snapHelper.findSnapView(this));
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                getPosition(snapHelper.findSnapView(this));
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    /**
     * Protected, so instances come from subclasses or code in this package; a null context is
     * passed to the base constructor.
     */
    protected ViewPagerLayoutManager() {
        super(null);
    }
}
