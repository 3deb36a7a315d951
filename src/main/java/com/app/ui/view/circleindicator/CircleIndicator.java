/*
 * Shows one dot per page of a ViewPager. setViewPager moves a page listener and a data observer
 * from the old pager to the new one, rebuilds the dots from the adapter's count and marks the
 * current page. After that, page changes move the selected dot and adapter changes rebuild the
 * dots.
 */
package com.app.ui.view.circleindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager; the dot of the current page is the selected one.
 */
public class CircleIndicator extends BaseCircleIndicator {
    private ViewPager viewPager;

    /**
     * Ignores page changes while the pager has no adapter or an empty one.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                selectIndicator(position);
            }
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createIndicators();
        }
    };

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
            if (this.viewPager.getAdapter() != null) {
                try {
                    // An adapter that does not hold this observer throws IllegalStateException
                    // here.
                    this.viewPager.getAdapter().unregisterDataSetObserver(dataObserver);
                } catch (IllegalStateException ignored) {
                    // was not registered
                }
            }
        }
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        // Clears the held position before the dots are rebuilt for the new pager.
        currentPosition = -1;
        createIndicators();
        viewPager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            // Only the adapter present at this moment is observed.
            adapter.registerDataSetObserver(dataObserver);
        }
        // Marks the current page's dot at once, since no page change has happened yet.
        pageListener.onPageSelected(viewPager.getCurrentItem());
    }

    private void createIndicators() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no pager or no adapter, the count is 0 and the current page is 0.
        createIndicators(count, viewPager == null ? 0 : viewPager.getCurrentItem());
    }
}
