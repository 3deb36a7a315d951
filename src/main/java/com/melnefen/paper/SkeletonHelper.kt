package com.melnefen.paper

import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import com.ethanhua.skeleton.a_2
import skeleton.SkeletonDisplay
import app.theme.ThemeSkinManager
import com.melnefen.wmjx.R

class SkeletonHelper {

    private var skeleton: SkeletonDisplay? = null

    fun hide() {
        skeleton?.hide()
    }

    fun show(view: View, lifecycle: Lifecycle, @LayoutRes layoutId: Int) {
        // The skeleton is built once; later calls reuse it and ignore the new view, lifecycle and
        // layoutId.
        if (skeleton == null) {
            skeleton = a_2.a(view)
                .k(lifecycle)
                .l(layoutId)
                .j(700)
                .i(resolveShimmerColor())
                .h(0).m()
        } else skeleton!!.show()
    }

    private fun resolveShimmerColor(): Int {
        // The original skin gets the night shimmer colour; every other skin gets the default.
        return if (ThemeSkinManager.getInstance().isOriginalSkin) {
            R.color.shimmer_color_theme_night
        } else {
            R.color.shimmer_color
        }
    }

    companion object
}
