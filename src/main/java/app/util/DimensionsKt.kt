/*
 * Converts a dp count to pixels using the view's display metrics.
 */
package app.util

import android.util.TypedValue
import android.view.View

fun View. dpToPx(dp: Int): Float {
   return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
}
