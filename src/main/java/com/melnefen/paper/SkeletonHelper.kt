/*
 * Shows and hides a shimmer placeholder over a view, building the skeleton screen on the first
 * show and reusing it after that.
 */
package com.melnefen.paper

import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import app.theme.ThemeSkinManager
import com.melnefen.wmjx.R

class SkeletonHelper {

    private var skeleton: SkeletonScreen? = null

    /**
     * Does nothing until show has run once.
     */
    fun hide() {
        skeleton?.hide()
    }

    fun show(view: View, lifecycle: Lifecycle, @LayoutRes layoutId: Int) {
        // Later calls reuse the first binding, so another view, lifecycle or layout passed then is
        // ignored.
        if (skeleton == null) {
            skeleton = Skeleton.bind(view)
                .lifecycle(lifecycle)
                .load(layoutId)
                .duration(700)
                .color(resolveShimmerColor())
                .angle(0)
                .show()

        } else skeleton!!.show()
    }

    private fun resolveShimmerColor(): Int {
        // The night shimmer color goes with the original skin, the plain color otherwise.
        return if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            R.color.shimmer_color_theme_night
        } else {
            R.color.shimmer_color
        }
    }

    companion object
}
