package events;

import android.view.View;

/**
 * Views that a tab page offers to the screen hosting it: the view that holds its content (the one
 * a scrolling header follows) and the view shown when it has nothing to show. A page that has
 * neither keeps the defaults.
 */
public final class ItemEvents {

    private ItemEvents() {
    }

    public interface OnChildClickListener {
        default View getContentView() {
            return null;
        }

        default View getEmptyView() {
            return null;
        }
    }
}
