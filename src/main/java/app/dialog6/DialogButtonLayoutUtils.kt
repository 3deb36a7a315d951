/*
 * Reports whether a dialog's action-button layout shows anything, meaning at least one visible
 * button or a visible checkbox prompt.
 */
package app.dialog6

import androidx.annotation.RestrictTo
import app.util.CheckBoxUtils
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun hasButtonsOrCheckBox(layout: DialogActionButtonLayout?): Boolean {
	// A missing layout counts as showing nothing.
	if (layout == null) {
		return false
	} else {
		val hasNothingVisible =
			layout.visibleButtons.size == 0 && !CheckBoxUtils.isVisible(layout.checkBoxPrompt)
		return !hasNothingVisible
	}
}
