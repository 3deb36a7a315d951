/*
 * Grows a view from startScale to full size with two 300 ms decelerating animators, one per axis;
 * they share duration and interpolator, so both axes stay in step when played together.
 */
package app.ui.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class ScaleAnimator(private val startScale: Float = 0.5F) : ViewAnimation {

    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf<Animator>(
            ObjectAnimator.ofFloat(view, "scaleX", startScale, 1f)
                .setDuration(300)
                .also { it.interpolator = DecelerateInterpolator() },
            ObjectAnimator.ofFloat(view, "scaleY", startScale, 1f)
                .setDuration(300)
                .also { it.interpolator = DecelerateInterpolator() }
        )
    }

    companion object {
    }

}
