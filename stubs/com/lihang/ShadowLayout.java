// Stand-in for the lihang ShadowLayout (com.lihang.ShadowLayout): a frame with a rounded layout
// background and an elevation shadow.
package com.lihang;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private final GradientDrawable background = new GradientDrawable();

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(8 * density);
        setElevation(2 * density);
    }

    public void setLayoutBackground(int color) {
        background.setColor(color);
        setBackground(background);
    }

    /** The colour shown while the layout is pressed; the stand-in keeps one colour. */
    public void setLayoutBackgroundTrue(int color) {
        setLayoutBackground(color);
    }
}
