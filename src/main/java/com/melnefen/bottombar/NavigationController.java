/*
 * Holds the tab views and the selected index, which starts at -1 and moves to 0 on construction. A
 * tap on another tab and a ViewPager page change both go through setSelect, which checks one tab,
 * moves the pager and tells the listeners. A tap on the already selected tab only sends selectTab
 * to the listeners.
 */
package com.melnefen.bottombar;

import android.graphics.drawable.Drawable;

import androidx.viewpager.widget.ViewPager;

import com.melnefen.bottombar.item.BaseTabItem;

import java.util.ArrayList;
import java.util.List;

import encode.EncodeThread;

/**
 * Selects the bottom bar's tabs, keeps them in step with a ViewPager and tells the listeners.
 */
public class NavigationController {
    private final List<BaseTabItem> items;
    private final List<EncodeThread> listeners = new ArrayList<>();
    private ViewPager viewPager;
    private int selected = -1;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(v -> {
                if (index == selected) {
                    for (EncodeThread listener : listeners) listener.selectTab(index);
                } else {
                    setSelect(index);
                }
            });
        }
        // This runs before any listener or pager is attached, so selecting the first tab tells no
        // one; with no items the index stays -1.
        setSelect(0);
    }

    /**
     * Tapping a tab shows its page, and paging selects its tab.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
        });
        // A tab selected before the pager was attached is shown at once, without animation.
        if (selected >= 0 && viewPager.getCurrentItem() != selected) {
            viewPager.setCurrentItem(selected, false);
        }
    }

    public void addTabItemSelectedListener(EncodeThread listener) {
        listeners.add(listener);
    }

    public int getSelected() {
        return selected;
    }

    public void setSelect(int index) {
        if (index < 0 || index >= items.size()) return;
        int old = selected;
        selected = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
        // Moving the pager calls back into setSelect through onPageSelected. Comparing with the
        // current item and with the old index stops that second call from moving the pager again
        // or telling the listeners twice.
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
        if (old != index) {
            for (EncodeThread listener : listeners) listener.onTabSelected(index, old);
        }
    }

    public BaseTabItem getItem(int index) {
        return items.get(index);
    }

    public void setItemSkin(int index, Drawable defaultIcon, Drawable selectedIcon, int textDefaultColor, int textCheckedColor) {
        items.get(index).setSkin(defaultIcon, selectedIcon, textDefaultColor, textCheckedColor);
    }
}
