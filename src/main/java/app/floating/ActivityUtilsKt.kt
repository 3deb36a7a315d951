/*
 * Fetches an Activity's decor view as a FrameLayout, or null if that fails.
 */
package app.floating

import android.app.Activity
import android.widget.FrameLayout

internal fun Activity.getDecorView(): FrameLayout? {
  return try {
    window.decorView as FrameLayout
  } catch (exception: Exception) {
    null
  }
}
