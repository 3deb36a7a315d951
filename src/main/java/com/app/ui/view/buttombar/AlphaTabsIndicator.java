/*
 * Gathers tab views from the layout's children once inflation ends, or on first use if that comes
 * earlier. Each tap, page selection or direct call ends in selectTab, which stores the index,
 * shows only that tab as selected, moves the pager if needed and calls the listener. While a page
 * is dragged, the two neighbouring tabs fade into each other instead.
 */
package com.app.ui.view.buttombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.ui.callback.IndexCallback;

/**
 * Bottom tab bar of AlphaTabView children. A tap selects its tab and the ViewPager's page; paging
 * selects the tab. The listener hears every selection.
 */
public class AlphaTabsIndicator extends LinearLayout {
    /**
     * Holds only AlphaTabView children, so a tab's index counts tabs, not all children.
     */
    private final List<AlphaTabView> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private IndexCallback onTabChangedListener;
    private int currentIndex;
    /**
     * -1 means every tab takes taps.
     */
    private int notClickIndex = -1;

    public AlphaTabsIndicator(Context context) {
        this(context, null);
    }

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaTabsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectTabs();
    }

    private void collectTabs() {
        tabs.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AlphaTabView) {
                final int index = tabs.size();
                tabs.add((AlphaTabView) child);
                child.setOnClickListener(v -> {
                    // notClickIndex is read at tap time, so setNotClick still works after the tabs
                    // were gathered.
                    if (index != notClickIndex) {
                        selectTab(index);
                    }
                });
            }
        }
        // Starts with tab currentIndex (0 at first) fully selected and every other tab at 0.
        showSelected(currentIndex);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Gathers the tabs here when setViewPager runs before inflation has finished.
        if (tabs.isEmpty()) {
            collectTabs();
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: dragging from page 1 with offset 0.3 sets tab 1 to 0.7 and tab 2 to
                // 0.3. Offset 0 (page at rest) and the last page are skipped.
                if (positionOffset > 0 && position + 1 < tabs.size()) {
                    tabs.get(position).setIconAlpha(1 - positionOffset);
                    tabs.get(position + 1).setIconAlpha(positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Skips the page that selectTab itself just set, so one tap does not call the
                // listener twice.
                if (position != currentIndex) {
                    selectTab(position);
                }
            }
        });
    }

    public void setOnTabChangedListner(IndexCallback listener) {
        onTabChangedListener = listener;
    }

    /** Selects tab index and its page, and tells the listener. */
    public void selectTab(int index) {
        // An out-of-range index is ignored and the listener is not called.
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        currentIndex = index;
        showSelected(index);
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            // Jumps without animation; the onPageSelected that follows is skipped, because
            // currentIndex already equals index.
            viewPager.setCurrentItem(index, false);
        }
        if (onTabChangedListener != null) {
            onTabChangedListener.onIndexSelected(index);
        }
    }

    private void showSelected(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setIconAlpha(i == index ? 1f : 0f);
        }
    }

    public AlphaTabView getTabView(int index) {
        if (tabs.isEmpty()) {
            collectTabs();
        }
        // Throws for an index outside the gathered tabs, as List.get does.
        return tabs.get(index);
    }

    /** The tab at index no longer reacts to taps (it only shows). */
    public void setNotClick(int index) {
        notClickIndex = index;
    }

    public AlphaTabView getCurrentItemView() {
        return getTabView(currentIndex);
    }
}
