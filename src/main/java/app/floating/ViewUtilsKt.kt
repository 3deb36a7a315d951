/*
 * Small numeric helpers and a touch-event helper.
 */
package app.floating

import android.view.MotionEvent

/**
 * For example, clamp(5f, 0f, 3f) returns 3f, and clamp(-1f, 0f, 3f) returns 0f.
 */
internal fun clamp(value: Float, min: Float, max: Float): Float {
  return when {
    value < min -> min
    value > max -> max
    else -> value
  }
}

/**
 * Returns -1 when the pointer lookup throws.
 */
internal fun MotionEvent.getActivePointerId(): Int {
  return try {
    getPointerId(actionIndex)
  } catch (ex: Exception) {
    -1
  }
}

/**
 * Both ends are inclusive, and the bounds are converted to Float before comparing.
 */
internal fun isInRange(value: Float, min: Number, max: Number): Boolean {
  return value in min.toFloat()..max.toFloat()
}
