package app.util2;

import android.view.View;

public class ViewUtils {

    /**
     * Lets the caller's target type be inferred without a cast. A mismatched type fails at the
     * assignment.
     */
    public static <T extends View> T findView(View parent, int id) {
        return parent.findViewById(id);
    }
}
