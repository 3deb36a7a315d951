package app.camera

import android.content.Context
import kotlin.math.roundToInt

object DimensionUtils {
    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // The 0.5 is added before roundToInt, so 1.5 dp at density 2 gives 4.
        return (dp * density + 0.5f).roundToInt()
    }

}
