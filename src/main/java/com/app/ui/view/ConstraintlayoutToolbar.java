/*
 * A ConstraintLayout used as a toolbar that measures itself taller than its parent allows by
 * adding the status bar height from NetworkUtils3 to the height spec; layout and both skin-switch
 * callbacks pass straight through to the superclass and interface defaults.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.NetworkUtils3;

import org.alee.component.skin.service.ISwitchThemeSkinObserver;

/**
 * 自定义一个Toolbar
 **/
public class ConstraintlayoutToolbar extends ConstraintLayout implements ISwitchThemeSkinObserver {
    public ConstraintlayoutToolbar(Context context) {
        super(context);
        init();
    }

    private void init() {

    }

    public ConstraintlayoutToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Keeps the parent's height mode and only enlarges the size, so an EXACTLY 56px spec with
        // a 24px status bar becomes EXACTLY 80px before ConstraintLayout measures its children.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + NetworkUtils3.getStatusBarHeight(), mode));
    }


    @Override
    public void onThemeSkinSwitch() {
        // Both skin-switch callbacks hand on to the interface default of that callback.
        ISwitchThemeSkinObserver.super.onThemeSkinSwitch();
    }

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        ISwitchThemeSkinObserver.super.onThemeSkinSwitchRunOnUiThread();
    }
}
