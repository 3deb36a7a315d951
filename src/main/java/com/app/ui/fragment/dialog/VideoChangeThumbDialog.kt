/*
 * Shows a bottom sheet offering edit, change and cancel, and reports the choice through
 * ThumbChoiceCallback. onCreateView strips the title, makes the background transparent, applies
 * the popupAnimation style and sets bottom gravity. onStart then widens the window to full width
 * with content height. Each click dismisses the sheet, after calling the callback for edit or
 * change.
 */
package com.app.ui.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.binding.SendVideoChangeBottomDialogBinding
import com.app.ui.base.BaseDialogFragment
import com.melnefen.wmjx.R

class VideoChangeThumbDialog : BaseDialogFragment<SendVideoChangeBottomDialogBinding>(),View.OnClickListener {
    /**
     * onChoice receives 1 when change is tapped and 0 when edit is tapped.
     */
    interface ThumbChoiceCallback{
        fun onChoice(choice:Int)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SendVideoChangeBottomDialogBinding {
        return SendVideoChangeBottomDialogBinding.inflate(inflater,container,false)
    }

    companion object Factory{
        fun createInstance():VideoChangeThumbDialog{ return VideoChangeThumbDialog() }
    }

    /**
     * Stays null until setCallback is called; until then, clicks only dismiss.
     */
    private var callback:ThumbChoiceCallback? = null
    fun setCallback(call:ThumbChoiceCallback){
        this.callback = call
    }
    override fun onClick(view: android.view.View?) {
        // Cancel, and a null view, match no branch, so they only dismiss.
        when(view?.id){
            binding.changeId.id->{
                callback?.onChoice(1)
            }
            binding.editId.id->{
                callback?.onChoice(0)
            }
        }
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(true)
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.popupAnimation)
        window?.setGravity(Gravity.BOTTOM)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        val window = dialog?.window
        // The window's attributes are edited and written back so that width, height and gravity
        // apply together before super.onStart shows the dialog.
        val lp: WindowManager.LayoutParams? = window?.getAttributes()
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        window?.setAttributes(lp)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.editId.setOnClickListener(this)
        binding.changeId.setOnClickListener(this)
        binding.cancelId.setOnClickListener(this)
        super.onViewCreated(view, savedInstanceState)
    }
}
