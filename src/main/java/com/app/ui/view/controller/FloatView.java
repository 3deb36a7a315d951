/*
 * Frame that drags its own WindowManager window around the screen. onInterceptTouchEvent records
 * where a touch began and takes the gesture once it moves past the touch slop on either axis.
 * onTouchEvent then moves the window so the finger keeps its offset inside the view.
 */
package com.app.ui.view.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selvenor.utils.ScreenUtils;

@SuppressLint("ViewConstructor")
public class FloatView extends FrameLayout {
    private int downX, downY;
    private int downRawX, downRawY;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    protected FloatView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                downX = (int) ev.getX();
                // The status bar height is folded into the y offset that onTouchEvent subtracts
                // from raw y.
                downY = (int) (ev.getY() + ScreenUtils.getStatusBarHeight(getContext()));
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(ev.getRawX() - downRawX);
                float moveY = Math.abs(ev.getRawY() - downRawY);

                // Returning true takes the gesture from the children, so later moves reach
                // onTouchEvent; smaller moves leave taps to them.
                if (moveX > ViewConfiguration.get(getContext()).getScaledTouchSlop() || moveY > ViewConfiguration.get(getContext()).getScaledTouchSlop())
                    return true;
            default:
                break;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            // getLayoutParams must be WindowManager.LayoutParams, so the view has to be attached
            // through WindowManager or this cast fails.
            if (layoutParams == null)
                layoutParams = (WindowManager.LayoutParams) getLayoutParams();
            if (windowManager == null)
                windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

            // Example: a down at local (40, 20) with a 60px status bar gives downX 40 and downY
            // 80; a move to raw (300, 500) puts the window at (260, 420).
            layoutParams.x = x - downX;
            layoutParams.y = y - downY;

            windowManager.updateViewLayout(this, layoutParams);
        }

        return super.onTouchEvent(event);
    }
}
