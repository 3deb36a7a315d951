/*
 * Wraps a view and the margin layout params it had at construction so that width, height and
 * margins can be changed one at a time. Each setter mutates that same params object and hands it
 * back through setLayoutParams, which makes the view lay out again.
 */
package preview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ViewLayoutHelper {
    private final View view;
    private final ViewGroup.MarginLayoutParams layoutParams;

    public ViewLayoutHelper(View view) {
        this.view = view;
        // The cast throws ClassCastException if the view's params are not MarginLayoutParams; null
        // params pass the cast and make the setters throw NullPointerException.
        layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Only LinearLayout params get their gravity forced to START; params from other layouts
        // keep theirs.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.START;
        }
    }

    public void setHeight(float height) {
        // Math.round turns fractional sizes into pixels, for example 12.5 becomes 13 and 12.4
        // becomes 12.
        layoutParams.height = Math.round(height);
        view.setLayoutParams(layoutParams);
    }

    public void setLeftMargin(int leftMargin) {
        this.layoutParams.leftMargin = leftMargin;
        this.view.setLayoutParams(this.layoutParams);
    }

    public void setTopMargin(int topMargin) {
        this.layoutParams.topMargin = topMargin;
        this.view.setLayoutParams(this.layoutParams);
    }

    public void setWidth(float width) {
        layoutParams.width = Math.round(width);
        view.setLayoutParams(layoutParams);
    }
}
