/*
 * Draws a row of barCount filled vertical bars standing on a shared baseline and animates their
 * heights as a wave. onLayout sets the baseline, spacing and random starting heights; onDraw
 * paints the bars from left to right. start() launches a loop in the hosting AppCompatActivity's
 * lifecycleScope that rewrites the heights and calls invalidate(); stop() cancels that loop and
 * redraws. The running flag gates whether the loop advances and redraws.
 */
package com.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.eventbus.TitleStyleable
import util.DpUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import java.util.ArrayList
import java.util.Random
import kotlin.math.abs
import kotlin.math.sin

class VoisePlayingIcon : View {
    /**
     * 绘制跳动画的画笔
     */
    private var paint: Paint? = null

    /**
     * 底部下表位置
     */
    private var bottom = 0f

    /**
     * 每个跳动画的x坐标（距左侧距离）
     */
    private var x = 0f

    /**
     * 保存每个跳动条的信息
     */
    private var bars: MutableList<Bar>? = null

    /**
     * 每个跳动画之间的间隔距离
     */
    private var spacing = 0f

    /**
     * 是否继续跳动
     */
    private var running = false

    /**
     * 跳动协程
     */
    private var job: Job? = null

    /**
     * 跳动画的颜色，默认为红色
     */
    private var color = Color.RED

    /**
     * 跳动画的数量，默认为四个
     */
    private var barCount = 0

    /**
     * 跳动画的宽度
     */
    private var barWidth = 0f

    /**
     * 每次跳动之间的间隔时间（毫秒）
     */
    private var duration = 0

    /**
     * With this constructor barCount, barWidth and duration stay 0, so onLayout adds no bars and
     * nothing is drawn.
     */
    constructor(context: Context?) : super(context) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Attribute indices map to color (0), count (1), delay (2) and width (3), with defaults
        // red, 4 bars, 40 ms and 5 dp.
        val array = context.obtainStyledAttributes(attrs, TitleStyleable.voisePlayingIconAttr)
        color = array.getColor(0, Color.RED)
        barCount = array.getInt(1, 4)
        //注意这里dp需要转换成像素值
        barWidth = DpUtil.dp2px(getContext(), array.getFloat(3, 5f))
        duration = array.getInt(2, 40)
        array.recycle()
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val array = context.obtainStyledAttributes(attrs, TitleStyleable.voisePlayingIconAttr)
        color = array.getColor(0, Color.RED)
        barCount = array.getInt(1, 4)
        //注意这里dp需要转换成像素值
        barWidth = DpUtil.dp2px(getContext(), array.getFloat(3, 5f))
        duration = array.getInt(2, 40)
        array.recycle()
        initPaint()
    }

    private fun initPaint() {
        paint = Paint()
        paint!!.isAntiAlias = true
        paint!!.color = color
        bars = ArrayList()
    }

    /**
     * 使用协程跳动
     */
    private fun startAnimation() {
        // If the context is not an AppCompatActivity, job stays null and no animation runs,
        // although start() still sets running.
        val activity = context as? AppCompatActivity
        // launchWhenResumed suspends the loop while the activity is not resumed.
        job = activity?.lifecycleScope?.launchWhenResumed {
            var i = 0f
            while (i < Int.MAX_VALUE) {
                try {
                    val size = bars!!.size
                    for (index in 0 until size) {
                        // Adding the index offsets each bar's phase; e.g. index 1 at i = 0 gives
                        // |sin 1| ≈ 0.84 of the content height.
                        val k = abs(sin((index + i).toDouble())).toFloat()
                        bars!![index].height = k * (bottom - paddingTop)
                    }
                    delay(duration.toLong())
                    // Heights are recomputed every tick, but the phase only advances and the view
                    // only redraws while running.
                    if (running) {
                        invalidate()
                        i += 0.1f
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 开始跳动
     */
    fun start() {
        if (!running) {
            startAnimation()
            running = true
        }
    }

    /**
     * 停止跳动
     */
    fun stop() {
        // The bars keep their last heights, so the redraw shows them frozen.
        job?.cancel()
        job = null
        running = false
        invalidate()
    }

    /**
     * 绘制
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // x is a field, so it must be reset before each pass.
        x = (paddingLeft + 0).toFloat()
        for (bar in bars!!) {
            canvas.drawRect(x, bottom - bar.height, x + barWidth, bottom, paint!!)
            x += barWidth + spacing
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        this.bottom = (height - paddingBottom).toFloat()
        val random = Random()
        bars?.clear()
        for (i in 0 until barCount) {
            // nextInt(10) + 1 gives 1..10, so a start height is 10%–100% of the content height;
            // e.g. 3 with 200 px gives 60 px.
            bars!!.add(Bar(((random.nextInt(10) + 1) * 0.1 * (height - paddingBottom - paddingTop)).toFloat()))
        }
        // Leftover width is split over the gaps between bars; e.g. 100 px, 4 bars of 10 px gives
        // (100 - 40) / 3 = 20 px.
        spacing =
            ((width - paddingLeft - paddingRight) - barWidth * barCount) / (barCount - 1).toFloat()
    }

    /**
     * 跳动画的高度
     */
    inner class Bar(var height: Float)
}
