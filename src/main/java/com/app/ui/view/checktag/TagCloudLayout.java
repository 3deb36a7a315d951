/*
 * Lays out tags from a BaseAdapter in wrapping rows. setAdapter registers an observer so that any
 * data change rebuilds every tag view from the adapter. Each rebuilt tag starts unchecked and
 * toggles its own selected state when tapped. onMeasure and onLayout walk the children with the
 * same wrapping rule, so the laid-out rows match the measured height.
 */
package com.app.ui.view.checktag;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Tags laid out in rows that wrap; a tap toggles the tag's checked look and tells the listener the
 * tag's position.
 */
public class TagCloudLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private BaseAdapter adapter;
    private OnItemClickListener itemClickListener;
    /**
     * The gap between tags and between rows, 8 dp in pixels; it also sets the corner radius and
     * stroke width.
     */
    private final int spacing;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindTags();
        }
    };

    public TagCloudLayout(Context context) {
        this(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            // Drops the old adapter's observer so its changes no longer rebuild this layout.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        bindTags();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void bindTags() {
        // Rebuilding removes every tag view, so checked states are lost on each data change.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(i, null, this);
            showChecked(tag, false);
            tag.setOnClickListener(v -> {
                // The checked state is the view's selected flag; the listener gets only the
                // position, not whether the tag is now checked.
                v.setSelected(!v.isSelected());
                showChecked(v, v.isSelected());
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void showChecked(View tag, boolean checked) {
        GradientDrawable background = new GradientDrawable();
        // At density 2, spacing is 16, so the radius is 32 px and the stroke is max(1, 2) = 2 px.
        background.setCornerRadius(spacing * 2);
        background.setStroke(Math.max(1, spacing / 8), checked ? 0xffff4d4f : 0xffcccccc);
        background.setColor(checked ? 0x1aff4d4f : Color.TRANSPARENT);
        tag.setBackground(background);
        if (tag instanceof android.widget.TextView) {
            ((android.widget.TextView) tag).setTextColor(checked ? 0xffff4d4f : 0xff666666);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row width inside the padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test puts a tag wider than the row on a row of its own instead of leaving
            // an empty row before it. Example with a 300 px row, 16 px spacing and three 120 px
            // tags: x is 136 after the first and 272 after the second, and 272 + 120 > 300 puts
            // the third on a new row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Width is always the spec's size. Height is the rows plus padding, settled against the
        // spec by resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Must wrap exactly as onMeasure did, or tags would land outside the measured height.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
