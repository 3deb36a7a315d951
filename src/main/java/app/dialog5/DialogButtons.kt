/*
 * Returns the dialog's action button at the DialogAction's index, throwing IllegalStateException
 * when no buttons layout is attached.
 */
package app.dialog5

import app.dialog4.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.button.DialogActionButton

fun MaterialDialog.getActionButton(which: DialogAction): DialogActionButton {
    return view.buttonsLayout?.actionButtons?.get(which.index())
        ?: error("The dialog does not have an attached buttons layout.")
}
