/*
 * Bottom sheet for choosing an auto-close timer for listen-news playback: off, stop at the end of
 * the current item, 15 minutes, 30 minutes, or a custom time picked in
 * ListenNewsSettingTimeDialog. Each preset writes a pair of values into the UserManager singleton,
 * timerMinutes as a mode code and timerSeconds as the duration. It then re-highlights, posts a
 * PhotoItem event with position 9094 on the default EventBus and dismisses.
 * highlightSelectedOption reads timerMinutes back, so the colored option follows whatever value
 * was last stored, including one set by the time dialog.
 */
package com.app.ui.fragment.dialog.listennews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ListenNewsSettingDialogBinding
import app.theme.ThemeSkinManager
import user.UserManager
import app.util2.PhotoItem
import app.util2.ToastHelper
import com.app.ui.fragment.base.BaseBottomDialogFragment
import com.melnefen.wmjx.R
import org.greenrobot.eventbus.EventBus

class ListenNewsSettingDialog : BaseBottomDialogFragment<ListenNewsSettingDialogBinding>() {




    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListenNewsSettingDialogBinding =
        ListenNewsSettingDialogBinding.inflate(inflater)


    override fun initData() {
    }

    override fun initView() {
        binding.playCustomize.setOnClickListener{ onOpenTimeDialogClick(it) }
        binding.nostart.setOnClickListener{ onTimerOffClick(it) }
        binding.playCurrent.setOnClickListener{ onStopAtEndClick(it) }
        binding.playFifteen.setOnClickListener { onTimer15Click(it) }
        binding.playThirty.setOnClickListener { onTimer30Click(it) }
        binding.close.setOnClickListener {  onDismissClick(it) }
        // Called at setup so that reopening the sheet shows the option matching the stored
        // timerMinutes.
        highlightSelectedOption()
    }

    private fun onOpenTimeDialogClick(v:View) {
        // This sheet is dismissed first, and the picker is shown through the activity's fragment
        // manager so it does not hang off the sheet being closed.
        dismiss()
        ListenNewsSettingTimeDialog().show(requireActivity().supportFragmentManager,"ListenNewsSettingDialogTime")
    }

    private fun onTimerOffClick(v: View) {
        // Mode code 0 with zero seconds; unlike the other options, no toast is shown.
        UserManager.getInstance().timerMinutes = 0
        UserManager.getInstance().timerSeconds = 0
        highlightSelectedOption()
        // Every timer choice posts this same event after UserManager is updated; closing through
        // the close button posts nothing.
        EventBus.getDefault().post(PhotoItem().setPosition(9094))
        dismiss()
    }

    private fun onStopAtEndClick(v: View) {
        // -1 marks stop-at-end, and the seconds value is also set to -1.
        UserManager.getInstance().timerMinutes = -1
        UserManager.getInstance().timerSeconds = -1
        highlightSelectedOption()
        EventBus.getDefault().post(PhotoItem().setPosition(9094))
        ToastHelper.getInstance().show("将于播放结束后自动关闭")
        dismiss()
    }

    private fun onTimer15Click(v: View) {
        UserManager.getInstance().timerMinutes = 15
        // Seconds are minutes times 60, so 15 minutes stores 900 and the 30-minute option stores
        // 1800.
        UserManager.getInstance().timerSeconds = 60 * 15
        highlightSelectedOption()
        EventBus.getDefault().post(PhotoItem().setPosition(9094))
        ToastHelper.getInstance().show("将于15分中后自动关闭")
        dismiss()
    }

    private fun onTimer30Click(v: View) {
        UserManager.getInstance().timerMinutes = 30
        UserManager.getInstance().timerSeconds = 60 * 30
        highlightSelectedOption()
        EventBus.getDefault().post(PhotoItem().setPosition(9094))
        ToastHelper.getInstance().show("将于30分中后自动关闭")
        dismiss()

    }

    private fun onDismissClick(v:View) {
        dismiss()
    }

    private fun highlightSelectedOption() {
        val timerMinutes = UserManager.getInstance().timerMinutes
        // Both colors come from the current skin pack, so they follow the active theme; the
        // selected option gets the dominant color and all the others get the list title color.
        val highlightColor = ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(R.color.app_dominant_color)
        val lightHighlightColor = ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(R.color.list_title_color)

        // Every branch sets all five options, so a previous highlight is cleared. The -2 stored by
        // the time dialog, like any value other than -1, 0, 15 or 30, falls to the else branch and
        // highlights the custom option.
        when (timerMinutes) {
            -1 -> {
                // 播完当前高亮
                binding.playCurrent.setTextColor(highlightColor)
                binding.nostart.setTextColor(lightHighlightColor)
                binding.playFifteen.setTextColor(lightHighlightColor)
                binding.playThirty.setTextColor(lightHighlightColor)
                binding.playCustomize.setTextColor(lightHighlightColor)
            }
            0 -> {
                // 关闭定时高亮
                binding.nostart.setTextColor(highlightColor)
                binding.playCurrent.setTextColor(lightHighlightColor)
                binding.playFifteen.setTextColor(lightHighlightColor)
                binding.playThirty.setTextColor(lightHighlightColor)
                binding.playCustomize.setTextColor(lightHighlightColor)
            }
            15 -> {
                // 15分钟高亮
                binding.playFifteen.setTextColor(highlightColor)
                binding.nostart.setTextColor(lightHighlightColor)
                binding.playCurrent.setTextColor(lightHighlightColor)
                binding.playThirty.setTextColor(lightHighlightColor)
                binding.playCustomize.setTextColor(lightHighlightColor)
            }
            30 -> {
                // 30分钟高亮
                binding.playThirty.setTextColor(highlightColor)
                binding.nostart.setTextColor(lightHighlightColor)
                binding.playCurrent.setTextColor(lightHighlightColor)
                binding.playFifteen.setTextColor(lightHighlightColor)
                binding.playCustomize.setTextColor(lightHighlightColor)
            }
            else -> {
                // 自定义时间或其他情况，设置自定义热点为高亮
                binding.playCustomize.setTextColor(highlightColor)
                binding.nostart.setTextColor(lightHighlightColor)
                binding.playCurrent.setTextColor(lightHighlightColor)
                binding.playFifteen.setTextColor(lightHighlightColor)
                binding.playThirty.setTextColor(lightHighlightColor)
            }
        }
    }

}
