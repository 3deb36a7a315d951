/*
 * Draws a string centered on one line, shrinking the font until the text fits the view's inner
 * width. The base size is 15sp converted to pixels at construction, and the text color is read
 * from the current theme skin pack. On each onDraw the text is laid out with StaticLayout at
 * decreasing sizes and drawn at the first size that gives a single line. If no size does, nothing
 * is drawn.
 */
package com.taltetro.labelselection

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import org.alee.component.skin.service.ISwitchThemeSkinObserver
import app.theme.ThemeSkinManager
import com.melnefen.wmjx.R

//此类主要用于重新绘制文字，主要目的是实现字符的缩放，使文字单行显示。
public class ZoomSingleLineTextView : View, ISwitchThemeSkinObserver {
    private var text
            : String? = null
    private var textColor = Color.parseColor("#333333")
    /**
     * 基本字号
     */
    private val baseTextSize: Int

    constructor(context: Context?) : super(context) {
        textColor = ThemeSkinManager.getInstance().currentSkinPack.getColor(R.color.jxtt_channel_txt_color)
        baseTextSize = defaultTextSize()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        textColor = ThemeSkinManager.getInstance().currentSkinPack.getColor(R.color.jxtt_channel_txt_color)
        baseTextSize = defaultTextSize()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        textColor = ThemeSkinManager.getInstance().currentSkinPack.getColor(R.color.jxtt_channel_txt_color)
        baseTextSize = defaultTextSize()
    }

    private fun drawFittedText(needWidth: Int, canvas: Canvas) {
        val text = text ?: return
        val maxSize = baseTextSize
        // Padding narrows only the width used for fitting; drawing still centers on the full view
        // width and height.
        val targetWidth = needWidth - paddingLeft - paddingRight
        if (needWidth <= 0 || targetWidth <= 0) {
            return
        }
        // Sizes step down by 2 pixels from the base, so a base of 45 tries 45, 43 and so on down
        // to 1, while a base of 44 stops at 2; text that never fits on one line is not drawn.
        for (currentTextSize in maxSize downTo 1 step 2) {
            // A new paint and a new layout are built for each candidate size on every draw, so a
            // string that needs many steps costs more per frame.
            val textPaint = TextPaint()
            textPaint.textSize = currentTextSize.toFloat()
            textPaint.isAntiAlias = true
            textPaint.style = Paint.Style.FILL_AND_STROKE
            textPaint.strokeWidth = 0.2f
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.color = textColor
            val staticLayout: StaticLayout?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val builder = StaticLayout.Builder.obtain(
                    text,
                    0,
                    text.length,
                    textPaint,
                    targetWidth
                )
                builder
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(1f, 0f)
                    .setIncludePad(false)
                staticLayout = builder.build()
            } else {
                staticLayout = StaticLayout(
                    text,
                    textPaint,
                    targetWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    0f,
                    1f,
                    false
                )
            }
            // Only the line count is used; the layout itself is never drawn, and the text is
            // painted directly with drawText.
            if (staticLayout.lineCount == 1) { //单行可以完整显示
                val rect = RectF(0.0f, 0f, width.toFloat(), height.toFloat())
                // The baseline centers the glyph box vertically as centerY + (bottom - top) / 2 -
                // bottom; with top -12, bottom 4 and a height of 40, this gives 20 + 8 - 4 = 24.
                val fontMetrics: Paint.FontMetrics = textPaint.fontMetrics
                //基线
                val baseline = (rect.centerY() + (((fontMetrics.bottom - fontMetrics.top) / 2
                        - fontMetrics.bottom)))

                // Turns on anti-aliasing and bitmap filtering for the canvas passed to onDraw.
                canvas.drawFilter = PaintFlagsDrawFilter(
                    0,
                    Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                )
                // Paint.Align.CENTER makes x the horizontal middle of the text, so the full
                // width's centerX centers it.
                canvas.drawText(text, rect.centerX(), baseline, textPaint)
                return
            }
        }
    }

    private fun defaultTextSize(): Int {
        val defaultSp = 15f
        val sp: Float = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            defaultSp,
            context.resources.displayMetrics
        );
        return sp.toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawFittedText(width, canvas)
    }

    /**
     * Defers to the interface default; textColor keeps the color read at construction unless
     * setTextColor changes it.
     */
    override fun onThemeSkinSwitch() {
        super.onThemeSkinSwitch()
    }

    override fun onThemeSkinSwitchRunOnUiThread() {
        super.onThemeSkinSwitchRunOnUiThread()
    }

    fun setText(text: String?) {
        this.text = text
        // The redraw is queued with post rather than requested at once, unlike setTextColor, which
        // invalidates directly.
        post {
            invalidate()
        }
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        invalidate()
    }
}
