package app.dialog3

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import app.resid.Layout2
import app.resid.StyleRes2
import app.resid.ViewIdRes
import com.selvenor.utils.SystemUtils

/**
 * Outside touches never close this dialog, but as a plain Dialog it can still be cancelled with
 * the back key.
 */
class LoadingDialog(context: Context) : Dialog(context, StyleRes2.DialogStyle) {

    init {
        setContentView(Layout2.dialog_loading)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Does nothing unless SystemUtils.isExistView accepts this dialog.
     */
    fun showSafely() {
        if (SystemUtils.isExistView(this)) {
            show()
        }
    }

    fun dismissSafely() {
        if (SystemUtils.isExistView(this)) {
            dismiss()
        }
    }

    fun setContent(content: String) {
        findViewById<TextView>(ViewIdRes.tvTitle).text = content
    }
}
