/*
 * Subclasses supply a BorderStyle per adapter position; getItemOffsets reserves style.width pixels
 * on all four sides, and onDraw fills that frame with style.color as four rectangles. Returning
 * null leaves an item with no offset and no border.
 */
package app.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a border around every item; getBorderStyle says, per adapter position, how wide and in
 * which colour (null for none). The items are inset by the border width.
 */
public abstract class ItemBorderDecoration extends RecyclerView.ItemDecoration {

    /** How an item's border looks. */
    public static class BorderStyle {
        public int width;
        public int color;
    }

    /** A border of one solid colour. */
    public static class SolidBorderStyle extends BorderStyle {
    }

    /**
     * One paint shared by all items, recoloured before each border is drawn.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public abstract BorderStyle getBorderStyle(int position);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has a negative position, so the subclass is never asked about it.
        BorderStyle style = position < 0 ? null : getBorderStyle(position);
        if (style != null) {
            // All four sides get the same width, overwriting any offsets already in outRect.
            outRect.set(style.width, style.width, style.width, style.width);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            BorderStyle style = position < 0 ? null : getBorderStyle(position);
            // A width of zero or less draws nothing.
            if (style == null || style.width <= 0) {
                continue;
            }
            paint.setColor(style.color);
            int w = style.width;
            // The frame lies in the offset strip outside the child's bounds: with width 4 and a
            // child from left 100 to right 300, the outer edges are 96 and 304.
            int l = child.getLeft() - w;
            int t = child.getTop() - w;
            int r = child.getRight() + w;
            int b = child.getBottom() + w;
            // The top and bottom bars span the full outer width, corners included, while the side
            // bars cover only the child's height, so no corner is painted twice.
            c.drawRect(l, t, r, child.getTop(), paint);
            c.drawRect(l, child.getBottom(), r, b, paint);
            c.drawRect(l, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), r, child.getBottom(), paint);
        }
    }
}
