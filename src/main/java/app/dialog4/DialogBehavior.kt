/*
 * Hooks a dialog behavior implements: before and after showing, on dismiss with a Boolean result,
 * and window layout with an optional pixel max width.
 */
package app.dialog4

import android.content.Context
import android.view.Window
import androidx.annotation.Px
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.main.DialogLayout

interface DialogBehavior {
  fun onPreShow(dialog: MaterialDialog)
  fun onShow(dialog: MaterialDialog)
  fun onDismiss(): Boolean
  fun applyLayout(
    context: Context,
    window: Window,
    view: DialogLayout,
    @Px maxWidth: Int?
  )
}
