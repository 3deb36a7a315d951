/*
 * Removes a falling envelope from its RedEnvelopeWarLayout once its animation ends, so spawned
 * views do not pile up.
 */
package com.app.ui.view.redenrain

import android.animation.Animator
import android.widget.ImageView
import androidx.core.view.ViewCompat

internal class RemoveViewListener(
    private val view: ImageView,
    private val layout: RedEnvelopeWarLayout
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        // Removal is skipped when the view is no longer attached, such as after the layout left
        // the window.
        if (ViewCompat.isAttachedToWindow(view)) {
            layout.removeView(view)
        }
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {

    }

}
