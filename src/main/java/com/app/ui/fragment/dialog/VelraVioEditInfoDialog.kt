/*
 * Collects a contact name, phone and address in a full-screen dialog and hands the result to a
 * caller-supplied callback. Confirming checks the three fields in order, wraps them in a
 * RequestAddress and invokes the callback; cancelling invokes it with null. Either path then
 * dismisses the dialog, unless validation fails.
 */
package com.app.ui.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.VelraVioEditInfoDialogBinding
import app.velravio.requestAddress as RequestAddress
import app.util2.ToastHelper
import com.app.ui.base.BaseDialogFragment

class VelraVioEditInfoDialog : BaseDialogFragment<VelraVioEditInfoDialogBinding>(), View.OnClickListener {

    /**
     * Defaults to a no-op so that clicks before setCallback still dismiss without error.
     */
    private var callback: (RequestAddress?) -> Unit = {

    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VelraVioEditInfoDialogBinding {
        return VelraVioEditInfoDialogBinding.inflate(inflater, container, false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.qd.id -> {
                val contact = binding.name.text.toString()
                val tel = binding.tel.text.toString()
                val address = binding.address.text.toString()
                if (contact.isEmpty()) {
                    ToastHelper.getInstance().show("请输入姓名")
                    // Returning here skips dismiss and keeps the dialog open. Checks stop at the
                    // first empty field, so with a name but no phone, only the phone prompt
                    // appears.
                    return
                }
                if (tel.isEmpty()) {
                    ToastHelper.getInstance().show("请输入电话")
                    return
                }
                if (address.isEmpty()) {
                    ToastHelper.getInstance().show("请输入收件地址")
                    return
                }
                val requestAddress = RequestAddress()
                requestAddress.tel = tel
                requestAddress.contact = contact
                requestAddress.address = address
                callback.invoke(requestAddress)
            }
            binding.qx.id -> {
                // Null tells the caller that the dialog was cancelled rather than confirmed.
                callback.invoke(null)
            }
        }
        dismiss()
    }


    override fun onStart() {
        val window = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.qd.setOnClickListener(this)
        binding.qx.setOnClickListener(this)
    }

    /**
     * Replaces any earlier callback; only the latest one is invoked.
     */
    fun setCallback(callback: (RequestAddress?) -> Unit) {
        this.callback = callback
    }
}
