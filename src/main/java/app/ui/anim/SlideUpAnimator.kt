/*
 * Slides a view up into place from one measured height below, easing translationY to zero over 400
 * ms; an unmeasured view starts at offset 0.
 */
package app.ui.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideUpAnimator : ViewAnimation {

    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf<Animator>(
            ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f)
                .setDuration(400)
                .also { it.interpolator = DecelerateInterpolator(1.3f) }
        )
    }

}
