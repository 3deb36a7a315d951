/*
 * Fades a view from startAlpha to fully opaque over 300 ms at a constant rate, returned as a
 * single animator for the caller to start.
 */
package app.ui.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class FadeInAnimator(private val startAlpha: Float = 0.0F) : ViewAnimation {

    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf<Animator>(
            ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f)
                .setDuration(300)
                .also { it.interpolator = LinearInterpolator() }
        )
    }

    companion object {
    }

}
