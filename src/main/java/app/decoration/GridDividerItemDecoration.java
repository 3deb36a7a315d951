/*
 * Draws thin grey lines between grid cells. getItemOffsets reserves size pixels per cell through
 * GridSpacingDecoration.setGridOffsets, and onDraw paints a line under each cell and one to its
 * right, except in the last column unless includeEdge is set. The column is the adapter position
 * modulo the layout manager's span count.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel grey lines between the cells of a grid (right of each cell but the last column, below
 * each cell); with includeEdge also along the outer edges.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int COLOR = 0xffe5e5e5;
    private final Paint paint = new Paint();
    private final int size;
    private final boolean includeEdge;

    public GridDividerItemDecoration(Context context, boolean includeEdge) {
        this.includeEdge = includeEdge;
        // The cast binds before the division: density 3.0 gives 3 / 2 = 1 and 4.0 gives 2, while
        // any density below 2 gives 0, which max lifts to 1.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
        paint.setColor(COLOR);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0) {
            GridSpacingDecoration.setGridOffsets(outRect, position, GridSpacingDecoration.spanCountOf(parent), size,
                    includeEdge);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = GridSpacingDecoration.spanCountOf(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // With includeEdge every cell gets a right-hand line, the last column included.
            boolean drawRight = includeEdge || parent.getChildAdapterPosition(child) % spanCount != spanCount - 1;
            // Lengthening the bottom line by size fills the corner square where it meets the
            // right-hand line.
            int right = drawRight ? child.getRight() + size : child.getRight();
            c.drawRect(child.getLeft(), child.getBottom(), right, child.getBottom() + size, paint);
            if (drawRight) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
