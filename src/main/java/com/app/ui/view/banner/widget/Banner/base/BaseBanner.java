/*
 * Builds a paging banner from a list of items. setSource or setData fills the list in place, and
 * startScroll or start then builds the indicator and a fresh adapter, shows page 0 and starts
 * auto-play. Auto-play is a task posted on the main thread; each run moves the pager one page and
 * posts itself again. Each page change updates currentPosition, the indicator and the title.
 * Detaching from the window removes the pending task and attaching posts it again. Set the source
 * before starting, and call notifyDataChanged after a later change to rebuild the pages.
 */
package com.app.ui.view.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging banner: a ViewPager with one page per item of the source list and, over its bottom edge,
 * a bar with the current item's title and an indicator. While auto-scroll is on and there is more
 * than one item, it moves to the next page every delay seconds and wraps to the first page.
 * Subclasses make each page's view in createItemView (or getItemView).
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    /** Called with the position of the page that was tapped. */
    public interface OnItemClickL {
        void onItemClick(int position);
    }

    /**
     * OnItemClickListener and OnBannerItemClickListener add nothing of their own; either can be
     * passed to setOnItemClickL because both extend OnItemClickL.
     */
    public interface OnItemClickListener extends OnItemClickL {
    }

    public interface OnBannerItemClickListener extends OnItemClickL {
    }

    protected Context context;
    /** The items, one a page. dataList and items are the same list. */
    protected List<E> dataList = new ArrayList<>();
    /**
     * items is the same object as dataList. setSource fills that list in place rather than
     * replacing it, so both names keep pointing at the current items.
     */
    protected List<E> items = dataList;
    protected final ViewPager viewPager;
    protected final LinearLayout bottomBar;
    protected final TextView titleView;
    protected int currentPosition;

    /**
     * Bound to the main looper, so scrollTask runs on the UI thread, where the ViewPager must be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The delay is in seconds; every post multiplies it by 1000, so the default 5 waits 5000 ms.
     */
    private long delaySeconds = 5;
    private boolean autoScrollEnable = true;
    private boolean loopEnabled = true;
    private boolean indicatorShow = true;
    private boolean titleShow = true;
    /**
     * True from a startAutoPlay that had auto-scroll on and two or more items until stopAutoPlay,
     * or until a stop at the last page. Detaching keeps it set so onAttachedToWindow can resume.
     */
    private boolean scrolling;
    private OnItemClickL onItemClickL;
    private View indicatorView;

    /**
     * Posts itself again after every move, so a single post keeps the pages turning until
     * scrolling is cleared or the callbacks are removed.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            int count = dataList.size();
            // Checked on each run, because the list or the flag may have changed since the post
            // was made.
            if (!scrolling || count <= 1) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // Example with 3 items: on page 2, next is 3, which is past the end. The pager then
            // jumps back to page 0 without animation, or, with looping off, it stops and posts
            // nothing more.
            if (next >= count) {
                if (!loopEnabled) {
                    scrolling = false;
                    return;
                }
                viewPager.setCurrentItem(0, false);
            } else {
                viewPager.setCurrentItem(next, true);
            }
            handler.postDelayed(this, delaySeconds * 1000);
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        // 6 dp in pixels; at density 2 that is 12, giving 12 px top and bottom and 24 px at the
        // sides.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        bottomBar.setPadding(pad * 2, pad, pad * 2, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setVisibility(GONE);
        // Width 0 with weight 1 lets the title take all the bar's width that the indicator, added
        // later in startScroll, does not use.
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LayoutParams barParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomBar, barParams);
        // Keeps currentPosition, the indicator and the title in step with each page the pager
        // selects.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                onPageChanged(position);
            }
        });
    }

    /** The view of page position; by default the one getItemView gives. */
    public View createItemView(int position) {
        return getItemView(position);
    }

    /**
     * The default page is an empty View; subclasses override this or createItemView.
     */
    public View getItemView(int position) {
        return new View(context);
    }

    /** The indicator in the bottom bar, or null for none. */
    public View onCreateIndicator() {
        return null;
    }

    public void setCurrentIndicator(int position) {
    }

    /** Sets the title of the current page; a subclass fills it from its item. */
    public void bindTitle(TextView title, int position) {
        // The base class only decides visibility from the text already in title, so empty text
        // hides it even with titleShow on.
        title.setVisibility(titleShow && title.getText().length() > 0 ? VISIBLE : GONE);
    }

    private void onPageChanged(int position) {
        // A position out of range, such as any position while the source is empty, only hides the
        // title and leaves the indicator alone.
        if (position < 0 || position >= dataList.size()) {
            titleView.setVisibility(GONE);
            return;
        }
        setCurrentIndicator(position);
        bindTitle(titleView, position);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        // This unchecked cast holds because T is bound to the subclass type, which lets the
        // setters chain into the subclass's own methods.
        return (T) this;
    }

    public T setSource(List<E> list) {
        // The list is copied before clearing because list may be dataList itself, as getSource
        // returns; clearing first would empty it. A null list leaves the source empty.
        List<E> copy = list != null ? new ArrayList<>(list) : null;
        dataList.clear();
        if (copy != null) {
            dataList.addAll(copy);
        }
        return self();
    }

    public List<E> getSource() {
        return dataList;
    }

    public E getItem(int position) {
        // An out-of-range position gives null rather than throwing.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public T setDelay(long seconds) {
        // A delay of zero or less falls back to 5 seconds.
        delaySeconds = seconds > 0 ? seconds : 5;
        return self();
    }

    public T setAutoScrollEnable(boolean enable) {
        autoScrollEnable = enable;
        return self();
    }

    public T setAutoScrollEnabled(boolean enable) {
        return setAutoScrollEnable(enable);
    }

    public boolean isAutoScrollEnable() {
        return autoScrollEnable;
    }

    public T setLoopEnabled(boolean enable) {
        loopEnabled = enable;
        return self();
    }

    public T setIndicatorShow(boolean show) {
        indicatorShow = show;
        // The indicator may not exist yet; in that case startScroll applies indicatorShow when it
        // creates one.
        if (indicatorView != null) {
            indicatorView.setVisibility(show ? VISIBLE : GONE);
        }
        return self();
    }

    public T setTitleShow(boolean show) {
        titleShow = show;
        // Takes effect at the next bindTitle, which happens on the next page change or
        // startScroll.
        return self();
    }

    public T setOnItemClickL(OnItemClickL listener) {
        onItemClickL = listener;
        return self();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /** Builds the pages from the source and starts auto-scrolling when it is on. */
    public void startScroll() {
        // Removing the old indicator first keeps repeated calls from stacking indicators in the
        // bar.
        if (indicatorView != null) {
            bottomBar.removeView(indicatorView);
        }
        indicatorView = onCreateIndicator();
        if (indicatorView != null) {
            bottomBar.addView(indicatorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            indicatorView.setVisibility(indicatorShow ? VISIBLE : GONE);
        }
        // A new adapter on each call makes the pager build every page from the current source.
        viewPager.setAdapter(new InnerAdapter());
        currentPosition = 0;
        // Called directly so the title and indicator show page 0 at once instead of waiting for a
        // page change.
        onPageChanged(0);
        startAutoPlay();
    }

    /** Same as setSource; start() then shows the pages. */
    public T setData(List<E> list) {
        return setSource(list);
    }

    public void start() {
        startScroll();
    }

    public void startPlay() {
        startAutoPlay();
    }

    public T setLoop(boolean loop) {
        return setLoopEnabled(loop);
    }

    public T setCanLoop(boolean loop) {
        return setLoopEnabled(loop);
    }

    /** Seconds each page stays; 0 or less keeps the default. */
    public T setPlayTime(int seconds) {
        return setDelay(seconds);
    }

    public E getItemPosition(int position) {
        return getItem(position);
    }

    public void notifyDataChanged() {
        if (viewPager.getAdapter() != null) {
            // Because getItemPosition returns POSITION_NONE, every page is destroyed and rebuilt.
            // Auto-scroll is not restarted here, so a banner started with one item needs
            // startAutoPlay after the list grows.
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void startAutoPlay() {
        // Removing any pending run first stops repeated calls from running two chains of
        // scrollTask at once, which would turn pages twice as often.
        handler.removeCallbacks(scrollTask);
        // With auto-scroll off or fewer than two items, nothing is posted and scrolling stays
        // false.
        if (!autoScrollEnable || dataList.size() <= 1) {
            scrolling = false;
            return;
        }
        scrolling = true;
        handler.postDelayed(scrollTask, delaySeconds * 1000);
    }

    public void stopAutoPlay() {
        scrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    public void pauseScroll() {
        stopAutoPlay();
    }

    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Posting stops while the view is off screen, but scrolling keeps its value so
        // onAttachedToWindow can start again.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts with a full delay, not the time that was left before detaching.
        if (scrolling) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, delaySeconds * 1000);
        }
    }

    private final class InnerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // A null from createItemView is replaced with an empty View, so the pager always gets
            // a view to add.
            View view = createItemView(position);
            if (view == null) {
                view = new View(context);
            }
            // The lambda keeps the position the page was built for; pages rebuilt after a data
            // change get their new positions.
            view.setOnClickListener(v -> {
                if (onItemClickL != null) {
                    onItemClickL.onItemClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and recreate every page rather than
            // keep the old views.
            return POSITION_NONE;
        }
    }
}
