/*
 * Lets the user scroll this edit text's own text without a scrolling parent taking over the drag.
 * A touch-down always asks the parent not to intercept. Each move re-checks canScroll and keeps or
 * drops that request. Lifting the finger releases the parent.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

public class ScrollInnerEditText extends AppCompatEditText {

    public ScrollInnerEditText(Context context) {
        super(context);
    }

    public ScrollInnerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollInnerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subtracts the visible text area (view height minus compound top and bottom padding) from the
     * laid-out text height, giving h, the largest scroll offset. Example: text 500, view 300,
     * paddings 20 and 20 gives h = 500 - 260 = 240. If h is zero the text fits exactly, so the
     * result is false. If h is negative, y stays 0 and fails both tests, so the result is also
     * false.
     */
    private boolean canScroll(EditText editText) {
        int y = editText.getScrollY();
        int h = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (h == 0) {
            return false;
        }
        return y > 0 || y < h - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (canScroll(this)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }
}
