package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import app.util2.NetworkUtils3;

/**
 * Title bar that reaches under the status bar: its top padding is the status bar height, so the
 * title row stays below it. A Toolbar, since AppBaseActivity reads the same id as one.
 */
public class AppToolbar extends Toolbar {
    public AppToolbar(Context context) {
        this(context, null);
    }

    public AppToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPadding(getPaddingLeft(), getPaddingTop() + NetworkUtils3.getStatusBarHeight(), getPaddingRight(),
                getPaddingBottom());
    }
}
