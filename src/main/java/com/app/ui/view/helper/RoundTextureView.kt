/*
 * Shows a TextureView cropped to a circle. The constructor installs an outline provider that sets
 * an oval over the largest centered square of the measured size, and turns on clipping to that
 * outline.
 */
package com.app.ui.view.helper

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.min
import app.eventbus.TitleStyleable

class RoundTextureView : TextureView {

    private var radius = 0f

    constructor(context: Context) : this(context, null)

    /**
     * Makes the framework call getOutline again, so the circle is rebuilt from the current
     * measured size.
     */
    fun refreshOutline() {
        invalidateOutline()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Half the shorter side, e.g. a 200x300 view gives 100.
        radius = min(measuredWidth, measuredHeight) / 2.toFloat()
    }

    fun setRadius(radius: Float) {
        this.radius = radius
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, TitleStyleable.RoundTextureView)
        radius = if (typedArray.hasValue(0)) {
            typedArray.getFloat(0, measuredWidth / 2.toFloat())
        } else {
            min(measuredWidth, measuredHeight) / 2.toFloat()
        }
        typedArray.recycle()

        // Clip the view to a centered circle
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(
                view: View, outline: Outline?
            ) {
                // The shorter side sets the diameter, e.g. 200x300 gives Rect(0, 50, 200, 250), a
                // 200-pixel circle centered vertically.
                val rect = if (measuredWidth <= measuredHeight) {
                    Rect(
                        0,
                        (measuredHeight - measuredWidth) / 2,
                        measuredWidth,
                        (measuredHeight + measuredWidth) / 2
                    )
                } else {
                    // Width is the longer side here, e.g. 300x200 gives Rect(50, 0, 250, 200),
                    // centered horizontally.
                    Rect(
                        (measuredWidth - measuredHeight) / 2,
                        0,
                        (measuredHeight + measuredWidth) / 2,
                        measuredHeight
                    )
                }
                // setOval on a square rect yields a circle; a null outline leaves nothing set.
                outline?.setOval(rect)
            }
        }
        // Without this the outline only shapes shadows; with it, drawing is cut to the circle.
        clipToOutline = true

    }
}
