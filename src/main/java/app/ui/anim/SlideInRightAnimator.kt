/*
 * Slides a view in from the right, starting one root-view width off to the right and easing
 * translationX to zero over 400 ms.
 */
package app.ui.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideInRightAnimator : ViewAnimation {
    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf<Animator>(
            ObjectAnimator.ofFloat(view, "translationX", view.rootView.width.toFloat(), 0f)
                .setDuration(400)
                .also { it.interpolator = DecelerateInterpolator(1.8F) }
        )
    }
}
