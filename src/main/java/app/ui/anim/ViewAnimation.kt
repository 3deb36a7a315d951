/*
 * Contract in which each implementation builds the animators to run on a given view.
 */
package app.ui.anim

import android.animation.Animator
import android.view.View

interface ViewAnimation {
    fun createAnimators(view: View): Array<Animator>
}
