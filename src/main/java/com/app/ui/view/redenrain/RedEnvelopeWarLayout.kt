/*
 * Runs a rain of red envelopes: while shown, a main-thread timer adds a new clickable envelope
 * image every 125 ms. Each envelope falls for 3 s and is then removed by RemoveViewListener. show
 * starts the timer, and reset or leaving the window stops it. A tap hides the envelope and calls
 * itemClick.
 */
package com.app.ui.view.redenrain

import app.analytics.ClickTracker
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.melnefen.wmjx.R
import app.binding.RedEnvelopeWarBinding
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.cos
import kotlin.math.sin
import app.util2.PrizeCalculator

/**
 * 红包雨
 */
class RedEnvelopeWarLayout(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    private val binding = RedEnvelopeWarBinding.inflate(LayoutInflater.from(context), this, false)

    var itemClick: () -> Unit = {}

    private val screenWidth = ScreenUtils.getScreenWidth()
    private val flyDistance = SizeUtils.dp2px(600f)
    private val maxSize = SizeUtils.dp2px(600f)
    private var ready = true
    private var roomId = ""

    /**
     * Decoded once, on first use, and shared by every envelope, so launching eight a second does
     * not decode the resource again.
     */
    private val lazyBitmap = lazy {
        BitmapFactory.decodeResource(resources, R.mipmap.icon_red_envelop_bg)
    }

    private var disposable: Disposable? = null

    private var anchorView: View? = null

    private fun createEnvelope(): ImageView {
        return ImageView(context).apply {
            // Half the envelopes are scaled up, so 70 dp becomes 84 dp with scale 1.2.
            val scal = if (Random().nextInt(2) == 0) 1.2f else 1f
            val w = (SizeUtils.dp2px(70f) * scal).toInt()
            val h = (SizeUtils.dp2px(70f) * scal).toInt()
            Log.i("minscal","$w--11111---$h")

            layoutParams = ViewGroup.LayoutParams(w, h)
            setImageBitmap(getBitmap())
            setOnClickListener {
                onEnvelopeClick(it)
            }
        }
    }

    private fun getBitmap(): Bitmap = lazyBitmap.value

    private fun onEnvelopeClick(view: View) {
        view.visibility = View.GONE

        itemClick()
        ClickTracker.trackClick(view)
    }

    fun reset() {
        visibility = View.GONE
        disposeTimer()
        ready = true
    }

    /**
     * Calling show again while it is running keeps a single timer, because startTimer only
     * subscribes when no disposable is held.
     */
    fun show(roomId: String, anchorView: View?) {
        this.roomId = roomId
        this.anchorView = anchorView

        visibility = View.VISIBLE

        startTimer()

    }

    private fun startTimer() {
        if (disposable == null) {
            // The first tick fires at once and then every 125 ms, which is 8 envelopes a second;
            // with a 3 s flight about 24 are in the layout at once.
            val ticks = Flowable.interval(0, 125, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())

            disposable = ticks.subscribe(this::onTick)
        }
    }

    private fun onTick(tick: Long) {
        launchEnvelope()
    }

    private fun disposeTimer() {
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
            // Clearing the field lets a later show start a fresh timer.
            disposable = null
        }
    }

    private fun launchEnvelope() {
        val imageView = createEnvelope()
        // The upper bound is the screen width less the envelope width.
        val startX = PrizeCalculator.calculate(0.0, screenWidth - imageView.layoutParams.width)
        // The flight runs at 85 degrees, so over 600 dp x grows by about 52 dp and y by about 598
        // dp.
        val endX = startX + flyDistance * cos(Math.toRadians(85.0))
        val endY = 0f + flyDistance * sin(Math.toRadians(85.0))

        val ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(
            imageView,
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 1f, 1f, 0f),
            PropertyValuesHolder.ofFloat("TranslationX", startX.toFloat(), endX.toFloat()),
            PropertyValuesHolder.ofFloat("TranslationY", 0f, endY.toFloat())
        )

        ofPropertyValuesHolder.apply {
            interpolator = AccelerateInterpolator(0.6f)
            duration = 3000
            addListener(RemoveViewListener(imageView, this@RedEnvelopeWarLayout))
        }

        addView(imageView)
        ofPropertyValuesHolder.start()


    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only spawning stops here; envelopes already in flight finish and remove themselves.
        disposeTimer()
    }

    companion object
}
