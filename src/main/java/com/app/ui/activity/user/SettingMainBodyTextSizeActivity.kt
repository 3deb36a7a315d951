/*
 * Lets the user pick a body text size with a seek bar, previews it live in a web view, and saves
 * it when the user leaves. Each seek bar index maps to an entry of getScaleFactors(), and moving
 * the bar rescales the preview. Pressing back opens a confirmation dialog. Confirming stores the
 * chosen factor in UserManager, posts an event and closes the screen.
 */
package com.app.ui.activity.user

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import app.binding.TextSizeSettingBinding
import app.core.getScaleFactors
import user.UserManager
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import loading.LoadingDialogHelper
import com.app.ui.view.SeekBasChangeListener
import app.util2.PhotoItem
import com.melnefen.wmjx.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class SettingMainBodyTextSizeActivity : BaseBindingActivity<TextSizeSettingBinding, BaseViewModel, String>() {

    override fun click(view: View) {
        // Back is intercepted so the choice is saved only after the restart prompt is confirmed;
        // every other click keeps the base handling.
        if (view.id == R.id.add_app_title_back_root) {
            showRestartDialog()
        } else super.click(view)
    }

    private fun showRestartDialog() {
        LoadingDialogHelper.getInstance(this).setCancelable(true).setConfirm(null,
            "字体调整后需要重启晨光快报才能生效！") { onRestartConfirmed(this) }.show(this)
    }

    companion object {

        private fun onSeekChanged(activity: SettingMainBodyTextSizeActivity, bar: SeekBar, i: Int, fromUser: Boolean) {
            // The preview size is 17 dip times the factor at the bar's index, so a factor of 1.5
            // gives 25.5 dip.
            val font = 17 * getScaleFactors()[i]
            activity.binding.webView.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                font
            )
        }

        private fun onRestartConfirmed(activity: SettingMainBodyTextSizeActivity) {
            // This saves the factor for the bar's current position, not the value that was stored
            // when the screen opened.
            UserManager.getInstance().fontScale = getScaleFactors()[activity.binding.sizeSeekBar.progress]

            activity.lifecycleScope.launch {
                // This runs in lifecycleScope, so the event and finish are skipped if the activity
                // is destroyed during the delay.
                delay(150)
                EventBus.getDefault().post(PhotoItem().setPosition(9084))
                activity.finish()
            }
        }
    }

    override fun needsViewModel() = false

    override fun onBindingReady() {
        binding.sizeSeekBar.setOnSeekBarChangeListener(
            SeekBasChangeListener().apply {
                setOnChanged { bar, progress, fromUser ->
                    onSeekChanged(
                        this@SettingMainBodyTextSizeActivity,
                        bar,
                        progress,
                        fromUser
                    )
                }
            })
        // 初始化字体大小
        val fontScale = UserManager.getInstance().fontScale
        // The bar moves to every index whose factor equals the saved one, so with duplicates the
        // last index wins, and with no match the bar keeps its default position.
        for ((i, f) in getScaleFactors().withIndex()) {
            if (fontScale == f) binding.sizeSeekBar.setProgress(i)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater?) = TextSizeSettingBinding.inflate(inflater!!)

    override fun createViewModel(): BaseViewModel = TODO("Not yet implemented")
}
