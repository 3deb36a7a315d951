/*
 * Indeterminate ProgressBar in the platform's default progress style, for spinners with no known
 * progress.
 */
package com.app.ui.view.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round, endlessly turning loading indicator.
 */
public class CircularProgress extends ProgressBar {
    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        // Uses the default progress bar style attribute, which gives the round spinner.
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public CircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Forces indeterminate mode, so any progress value is ignored and it keeps spinning.
        setIndeterminate(true);
    }
}
