// Stand-in for Android-SpinKit's SpinKitView (com.github.ybq.android.spinkit): a spinning
// progress indicator.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        super(context);
    }

    /**
     * Always shows a plain ProgressBar, unlike SpinKit, which draws its styled, coloured sprite.
     */
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
