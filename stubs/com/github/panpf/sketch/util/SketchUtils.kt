// Stand-in for Sketch's utility functions (com.github.panpf.sketch.util): size and number
// formatting for log lines, the name of a memory-trim level, and the MIME type of a URL.
package com.github.panpf.sketch.util

import android.content.ComponentCallbacks2
import android.webkit.MimeTypeMap
import java.math.BigDecimal
import java.math.RoundingMode

/** Rounds half up to newScale decimal places, e.g. format(0.756f, 2) gives 0.76. */
fun format(value: Float, newScale: Int): Float =
    if (value.isNaN() || value.isInfinite()) value
    else BigDecimal(value.toDouble()).setScale(newScale, RoundingMode.HALF_UP).toFloat()

/** A byte count in the largest unit that keeps it at 1 or more, e.g. 1536 gives "1.5KB". */
fun Long.formatFileSize(): String {
    val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB")
    var size = toDouble()
    var unit = 0
    while (size >= 1024 && unit < units.size - 1) {
        size /= 1024
        unit++
    }
    return if (unit == 0) "${this}B" else "${format(size.toFloat(), 1)}${units[unit]}"
}

fun Int.formatFileSize(): String = toLong().formatFileSize()

fun getTrimLevelName(level: Int): String = when (level) {
    ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> "COMPLETE"
    ComponentCallbacks2.TRIM_MEMORY_MODERATE -> "MODERATE"
    ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> "BACKGROUND"
    ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> "UI_HIDDEN"
    ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> "RUNNING_CRITICAL"
    ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> "RUNNING_LOW"
    ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> "RUNNING_MODERATE"
    else -> "UNKNOWN"
}

/** The MIME type that the URL's file extension names, or null when it names none. */
fun String.getMimeTypeFromUrl(): String? {
    val extension = MimeTypeMap.getFileExtensionFromUrl(this)
    return if (extension.isNullOrEmpty()) null
    else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
}
