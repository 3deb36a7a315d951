package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Title of a tool bar that scrolls sideways when it is too long; see MarqueTextView.
 */
public class MarqueTextViewToolBar extends MarqueTextView {
    public MarqueTextViewToolBar(Context context) {
        super(context);
    }

    public MarqueTextViewToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextViewToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
