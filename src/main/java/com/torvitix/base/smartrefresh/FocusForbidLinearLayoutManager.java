package com.torvitix.base.smartrefresh;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that doesn't scroll the list when a row's child takes the focus
 * (a web view or an input field in a row would otherwise pull the list away from where the user
 * is, e.g. during a pull-to-refresh).
 */
public class FocusForbidLinearLayoutManager extends LinearLayoutManager {

    public FocusForbidLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child,
            @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }
}
