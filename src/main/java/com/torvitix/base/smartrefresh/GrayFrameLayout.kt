/*
 * Draws its children through an offscreen layer whose paint has zero saturation, so they appear in
 * gray while their own drawing stays unchanged.
 */
package com.torvitix.base.smartrefresh

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout that draws its children in shades of gray (the refresh header's gray look).
 */
class GrayFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val grayPaint = Paint().apply {
        colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The paint's filter applies when restore composites the layer back, so restore must
        // follow the children's drawing.
        canvas.saveLayer(null, grayPaint)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}
