package common

import android.graphics.Bitmap

/**
 * Scales a bitmap to a given size.
 */
object BitmapScaler {

    /** A copy of bitmap scaled, with filtering, to width by height pixels (rounded). */
    @JvmStatic
    fun scale(bitmap: Bitmap, width: Double, height: Double): Bitmap =
        Bitmap.createScaledBitmap(bitmap, Math.round(width).toInt(), Math.round(height).toInt(), true)
}
