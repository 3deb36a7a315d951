/*
 * Divider for a linear list: getItemOffsets reserves size pixels after each item except the last
 * (to the right when horizontal, below otherwise), and onDraw fills that gap inset by the margins.
 * An orientation other than RecyclerView.HORIZONTAL is treated as vertical. setDivider may run
 * after construction; the new values apply from the next layout and draw.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between the items of a linear list; orientation 0 is horizontal, 1 vertical. setDivider
 * sets its colour resource, thickness in pixels and its start and end margins.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final int orientation;
    private final Paint paint = new Paint();
    private int size = 1;
    private int marginStart;
    private int marginEnd;

    public ListItemDecoration(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
        // Default colour until setDivider replaces it.
        paint.setColor(0xffe5e5e5);
    }

    public void setDivider(int colorRes, int size, int marginStart, int marginEnd) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        this.size = size;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offset, and neither
        // does the last item, e.g. position 9 of 10, so no gap trails the list.
        if (position < 0 || position == state.getItemCount() - 1) {
            return;
        }
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.right = size;
        } else {
            outRect.bottom = size;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Skips the last item, as getItemOffsets does, so no line is drawn where no gap was
            // reserved.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            if (orientation == RecyclerView.HORIZONTAL) {
                // A strip size pixels wide at the child's right edge; with top 0, bottom 100 and
                // margins 10 and 20, it spans y 10 to 80.
                c.drawRect(child.getRight(), child.getTop() + marginStart, child.getRight() + size,
                        child.getBottom() - marginEnd, paint);
            } else {
                c.drawRect(child.getLeft() + marginStart, child.getBottom(), child.getRight() - marginEnd,
                        child.getBottom() + size, paint);
            }
        }
    }
}
