package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.util2.NetworkUtils3;

/**
 * Empty view exactly as tall as the status bar; it holds the place of the bar on full-screen
 * layouts.
 */
public class StatusBarView extends View {
    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                NetworkUtils3.getStatusBarHeight());
    }
}
