/*
 * Moves a RecyclerView item that is being dragged or swiped by setting its translation, and while
 * the touch is active lifts its elevation one unit above the highest other child so it draws on
 * top. The item's elevation from before the lift is kept in a view tag on the first active frame.
 * clearView later restores that value, drops the tag and resets translation. One shared instance
 * is exposed, and onSelected and onDrawOver do nothing.
 */
package com.app.ui.activity.freely;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchUIUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.oaid.R;

class ElevatingItemTouchUtil implements ItemTouchUIUtil {
    /**
     * Holds no fields of its own; all per-item state lives in each view's tag, so a single
     * instance can serve every item.
     */
    static final ItemTouchUIUtil instance = new ElevatingItemTouchUtil();

    /**
     * Skips itemView itself and returns 0 when no other child has a positive elevation; e.g.
     * siblings at 2 and 4 give 4, so the dragged item is raised to 5.
     */
    private static float findMaxElevation(RecyclerView recyclerView, View itemView) {
        final int childCount = recyclerView.getChildCount();
        float max = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            if (child == itemView) {
                continue;
            }
            final float elevation = ViewCompat.getElevation(child);
            if (elevation > max) {
                max = elevation;
            }
        }
        return max;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                       float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (isCurrentlyActive) {
            Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
            // A null tag marks the first active frame since clearView; without this check later
            // frames would overwrite the saved value with the raised elevation, and clearView
            // could no longer restore the original.
            if (originalElevation == null) {
                originalElevation = ViewCompat.getElevation(view);

                // raise the dragged item just above its highest sibling
                final float newElevation = 1f + findMaxElevation(recyclerView, view);
                ViewCompat.setElevation(view, newElevation);
                view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }
        }
        // Translation is applied on every frame, including inactive ones such as the settle
        // animation after release.
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    @Override
    public void clearView(View view) {
        final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        // Only a Float tag is restored, which is what the autoboxed float from getElevation
        // produces; the tag is then cleared either way.
        if (tag != null && tag instanceof Float) {
            ViewCompat.setElevation(view, (Float) tag);
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);

        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    @Override
    public void onSelected(View view) {

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX,
                           float dY, int actionState, boolean isCurrentlyActive) {

    }
}
