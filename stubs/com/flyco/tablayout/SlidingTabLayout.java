// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout), with the members of the
// fork that the app uses: a scrollable row of tabs bound to a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** Told when the pager settles on a page. */
    public interface PageScrollListener {
        void onPageSwitched(int position);
    }

    private final TabStrip strip;
    private ViewPager viewPager;
    private List<String> titles;
    private PageScrollListener pageScrollListener;
    private boolean smoothScroll = true;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // The strip gets no AttributeSet, so XML tl_ attributes are ignored here, unlike the
        // library.
        strip = new TabStrip(context, null);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        strip.setHost(this::onTabClicked);
    }

    private void onTabClicked(int position) {
        if (viewPager == null) {
            return;
        }
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, smoothScroll);
            if (strip.listener != null) {
                strip.listener.onTabSelect(position);
            }
        } else if (strip.listener != null) {
            strip.listener.onTabReselect(position);
        }
    }

    public void setViewPager(ViewPager vp) {
        setViewPager(vp, (String[]) null);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        // A null array falls back to the adapter's page titles here, unlike the library, which
        // throws IllegalStateException for null or empty titles or a count that differs from the
        // pages.
        setViewPager(vp, titles == null ? null : new ArrayList<>(Arrays.asList(titles)));
    }

    public void setViewPager(ViewPager vp, List<String> titles) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        this.titles = titles;
        // A null pager throws NullPointerException here, and a null adapter gives no tabs, unlike
        // the library, which throws IllegalStateException for both.
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public ViewPager getVp() {
        return viewPager;
    }

    /** Rebuilds the tabs from the titles, or from the pager adapter's page titles. */
    public void notifyDataSetChanged() {
        List<String> list = new ArrayList<>();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (titles != null) {
            list.addAll(titles);
        } else if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                list.add(title == null ? "" : title.toString());
            }
        }
        strip.currentTab = viewPager == null ? 0 : viewPager.getCurrentItem();
        strip.setTitles(list);
        scrollToCurrentTab();
    }

    /** Scrolls the row so that the current tab shows. */
    public void scrollToCurrentTab() {
        if (strip.getTabCount() == 0) {
            return;
        }
        post(() -> {
            if (strip.currentTab < strip.getChildCount()) {
                int left = strip.getChildAt(strip.currentTab).getLeft();
                smoothScrollTo(Math.max(0, left - getWidth() / 3), 0);
            }
        });
    }

    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        strip.select(position);
    }

    public void setCurrentTab(int position, boolean smooth) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, smooth);
        }
        strip.select(position);
    }

    public int getCurrentTab() {
        return strip.currentTab;
    }

    public int getTabCount() {
        return strip.getTabCount();
    }

    public void setTabTitle(int position, String title) {
        strip.setTabTitle(position, title);
    }

    public void showDot(int position) {
        strip.showMsg(position, "");
    }

    public void hideMsg(int position) {
        strip.hideMsg(position);
    }

    public void setViewPageAnimation(boolean smooth) {
        smoothScroll = smooth;
    }

    public void setPageScrollListener(PageScrollListener listener) {
        pageScrollListener = listener;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.listener = listener;
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setIndicatorColor(int color) {
        strip.indicatorColor = color;
        strip.invalidate();
    }

    public void setTextSelectColor(int color) {
        strip.textSelectColor = color;
        strip.updateTabSelection();
    }

    public void setTextUnselectColor(int color) {
        strip.textUnselectColor = color;
        strip.updateTabSelection();
    }

    public void setDividerColor(int color) {
        strip.dividerColor = color;
        strip.invalidate();
    }

    public void setDividerWidth(float width) {
        strip.dividerWidth = strip.dp(width);
        strip.invalidate();
    }

    public void setDividerPadding(float padding) {
        strip.dividerPadding = strip.dp(padding);
        strip.invalidate();
    }

    public void setTabPadding(float padding) {
        // The value is used as pixels and reaches only tabs built later, unlike the library, which
        // converts dp and restyles at once.
        strip.tabPadding = (int) padding;
    }

    public void setTabSpaceEqual(boolean equal) {
        strip.tabSpaceEqual = equal;
    }

    /**
     * This is empty here, unlike the library, which moves the indicator while the pager is
     * dragged; here the indicator changes only in onPageSelected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        strip.select(position);
        scrollToCurrentTab();
        if (pageScrollListener != null) {
            pageScrollListener.onPageSwitched(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @NonNull
    TabStrip getStrip() {
        return strip;
    }
}
