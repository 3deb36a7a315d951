/*
 * ViewFlipper that turns an adapter's rows into pages and slides them upward in turn. rebuild()
 * drops every page and makes new ones from the adapter, grouping itemCount rows per page or one
 * row when single-line. It runs on setAdapter, when a layout setting changes, and whenever the
 * adapter reports new data. Flipping starts only when there are at least two pages.
 */
package com.app.ui.view.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

/**
 * Vertical marquee: the adapter's rows are grouped into pages of itemCount rows (one row when
 * single-line), and the pages slide up one after another every few seconds.
 */
public class XMarqueeView extends ViewFlipper implements MarqueeBaseAdapter.OnDataChangedListener {
    /**
     * Milliseconds each page stays visible.
     */
    private static final int FLIP_INTERVAL = 3000;
    /**
     * Milliseconds each slide lasts.
     */
    private static final int ANIM_DURATION = 500;

    private MarqueeBaseAdapter adapter;
    private int itemCount = 1;
    private boolean singleLine = true;
    private boolean flippingLessCount = true;

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // The incoming page slides from one full height below up into place.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        // The outgoing page slides from its place up by one full height.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setAdapter(MarqueeBaseAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // Registers the view so the adapter's setData and notifyDataChanged call rebuild().
            adapter.setOnDataChangedListener(this);
        }
        rebuild();
    }

    public MarqueeBaseAdapter getAdapter() {
        return adapter;
    }

    /** Rows shown on one page when not single-line. */
    public void setItemCount(int itemCount) {
        // Values below 1 are raised to 1, so the page math never divides by zero.
        this.itemCount = Math.max(1, itemCount);
        if (adapter != null) {
            rebuild();
        }
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        if (adapter != null) {
            rebuild();
        }
    }

    /** Whether to keep flipping when all rows fit on one page. */
    public void setFlippingLessCount(boolean flippingLessCount) {
        this.flippingLessCount = flippingLessCount;
        if (adapter != null) {
            rebuild();
        }
    }

    @Override
    public void onChanged() {
        rebuild();
    }

    private void rebuild() {
        // Stopping first keeps a timer from flipping through pages while they are removed.
        stopFlipping();
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // An empty or missing adapter leaves the view blank and not flipping.
        if (count == 0) {
            return;
        }
        int perPage = singleLine ? 1 : itemCount;
        // Ceiling division: 7 rows at 3 per page make 3 pages, holding rows 0–2, 3–5 and 6.
        int pages = (count + perPage - 1) / perPage;
        for (int p = 0; p < pages; p++) {
            addPage(p * perPage, Math.min(count, (p + 1) * perPage));
        }
        // When several rows fit on one page, a duplicate page is added so the flipper has two
        // identical pages and keeps sliding; a single-row page never gets this.
        if (pages == 1 && flippingLessCount && count > 0 && perPage > 1) {
            addPage(0, count);
            pages = 2;
        }
        if (pages > 1) {
            startFlipping();
        }
    }

    @SuppressWarnings("unchecked")
    private void addPage(int from, int to) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        for (int i = from; i < to; i++) {
            // A fresh row view is made for each index; bindView gets the page as parent and the
            // global row index.
            View row = adapter.createView(this);
            page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            adapter.bindView(page, row, i);
        }
        addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Starts (again) the flipping after setAdapter/setData. */
    public void startScroll() {
        // Needs at least two pages; a single page would only slide back onto itself.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
