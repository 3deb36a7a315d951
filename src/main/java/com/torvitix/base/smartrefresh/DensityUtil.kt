/*
 * Converts dp to whole pixels, rounding to nearest by adding 0.5 before truncation.
 */
package com.torvitix.base.smartrefresh

import android.content.Context

object DensityUtil {


    fun dpToPx(dp: Float, context: Context): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

}
