package com.app.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar of a banner's page indicator: setProgressWithAnim fills it over the time a page is
 * shown, setProgressState sets it empty (0) or full (1) at once.
 */
public class AnimationHProgressBar extends ProgressBar {
    private static final long FILL_DURATION = 3000;
    private ObjectAnimator animator;

    public AnimationHProgressBar(Context context) {
        this(context, null);
    }

    public AnimationHProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public AnimationHProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgressState(int state) {
        if (animator != null) {
            animator.cancel();
        }
        setProgress(state == 1 ? getMax() : 0);
    }

    public void setProgressWithAnim(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofInt(this, "progress", getProgress(), progress);
        animator.setDuration(FILL_DURATION);
        animator.start();
    }
}
