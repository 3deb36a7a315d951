/*
 * Shows a full-screen dialog with a transparent background and two buttons, both routed through
 * onClick, which dismisses the dialog after any click.
 */
package com.app.ui.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ThemeDialogFullBinding
import com.app.ui.base.BaseDialogFragment

class ThemeSetFullDialog : BaseDialogFragment<ThemeDialogFullBinding>(), View.OnClickListener {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ThemeDialogFullBinding {
        return ThemeDialogFullBinding.inflate(inflater, container, false)
    }

    override fun onClick(v: View) {
        when(v.id){
            binding.setting.id->{

            }
            binding.close.id->{

            }
        }
        // Reached for either button, so every click closes the dialog.
        dismiss()
    }

    override fun onStart() {
        val window = dialog?.window
        // Set before super.onStart, which shows the dialog, so the window is full size when it
        // appears.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setting.setOnClickListener(this)
        binding.close.setOnClickListener(this)
    }

}
