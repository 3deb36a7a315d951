/*
 * Shows a message with optional cancel and confirm buttons and is built only through the nested
 * Builder. The Builder collects text and visibility, and build copies them into a new SimpleDialog
 * and calls updateViews, which fills the views and wires the clicks. Either button hides the
 * dialog and reports 0 for cancel or 1 for confirm to the listener.
 */
package app.dialog3

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import app.resid.Layout2
import app.resid.StyleRes2
import app.resid.ViewIdRes

class SimpleDialog(context: Context, canceledOnTouchOutside: Boolean) : Dialog(
    context,
    StyleRes2.DialogStyle
) {
    private var listener: OnButtonClickListener? = null
    private var content: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var confirmVisible: Boolean = false
    private var cancelVisible: Boolean = false

    /**
     * The constructor is private, so callers get a Builder from BuilderFactory.create.
     */
    internal class Builder private constructor(private val context: Context) {
        private var listener: OnButtonClickListener? = null
        private var content: String? = null
        private var cancelText: String? = null
        private var confirmText: String? = null
        private var confirmVisible = false
        private var cancelVisible = false
        /**
         * Both writes store false, so every built dialog ignores touches outside it.
         */
        private var cancelOnTouchOutside = false
        private var dialog: SimpleDialog? = null

        fun setListener(listener: OnButtonClickListener?): Builder {
            this.listener = listener
            return this
        }

        fun setContent(value: String?): Builder {
            this.content = value
            return this
        }

        /**
         * Giving a button text also makes it visible; a button never given text stays hidden
         * unless setDoubleButton is called.
         */
        fun setCancelText(value: String?): Builder {
            this.cancelText = value
            cancelVisible = true
            return this
        }

        fun setConfirmText(value: String?): Builder {
            this.confirmText = value
            confirmVisible = true
            return this
        }

        fun setMessage(value: String?): Builder = setContent(value)

        fun setLeftText(value: String?): Builder = setCancelText(value)

        fun setNegativeButton(value: String?): Builder = setCancelText(value)

        fun setRightText(value: String?): Builder = setConfirmText(value)

        fun setPositiveButton(value: String?): Builder = setConfirmText(value)

        /** Shows both the cancel and the confirm button. */
        fun setDoubleButton(): Builder {
            cancelVisible = true
            confirmVisible = true
            return this
        }

        fun withButtons(): Builder = setDoubleButton()

        fun setOnButtonClickListener(listener: OnButtonClickListener?): Builder = setListener(listener)

        fun create(): SimpleDialog = build()

        fun noCancelOnTouchOutside(): Builder {
            this.cancelOnTouchOutside = false
            return this
        }

        /**
         * Each call makes a new dialog and replaces the one kept in dialog; the settings are
         * copied, so later Builder calls don't change dialogs already built.
         */
        fun build(): SimpleDialog {
            dialog = SimpleDialog(context, cancelOnTouchOutside)
            dialog!!.setListener(listener)
            dialog!!.content = content
            dialog!!.confirmText = confirmText
            dialog!!.confirmVisible = confirmVisible
            dialog!!.cancelText = cancelText
            dialog!!.cancelVisible = cancelVisible
            // Runs after every field is copied, because updateViews reads the fields once and
            // doesn't refresh them later.
            dialog!!.updateViews()
            return dialog!!
        }

        object BuilderFactory {
            fun create(context: Context): Builder {
                return Builder(context)
            }
        }
    }

    init {
        setContentView(Layout2.dialog_simple)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    private fun updateViews() {
        findViewById<TextView>(ViewIdRes.tvContent).text = content
        findViewById<TextView>(ViewIdRes.tvCancel).text = cancelText
        findViewById<TextView>(ViewIdRes.tvConfirm).text = confirmText
        findViewById<TextView>(ViewIdRes.tvConfirm).visibility = if (confirmVisible) View.VISIBLE else View.GONE
        findViewById<TextView>(ViewIdRes.tvCancel).visibility = if (cancelVisible) View.VISIBLE else View.GONE
        // The divider follows the cancel button, so a confirm-only dialog shows no line.
        findViewById<View>(ViewIdRes.viewLine).visibility = if (cancelVisible) View.VISIBLE else View.GONE
        findViewById<TextView>(ViewIdRes.tvConfirm).setOnClickListener {
            // hide keeps the dialog alive rather than dismissing it, so the same instance can be
            // shown again; it hides even when no listener is set.
            hide()
            if (listener != null) {
                listener!!.onButtonClick(1)
            }
        }
        findViewById<TextView>(ViewIdRes.tvCancel).setOnClickListener {
            hide()
            if (listener != null) {
                listener!!.onButtonClick(0)
            }
        }
    }

    fun setListener(listener: OnButtonClickListener?) {
        this.listener = listener
    }

    /**
     * which is 1 for confirm and 0 for cancel.
     */
    interface OnButtonClickListener {
        fun onButtonClick(which: Int)
    }
}
