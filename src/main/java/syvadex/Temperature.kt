package syvadex

import android.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.IOException

/**
 * Reads how far a camera frame (JPEG bytes) must be turned to stand upright.
 */
object Temperature {

    /** The clockwise rotation in degrees (0, 90, 180 or 270) that the EXIF orientation asks for. */
    @JvmStatic
    fun readRotation(bytes: ByteArray): Int {
        val orientation = try {
            ExifInterface(ByteArrayInputStream(bytes))
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            ExifInterface.ORIENTATION_NORMAL
        }
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }
}
