package app.camera

import android.content.Context
import kotlin.math.roundToInt

object DimensionUtils {
    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // roundToInt rounds to the nearest pixel, so 1.5 dp at density 2 gives 3.
        return (dp * density).roundToInt()
    }

}
