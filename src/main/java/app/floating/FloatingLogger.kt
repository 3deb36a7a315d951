/*
 * Wraps android.util.Log and prefixes every tag with a shared default, so withTag("Drag") logs
 * under "FloatingX-Drag".
 */
package app.floating

import android.util.Log

class FloatingLogger private constructor(private val tag: String) {

  fun debug(message: String) {
    Log.d(tag, message)
  }

  fun error(message: String) {
    Log.e(tag, message)
  }

  fun verbose(message: String) {
    Log.v(tag, message)
  }

  companion object {
    private var defaultTag = "FloatingX"

    fun withTag(tag: String): FloatingLogger = FloatingLogger(defaultTag + "-" + tag)
  }
}
