/*
 * Routes taps on the scanner's permission dialog: button 0 closes ScanQrCodeActivity, button 1
 * opens app settings after a never-remind refusal and otherwise asks for the activity's
 * permissions again, and any other index is ignored.
 */
package com.example.yougusdk.ui

import app.dialog3.SimpleDialog
import com.selvenor.manager.PermissionManager

class PermissionDialogCallback(
    private val neverRemind: Boolean,
    private val activity: ScanQrCodeActivity,
) : SimpleDialog.OnButtonClickListener {
    override fun onButtonClick(index: Int) {
        when (index) {
            0 -> activity.finish()
            1 -> if (neverRemind) PermissionManager.startAppSettings(
                activity.mContext) else activity.askPermission(
                activity.permissions, activity)
            else -> {
            }
        }
    }
}
