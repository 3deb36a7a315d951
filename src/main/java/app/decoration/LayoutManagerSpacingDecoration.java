package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps that follow the list's layout manager: between the cells of a grid (spacing), or between the
 * rows of a linear list in its orientation. edgeSpacing is added at the outer edges when
 * includeEdge is set. orientation is the one assumed while no linear layout manager tells it.
 */
public class LayoutManagerSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int edgeSpacing;
    private final boolean includeEdge;
    private final int orientation;

    public LayoutManagerSpacingDecoration(int spacing, int edgeSpacing, boolean includeEdge, int orientation) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.includeEdge = includeEdge;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = GridSpacingDecoration.spanCountOf(parent);
        if (spanCount > 1) {
            GridSpacingDecoration.setGridOffsets(outRect, position, spanCount, spacing, false);
            if (includeEdge) {
                int column = position % spanCount;
                if (column == 0) {
                    outRect.left += edgeSpacing;
                }
                if (column == spanCount - 1) {
                    outRect.right += edgeSpacing;
                }
            }
            return;
        }
        int itemCount = state.getItemCount();
        boolean vertical = manager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL
                : orientation == RecyclerView.VERTICAL;
        int start = position == 0 ? (includeEdge ? edgeSpacing : 0) : spacing;
        int end = position == itemCount - 1 && includeEdge ? edgeSpacing : 0;
        if (vertical) {
            outRect.top = start;
            outRect.bottom = end;
        } else {
            outRect.left = start;
            outRect.right = end;
        }
    }
}
