// Stand-in for the forked FlycoTabLayout's SlidingCustomTabLayout (com.flyco.tablayout): the same
// ViewPager-bound tab row as SlidingTabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

public class SlidingCustomTabLayout extends SlidingTabLayout {

    public SlidingCustomTabLayout(Context context) {
        super(context);
    }

    public SlidingCustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingCustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
