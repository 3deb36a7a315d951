/*
 * A full-screen dialog with a transparent background that shows progress in three text views.
 * Callers switch it between a compression percentage, an uploaded-count display and an upload
 * percentage. It can't be cancelled by Back or an outside tap; only the close button dismisses it,
 * after asking the host NewEditorMainActivity to reset its editor.
 */
package com.app.ui.activity.freely

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.UploadProgressDialogBinding
import com.app.ui.activity.editer.NewEditorMainActivity
import com.app.ui.base.BaseDialogFragment

class UploadProgressDialog : BaseDialogFragment<UploadProgressDialogBinding>() {

    override fun onStart() {
        super.onStart()
        // The dialog window is sized in onStart, where the window exists; each step is skipped if
        // the dialog or its window is null.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dialog != null) {
            // Both flags together leave the close button as the only way to dismiss the dialog.
            dialog!!.setCancelable(false)
        }
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(false)
        }
        val dialogBinding = binding
        if (dialogBinding != null && dialogBinding.closeButton != null) {
            dialogBinding.closeButton.setOnClickListener(View.OnClickListener { v: View? ->
                (requireActivity() as NewEditorMainActivity).resetEditor()
                dismiss()
            })
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): UploadProgressDialogBinding {
        return UploadProgressDialogBinding.inflate(inflater, container, false)
    }

    /**
     * setProgress(45) shows "45" with "%" and the compressing label. When binding is null the call
     * does nothing.
     */
    fun setProgress(percent: Int) {
        val dialogBinding = binding
        if (dialogBinding != null) {
            dialogBinding.progressText.setText(percent.toString())
            dialogBinding.remarkText.setText("%")
            dialogBinding.contentText.setText("正在压缩")
        }
    }

    /**
     * showCount(2, 5) shows "2" next to "/5" with the uploading label.
     */
    fun showCount(currentIndex: Int, totalCount: Int) {
        val dialogBinding = binding
        if (dialogBinding != null) {
            dialogBinding.progressText.setText(currentIndex.toString())
            dialogBinding.remarkText.setText("/$totalCount")
            dialogBinding.contentText.setText("上传中")
        }
    }

    /**
     * Same layout as setProgress but with the uploading label, e.g. showPercent(80) shows "80" and
     * "%".
     */
    fun showPercent(percent: Int) {
        val dialogBinding = binding
        if (dialogBinding != null) {
            dialogBinding.progressText.setText(percent.toString())
            dialogBinding.remarkText.setText("%")
            dialogBinding.contentText.setText("上传中")
        }
    }
}
