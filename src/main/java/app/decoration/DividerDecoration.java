/*
 * Reserves room below each item of a vertical list, or right of each item of a horizontal one, and
 * paints the divider drawable into that room. getItemOffsets and onDraw both skip the last adapter
 * position, so no line is painted where no room was made. Both also read the thickness from
 * dividerSize on each call, so they agree on it.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable between the items of a list of the given orientation, indented by the
 * left and right margins (in dp); none after the last item.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    /**
     * Screen density, used to turn the dp margins into pixels and as the fallback thickness.
     */
    private final float density;
    /**
     * A plain ColorDrawable has no intrinsic size, so dividerSize falls back to the density-based
     * thickness for it.
     */
    private Drawable divider = new ColorDrawable(0xffe5e5e5);
    private int marginLeft;
    private int marginRight;

    public DividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    public void setMarginLeft(int dp) {
        // Truncates to whole pixels: 8 dp at density 2.75 gives 22.
        marginLeft = (int) (dp * density);
    }

    public void setMarginRight(int dp) {
        marginRight = (int) (dp * density);
    }

    private int dividerSize() {
        int size = orientation == RecyclerView.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // A drawable with no positive size gets max(1, density) pixels: 2 at density 2.0, and 1 at
        // density 0.75 because (int) 0.75 is 0.
        return size > 0 ? size : Math.max(1, (int) density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has position -1 and gets no gap; the last item gets none either.
        if (position < 0 || position == state.getItemCount() - 1) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = dividerSize();
        } else {
            outRect.right = dividerSize();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int size = dividerSize();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Same last-item rule as getItemOffsets, so the divider never overlaps the list's end.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                divider.setBounds(parent.getPaddingLeft() + marginLeft, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - marginRight, child.getBottom() + size);
            } else {
                // In a horizontal list the left and right margins indent the divider from the top
                // and bottom instead.
                divider.setBounds(child.getRight(), parent.getPaddingTop() + marginLeft, child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom() - marginRight);
            }
            divider.draw(c);
        }
    }
}
