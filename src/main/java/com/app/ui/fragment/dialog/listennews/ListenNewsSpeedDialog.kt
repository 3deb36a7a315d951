/*
 * A bottom-sheet dialog for picking a listening speed. Each of six rows writes a fixed speed to
 * the shared UserManager singleton, highlights the matching label, posts a PhotoItem with position
 * 9095 on the default EventBus and then dismisses. The stored speed is the only state shared with
 * other screens. updateSpeedTextColors reads it back both on open and after every tap, so the
 * highlight always follows what is stored rather than which row was tapped.
 */
package com.app.ui.fragment.dialog.listennews

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ListenNewsSpeedDialogBinding
import app.theme.ThemeSkinManager
import user.UserManager
import app.util2.PhotoItem
import com.app.ui.fragment.base.BaseBottomDialogFragment
import com.melnefen.wmjx.R
import org.greenrobot.eventbus.EventBus

class ListenNewsSpeedDialog : BaseBottomDialogFragment<ListenNewsSpeedDialogBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListenNewsSpeedDialogBinding {
        return ListenNewsSpeedDialogBinding.inflate(inflater)
    }

    override fun initData() {}

    override fun initView() {
        // Each row repeats the same order: store the speed first, because updateSpeedTextColors
        // and anything handling the posted event read it back from UserManager, and dismiss last.
        // speed1 is 2.0x, and each row below is slower, down to speed6 at 0.5x.
        binding.speed1.setOnClickListener {
            UserManager.getInstance().playSpeed = 2.0f
            updateSpeedTextColors()
            EventBus.getDefault().post(PhotoItem().setPosition(9095))
            dismiss()
        }

        binding.speed2.setOnClickListener {
            UserManager.getInstance().playSpeed = 1.5f
            updateSpeedTextColors()
            EventBus.getDefault().post(PhotoItem().setPosition(9095))
            dismiss()
        }

        binding.speed3.setOnClickListener {
            UserManager.getInstance().playSpeed = 1.25f
            updateSpeedTextColors()
            EventBus.getDefault().post(PhotoItem().setPosition(9095))
            dismiss()
        }

        binding.speed4.setOnClickListener {
            UserManager.getInstance().playSpeed = 1.0f
            updateSpeedTextColors()
            EventBus.getDefault().post(PhotoItem().setPosition(9095))
            dismiss()
        }

        binding.speed5.setOnClickListener {
            UserManager.getInstance().playSpeed = 0.75f
            updateSpeedTextColors()
            EventBus.getDefault().post(PhotoItem().setPosition(9095))
            dismiss()
        }

        binding.speed6.setOnClickListener {
            UserManager.getInstance().playSpeed = 0.5f
            updateSpeedTextColors()
            EventBus.getDefault().post(PhotoItem().setPosition(9095))
            dismiss()
        }

        // Close only dismisses, so the stored speed stays unchanged and no event is posted.
        binding.close.setOnClickListener { dismiss() }

        // 初始化选中状态
        updateSpeedTextColors()
    }

    /**
     * 更新语速文字颜色
     */
    private fun updateSpeedTextColors() {
        // The speed is read from UserManager, not passed in, so a value stored by another screen
        // is highlighted correctly when the dialog opens.
        val currentSpeed = UserManager.getInstance().playSpeed
        // Both colours come from the current skin pack on each call, so a theme switch is picked
        // up the next time this runs.
        val selectedColor = ThemeSkinManager.instance.getCurrentSkinPack().getColor(R.color.app_dominant_color)
        val normalColor = ThemeSkinManager.instance.getCurrentSkinPack().getColor(R.color.list_title_color)

        // 重置所有语速项的颜色
        binding.speed1.setTextColor(normalColor)
        binding.speed2.setTextColor(normalColor)
        binding.speed3.setTextColor(normalColor)
        binding.speed4.setTextColor(normalColor)
        binding.speed5.setTextColor(normalColor)
        binding.speed6.setTextColor(normalColor)

        // 根据当前语速设置选中状态
        when (currentSpeed) {
            2.0f -> binding.speed1.setTextColor(selectedColor)
            1.5f -> binding.speed2.setTextColor(selectedColor)
            1.25f -> binding.speed3.setTextColor(selectedColor)
            1.0f -> binding.speed4.setTextColor(selectedColor)
            0.75f -> binding.speed5.setTextColor(selectedColor)
            else -> binding.speed6.setTextColor(selectedColor) // 默认0.5x
        }
    }
}
