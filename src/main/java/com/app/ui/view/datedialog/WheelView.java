/*
 * Adapts the platform NumberPicker to a wheel API. The items of a WheelAdapter become displayed
 * strings over the values 0 to count - 1, and the current item is the picker's value. Value
 * changes go to every changing listener with the old and new index. Scroll states go to the
 * scrolling listeners, as a start on touch scroll and a finish on idle.
 */
package com.app.ui.view.datedialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import datepicker.OnWheelChangedListener;
import datepicker.OnWheelScrollListener;
import datepicker.WheelAdapter;

/**
 * A wheel that scrolls through the items of a WheelAdapter and settles on one, built on the
 * platform's NumberPicker.
 */
public class WheelView extends NumberPicker {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private WheelAdapter adapter;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks focus on the picker's inner text field, so the value cannot be typed and no
        // keyboard opens.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, oldVal, newVal);
            }
        });
        setOnScrollListener((view, scrollState) -> {
            for (OnWheelScrollListener listener : scrollingListeners) {
                // Fling states are passed on as neither a start nor a finish.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    listener.onScrollFinished(this);
                } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    listener.onScrollStarted(this);
                }
            }
        });
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Shows the adapter's items, keeping the current index where it still exists.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The count is at least one, so the minimum and maximum below stay a valid range.
        int count = Math.max(adapter.getItemsCount(), 1);
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            String item = adapter.getItem(i);
            values[i] = item == null ? "" : item;
        }
        // Example: index 30 (day 31) with a new 28-item adapter becomes 27.
        int current = Math.min(getValue(), count - 1);
        // The old strings are dropped first so they are not indexed with the new range while the
        // minimum and maximum change.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(count - 1);
        setDisplayedValues(values);
        setValue(current);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        // Out-of-range indexes are clamped to the first or last item.
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), index)));
    }

    /** Whether scrolling past the last item comes back to the first. */
    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }
}
