/*
 * Wraps a Boolean callback. Each result dismisses the loading dialog, shows a success or failure
 * toast, and then passes the same result on to the wrapped callback.
 */
package app.core

import app.util2.ToastHelper
import loading.LoadingDialogHelper

/**
 *显示结果的toast
 */
 class ToastResultCallback( private val callback: (Boolean) -> Unit) : (Boolean) -> Unit{
    
    override fun invoke(success: Boolean) {
        showToast(success)
    }
    
    private fun showToast(success: Boolean) {
        LoadingDialogHelper.dismiss()
        ToastHelper.getInstance().show(if (success) "设置成功" else "设置失败")
        callback.invoke(success)
    }
}
