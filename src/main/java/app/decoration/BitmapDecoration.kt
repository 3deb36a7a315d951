/*
 * Draws a single bitmap on the RecyclerView canvas before the items, scaled to the width of a
 * measured item. onDraw first scans the attached children for items of view type 16 and copies
 * their decorated bounds, margins included, into childBounds. It then fits the bitmap to that
 * width and draws it at the canvas origin. The source and destination rects are cached until the
 * measured width changes.
 */
package app.decoration

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class BitmapDecoration : RecyclerView.ItemDecoration {

    private val childBounds = Rect()
    private var destRect: Rect? = null
    private var sourceRect: Rect? = null
    private var bitmap: Bitmap? = null

    /**
     * With no bitmap, onDraw draws nothing.
     */
    constructor()

    constructor(bitmap: Bitmap) : this() {
        this.bitmap = bitmap
    }

    private fun isDecoratedItem(child: View, recyclerView: RecyclerView): Boolean {
        // view type 16 marks the items whose bounds are measured
        return child.visibility != View.GONE && recyclerView.adapter?.getItemViewType(recyclerView.getChildAdapterPosition(child)) == 16
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        parent.children.forEach { child ->
            if (child.visibility != View.GONE && isDecoratedItem(child, parent)) {
                // Each match overwrites childBounds, so the last matching child wins. With no
                // match, the bounds from an earlier frame remain, or an empty rect whose width 0
                // gives a zero-sized destination.
                parent.getDecoratedBoundsWithMargins(child, childBounds)
            }
        }

        // The destination rect is recomputed whenever the measured width changes, so the bitmap
        // is rescaled to the current width.
        bitmap?.let { short ->

            if (destRect == null || destRect!!.width() != childBounds.width()) {
                // fit to width
                val ratio = childBounds.width().toFloat() / short.width
                // For example, a child 1080 wide and a bitmap of 540x300 give a ratio of 2.0 and a
                // destination of 1080x600.
                val scaledHeight = (short.height * ratio).toInt()

                destRect = Rect(0, 0, childBounds.width(), scaledHeight)
                sourceRect = Rect(0, 0, short.width, short.height)
            }

            c.drawBitmap(short, sourceRect, destRect!!, null)
        }
    }

}
