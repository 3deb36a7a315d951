package listener;

import android.view.View;

/**
 * Listeners that list screens hand to the views around their list.
 */
public final class Listeners {

    private Listeners() {
    }

    /** A screen whose list rows have views of their own to tap; it names the list view. */
    public interface OnChildClickListener {
        View getListView();
    }
}
