package app.dialog4

import android.content.Context
import android.view.Window
import android.view.WindowManager
import androidx.annotation.Px
import app.dialog5.getActionButton
import app.util.isVisible
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.main.DialogLayout
import com.afollestad.materialdialogs.utils.MDUtil
import com.melnefen.wmjx.R

object WindowDialogBehavior : DialogBehavior {
  override fun onPreShow(dialog: MaterialDialog) {
    // Focus either the negative or positive button. Don't focus on neutral button.
    dialog.getActionButton(
      DialogAction.NEGATIVE
    ).also {
        // The negative button wins; the positive one gets focus only when the negative is hidden.
        negativeButton ->
      if (isVisible(negativeButton)) {
        // Posted so focus is requested on a later turn of the UI thread, not during pre-show.
        negativeButton.post(
          FocusNegativeButtonTask(
            negativeButton
          )
        )
      } else {
        dialog.getActionButton(
          DialogAction.POSITIVE
        ).also {
            positiveButton ->
          if (isVisible(positiveButton)) {
            positiveButton.post(
              FocusPositiveButtonTask(
                positiveButton
              )
            )
          }
        }
      }
    }
  }

  /**
   * Always false; this behavior adds nothing on dismiss.
   */
  override fun onDismiss(): Boolean {
    return false
  }

  override fun onShow(dialog: MaterialDialog) {
  }

  override fun applyLayout(
    context: Context,
    window: Window,
    view: DialogLayout,
    @Px maxWidth: Int?
  ) {
    // A max width of zero skips every layout change, including the soft input mode.
    if (maxWidth != null && maxWidth == 0) return
    // The window will always be available at this point
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    // Without a window manager, neither the height cap nor the width is applied.
    val wm = window.windowManager ?: return
    val res = context.resources

    // Cap the height of the dialog to the display height minus 2x the vertical margin
    val screenSize = with(MDUtil) { wm.getWidthAndHeight() }
    val width = screenSize.first
    val verticalMargin = res.getDimensionPixelSize(
      R.dimen.md_dialog_vertical_margin
    )
    // For example, a display height of 2000 px with a 24 px margin gives 1952 px.
    val maxHeight = screenSize.second - (verticalMargin * 2)
    view.maxHeight = maxHeight

    // Copy the window attributes across first so we can overwrite the current dialog window's width
    val newParams = WindowManager.LayoutParams().apply {
      // Other attributes survive because the whole object is assigned back below.
      copyFrom(window.attributes)
    }

    val maxWidthDefault = res.getDimensionPixelSize(
      R.dimen.md_dialog_max_width
    )
    // For example, with a null maxWidth, a 560 px default, a 1080 px display and a 32 px margin,
    // the width is min(560, 1016) = 560.
    val horizontalMargin = res.getDimensionPixelSize(
      R.dimen.md_dialog_horizontal_margin
    )

    // Use the max width, capped by the display width minus 2x the horizontal margin
    newParams.width = minOf(
      maxWidth ?: maxWidthDefault,
      width - (horizontalMargin * 2)
    )

    // Save the new width on the current dialog window
    window.attributes = newParams
  }
}
