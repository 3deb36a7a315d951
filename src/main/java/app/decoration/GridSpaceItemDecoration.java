package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of spacing between the cells of the list's grid; with includeEdge the outer edges too.
 * setEdgeSpacing adds a fixed left and right margin to the first and last column.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final boolean includeEdge;
    private int edgeLeft;
    private int edgeRight;

    public GridSpaceItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public void setEdgeSpacing(int left, int right) {
        edgeLeft = left;
        edgeRight = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int spanCount = GridSpacingDecoration.spanCountOf(parent);
        GridSpacingDecoration.setGridOffsets(outRect, position, spanCount, spacing, includeEdge);
        int column = position % spanCount;
        if (column == 0) {
            outRect.left += edgeLeft;
        }
        if (column == spanCount - 1) {
            outRect.right += edgeRight;
        }
    }
}
