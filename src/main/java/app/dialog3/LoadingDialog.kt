package app.dialog3

import android.content.Context
import android.widget.TextView
import app.resid.Layout2
import app.resid.StyleRes2
import app.resid.ViewIdRes
import com.maning.mndialoglibrary.base.BaseDialog
import com.selvenor.utils.SystemUtils
import dialog.LoadingConfig
import loading.LoadingDialogHelper

/**
 * Outside touches never close this dialog, but as a plain Dialog it can still be cancelled with
 * the back key.
 */
class LoadingDialog(context: Context) : BaseDialog(context, StyleRes2.DialogStyle) {

    /** The dialog that shows; screens reach it by reflection to make it cancelable. */
    private val mDialog: BaseDialog = this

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
        findViewById<TextView>(ViewIdRes.tvTitle)?.text = content
    }

    fun setMessage(message: String) = setContent(message)

    fun showWithMessage(message: String) {
        setContent(message)
        showSafely()
    }

    fun showMessage(message: String) = showWithMessage(message)

    /** Shows the dialog (if it isn't showing) with the message, or the percentage when none. */
    fun showProgress(progress: Int, message: String?, animate: Boolean) {
        setContent(if (message.isNullOrEmpty()) "$progress%" else message)
        if (!mDialog.isShowing) {
            showSafely()
        }
    }

    fun setProgress(progress: Int, message: String?, animate: Boolean) {
        showProgress(progress, message, animate)
    }

    /** Builds a loading dialog that progress calls show; style and type pick no other look here. */
    open class Builder(private val context: Context) {
        private var cancelable = true

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun cancelable(cancelable: Boolean): Builder = setCancelable(cancelable)

        fun setStyle(style: Int): Builder = this

        fun style(style: Int): Builder = this

        fun setType(type: Int): Builder = this

        fun build(): LoadingDialog {
            val dialog = LoadingDialog(context)
            dialog.setCancelable(cancelable)
            return dialog
        }
    }

    class LoadingDialogBuilder(context: Context) : Builder(context)

    companion object {
        /** Shows the app-wide loading dialog (the one LoadingDialogHelper.dismiss closes). */
        @JvmStatic
        fun show(context: Context, message: String, config: LoadingConfig) {
            LoadingDialogHelper.show(context, message, config)
        }
    }
}
