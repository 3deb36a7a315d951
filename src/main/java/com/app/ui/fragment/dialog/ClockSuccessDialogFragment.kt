/*
 * Shows the outcome of a clock-in attempt as a centered dialog whose labels, message and icon
 * depend on a sign state and an optional failure reason. Callers pass both through showDialog,
 * which stores them before show. onSaveInstanceState writes them to the Bundle and onViewCreated
 * reads them back before initView renders. onCreateView prepares the dialog window, and onStart
 * then narrows its height to fit the content.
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.binding.ClockSuccessDialogBinding
import app.util2.AppHelper
import util.StringUtils2
import com.app.ui.base.BaseDialogFragment
import com.melnefen.wmjx.R

class ClockSuccessDialogFragment : BaseDialogFragment<ClockSuccessDialogBinding>() {

    /**
     * A value of 0, a value of 1, and any larger value each pick a success-type label in initView;
     * any negative value takes the failure branch.
     */
    private var signState = 0
    private var failReason: String? = null

    private fun initView() {
        if (signState >= 0) {
            binding.typeText.text = if (signState == 0) "打卡成功" else if (signState == 1) "打卡迟到" else "打卡早退"
            binding.remarkTitle.text =
                "打卡时间：" + AppHelper.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            binding.typeIconText.text = "✔"
            binding.typeIcon.background = ContextCompat.getDrawable(requireActivity(), R.drawable.clock_sign_nomal_round_bg)
        } else {
            binding.typeText.text = "打卡失败"
            // When StringUtils2.isEmpty rejects failReason, a fixed retry prompt is shown in its
            // place.
            if (!StringUtils2.isEmpty(failReason)) {
                binding.remarkTitle.text = failReason
            } else {
                binding.remarkTitle.text = "请重新打卡"
            }
            binding.typeIconText.text = "X"
            binding.typeIcon.background = ContextCompat.getDrawable(requireActivity(), R.drawable.clock_sign_nomal_dk_fail_bg)
        }
        binding.closeButton.setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ClockSuccessDialogBinding {
        return ClockSuccessDialogBinding.inflate(inflater,container,false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreateView, so this overrides the full-height layout set there; the dialog
        // ends up full-width and only as tall as its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("signState", signState)
        outState.putString("failReason", failReason)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // The current field is the fallback if the key is missing. failReason may come back
            // null, which initView handles with the retry prompt.
            signState = savedInstanceState.getInt("signState", signState)
            failReason = savedInstanceState.getString("failReason")
        }
        // Called after restoring, so the labels reflect the saved state rather than the defaults.
        initView()
    }

    /**
     * Only this call sets these fields; saved state restores them on recreation. Without this call the dialog shows the defaults, which is
     * success.
     */
    fun showDialog(manager: FragmentManager, tag: String?, signState: Int, failReason: String? = null) {
        this.signState = signState
        this.failReason = failReason
        show(manager, tag)
    }
}
