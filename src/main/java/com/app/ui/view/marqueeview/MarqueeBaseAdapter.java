package com.app.ui.view.marqueeview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds an XMarqueeView: createView makes one row, bindView fills row pos; parent is the page that
 * holds the row.
 */
public abstract class MarqueeBaseAdapter<T> {
    protected List<T> data;
    private OnDataChangedListener onDataChangedListener;

    interface OnDataChangedListener {
        void onChanged();
    }

    public MarqueeBaseAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract View createView(XMarqueeView parent);

    public abstract void bindView(View parent, View itemLayout, int pos);

    public int getItemCount() {
        return data.size();
    }

    /** Replaces the rows and rebuilds the marquee. */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataChanged();
    }

    public void updateData(List<T> data) {
        setData(data);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }
}
