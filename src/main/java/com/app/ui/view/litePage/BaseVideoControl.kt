package com.app.ui.view.litePage

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.widget.Toast
import com.dueeeke.videocontroller.StandardVideoController
import com.melnefen.wmjx.R
import app.screen.ScreenUtils2

abstract class BaseVideoControl : StandardVideoController {

    /**
     * Written in toggleFullScreen() just before player.startFullScreen(); restoreBrightness puts it back on the window.
     */
    private var savedBrightness: Float = 0f
    private fun isLandscapeVideo(): Boolean {
        val videoSize = player.getVideoSize()
        // Width above height counts as landscape; a null size counts as portrait.
        return videoSize != null && videoSize.get(0) > videoSize.get(1)
    }

    override fun onBackPressed(): Boolean {
        if (locked) {
            show()
            Toast.makeText(context, R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show()
            return true
        }
        // Without an activity, handling is left to super.onBackPressed().
        val activity = ScreenUtils2.findActivity(context) ?: return super.onBackPressed()
        // Here the orientation is reset for every video, unlike toggleFullScreen(), which changes it only for
        // landscape ones.
        if (player.isFullScreen()) {
            activity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            player.stopFullScreen()
            restoreBrightness()
            return true
        }
        return false
    }

    private fun restoreBrightness() {
        if (ScreenUtils2.findActivity(context) != null) {
            val window = ScreenUtils2.findActivity(context).window
            val lp = window.attributes
            lp.screenBrightness = savedBrightness
            window.attributes = lp
        }
    }

    override fun toggleFullScreen() {
        val activity = ScreenUtils2.findActivity(context) ?: return
        if (player.isFullScreen()) {
            player.stopFullScreen()
            if (isLandscapeVideo()) {
                // 竖屏视频不需要切换横竖屏
                activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            restoreBrightness()
        } else {
            if (isLandscapeVideo()) {
                // 竖屏视频不需要切换横竖屏
                activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            // Read after the orientation request and before player.startFullScreen(), so the window's earlier
            // brightness is kept.
            savedBrightness = ScreenUtils2.findActivity(context).window.attributes.screenBrightness
            player.startFullScreen()
        }
    }
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
