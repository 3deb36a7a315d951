package com.pelvetix.floatingx.assist;

import android.view.Gravity;

/**
 * The corner a floating window starts in, and the side it clings to after a drag.
 */
public enum FxGravity {
    LEFT_OR_BOTTOM(Gravity.START | Gravity.BOTTOM);

    private final int value;

    FxGravity(int value) {
        this.value = value;
    }

    /** The android.view.Gravity flags of this corner. */
    public int getValue() {
        return value;
    }

    public boolean isLeft() {
        return (value & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.END;
    }
}
