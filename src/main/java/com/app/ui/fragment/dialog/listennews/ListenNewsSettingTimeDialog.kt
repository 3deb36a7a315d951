/*
 * Bottom sheet with two wheels for picking a custom auto-close time as hours and minutes.
 * Confirming converts the choice to seconds, stores it in UserManager with mode code -2, posts the
 * same PhotoItem event as ListenNewsSettingDialog and dismisses.
 */
package com.app.ui.fragment.dialog.listennews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ListenNewsSettingTimeDialogBinding
import user.UserManager
import app.util2.PhotoItem
import app.util2.ToastHelper
import com.app.ui.fragment.base.BaseBottomDialogFragment
import org.greenrobot.eventbus.EventBus

class ListenNewsSettingTimeDialog : BaseBottomDialogFragment<ListenNewsSettingTimeDialogBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListenNewsSettingTimeDialogBinding =
        ListenNewsSettingTimeDialogBinding.inflate(inflater)


    override fun initData() {

    }

    override fun initView() {
        setupTimeWheels()
        binding.close.setOnClickListener { onCancelClick(it) }
        binding.confirm.setOnClickListener { onConfirmTimeClick(it) }
    }

    private fun setupTimeWheels() {
        val list = ArrayList<List<String>>()
        val hours = ArrayList<String>()
        val minutes = ArrayList<String>()
        for (i in 0 until 24) {
            hours.add(i.toString())
        }
        // Minute labels run from 1 to 59 with 0 appended last, so position 0 is "1" and the final
        // position is "0".
        for (i in 1 until 60) {
            minutes.add(i.toString())
        }
        minutes.add("0")
        list.add(hours)
        list.add(minutes)
        binding.wheelLeft.setData(hours)
        binding.wheelRight.setData(minutes)
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onConfirmTimeClick(v: View) {
        // The selected labels are read back from each wheel's data and parsed as integers.
        val selectedLeft = binding.wheelLeft.getData()[binding.wheelLeft.currentItemPosition].toString().toInt()
        val selectedRight = binding.wheelRight.getData()[binding.wheelRight.currentItemPosition].toString().toInt()
        // For example, 1 hour and 30 minutes gives 90 minutes, stored as 5400 seconds; 0 hours and
        // 0 minutes stores 0.
        val totalMinutes = selectedLeft * 60 + selectedRight
        UserManager.getInstance().timerSeconds = totalMinutes * 60 // 内部保存的是秒
        // -2 sends highlightSelectedOption in ListenNewsSettingDialog to its else branch, so the
        // custom option is highlighted next time.
        UserManager.getInstance().timerMinutes = -2
        ToastHelper.getInstance().show("将于${totalMinutes}分钟后自动关闭")
        EventBus.getDefault().post(PhotoItem().setPosition(9094))
        dismiss()
    }
}
