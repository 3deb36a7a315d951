/*
 * Runnable that requests focus on the given action button whenever it is run.
 */
package app.dialog4

import com.afollestad.materialdialogs.internal.button.DialogActionButton

internal class FocusPositiveButtonTask(private val button: DialogActionButton) : Runnable {
  override fun run() {
    button.requestFocus()
  }
}
