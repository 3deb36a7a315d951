package listener;

import android.view.View;

/**
 * Taps on the views inside list rows.
 */
public final class ChildClickSupport {

    private ChildClickSupport() {
    }

    /** A screen whose list rows have views of their own to tap; it names its refresh layout. */
    public interface OnChildClickListener {
        View getRefreshView();
    }
}
