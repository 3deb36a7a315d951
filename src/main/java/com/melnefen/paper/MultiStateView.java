package com.melnefen.paper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * A FrameLayout whose children from the layout are its content. View state 0 shows the content;
 * state 1 lays an error view over it, which callers fetch with getView(1) to hang a retry on. Any other
 * state shows the content as well.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;

    private final TextView errorView;
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        errorView = new TextView(context);
        errorView.setText("加载失败，点击重试");
        errorView.setTextColor(Color.DKGRAY);
        errorView.setGravity(Gravity.CENTER);
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setClickable(true);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The view shown for a state: the error view for 1, null for the others.
     */
    @Nullable
    public View getView(int state) {
        return state == VIEW_STATE_ERROR ? errorView : null;
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        if (state == VIEW_STATE_ERROR) {
            errorView.setVisibility(VISIBLE);
            // The layout's children are added after the constructor, so the overlay is raised.
            errorView.bringToFront();
        } else {
            errorView.setVisibility(GONE);
        }
    }
}
