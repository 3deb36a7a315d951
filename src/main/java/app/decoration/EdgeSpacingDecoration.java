/*
 * Gives each item a gap of space after it along the list's direction, plus one before the very
 * first item, so the list starts and ends with a gap and neighbours sit one gap apart.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of space before the first item, between items and after the last, along the list's
 * orientation.
 */
public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public EdgeSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Anything other than a horizontal LinearLayoutManager, or a subclass of it, gets top and
        // bottom gaps.
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        // With space 16, item 0 gets 16 before and 16 after, and item 1 gets 0 before and 16
        // after.
        int start = position == 0 ? space : 0;
        if (horizontal) {
            outRect.left = start;
            outRect.right = space;
        } else {
            outRect.top = start;
            outRect.bottom = space;
        }
    }
}
