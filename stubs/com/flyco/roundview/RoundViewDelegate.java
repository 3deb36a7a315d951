// Stand-in for FlycoRoundView's RoundViewDelegate (com.flyco.roundview): the rounded background
// of a RoundTextView.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();

    RoundViewDelegate(View view) {
        this.view = view;
        background.setCornerRadius(view.getResources().getDisplayMetrics().density * 4);
    }

    public void setBackgroundColor(int color) {
        background.setColor(color);
        view.setBackground(background);
    }

    /**
     * The radius is taken in pixels here, unlike the library, which takes dp and converts it.
     */
    public void setCornerRadius(float radius) {
        background.setCornerRadius(radius);
        view.setBackground(background);
    }
}
