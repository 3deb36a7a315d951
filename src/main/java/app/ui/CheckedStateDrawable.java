/*
 * StateListDrawable that shows the same drawable in every state and tints it with a colour filter
 * while the view is selected.
 */
package app.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 选中状态的Drawable
 */

public class CheckedStateDrawable extends StateListDrawable {
    private int selectedColor;

    public CheckedStateDrawable(Drawable drawable, int colorId) {
        // colorId is passed straight to setColorFilter as a colour value, not resolved as a
        // resource.
        selectedColor = colorId;
        addState(new int[]{android.R.attr.state_selected}, drawable);
        addState(new int[]{}, drawable);
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the view pass its state changes on, so onStateChange runs.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean isStateChangeEnable = false;
        for (int state : states) {
            if (state == android.R.attr.state_selected) {
                isStateChangeEnable = true;
            }
        }
        if (isStateChangeEnable) {
            // SRC_ATOP paints the colour only over the drawable's non-transparent pixels.
            super.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            super.clearColorFilter();
        }
        return super.onStateChange(states);
    }
}
