/*
 * Callback receiving the clicked view and its position in a list.
 */
package app.picture.callback;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
