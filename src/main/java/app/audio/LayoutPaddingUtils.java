/*
 * Shifts a ConstraintLayout's content down by giving it a top padding.
 */
package app.audio;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutPaddingUtils {

    /**
     * 下移ConstraintLayout控件
     */
    public static void setTopPadding(ConstraintLayout layout, int offset) {
        // Sets all four paddings, so any left, right or bottom padding is reset to 0.
        layout.setPadding(0, offset, 0, 0);
    }


}
