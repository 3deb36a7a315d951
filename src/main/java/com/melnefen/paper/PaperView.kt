/*
 * Shows a Fresco image, detects taps and briefly shades a given Path. A touch that moves less than
 * 6 px between down and release is sent as a PaperPoint message to the handler from setHandler.
 * setClickPath fills the path with translucent black and clears it 300 ms later through that
 * handler.
 */
package com.melnefen.paper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.math.abs

class PaperView : SimpleDraweeView {
    /**
     * Drawn over the image when not null; set to null by clearRunnable.
     */
    private var clickPath: Path? = Path()
    private val paint = Paint().apply {
        style = Paint.Style.FILL
        color = 1056964608 // 半透明黑色
    }
    private val rect: Rect = Rect()
    private var handler: Handler? = null

    private val downPoint = PointF()
    private val upPoint = PointF()

    private val clearRunnable = Runnable {
        clickPath = null
        postInvalidate()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        clickPath?.let {
            canvas.drawPath(it, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every event, DOWN included, updates upPoint, so on release it holds the final position.
        event?.let {
            upPoint.x = it.x
            upPoint.y = it.y
        }

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint.apply {
                    x = event.x
                    y = event.y
                }
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // ACTION_CANCEL also counts as a tap when the pointer stayed within 6 px on both
                // axes.
                if (abs(downPoint.x - upPoint.x) < 6f &&
                    abs(downPoint.y - upPoint.y) < 6f
                ) {
                    handler?.obtainMessage(0, PaperPoint(event.x, event.y))?.sendToTarget()
                }
                return false
            }
        }
        return true
    }

    fun setClickPath(path: Path) {
        clickPath = path
        invalidate()
        // The clear is posted through the handler, so without one the highlight stays drawn.
        handler?.postDelayed(clearRunnable, 300)
    }

    fun setHandler(handler: Handler) {
        this.handler = handler
    }
}
