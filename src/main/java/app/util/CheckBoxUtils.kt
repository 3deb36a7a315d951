package app.util

import android.widget.CheckBox

/** Helpers for a dialog's checkbox prompt. */
object CheckBoxUtils {

    /** True when the checkbox prompt exists and is shown. */
    @JvmStatic
    fun isVisible(checkBox: CheckBox?): Boolean = app.util.isVisible(checkBox)
}
