/*
 * Adds fullscreen handling to a gesture video controller: entering fullscreen saves the window
 * brightness and, for videos wider than tall, forces landscape, while leaving it restores that
 * brightness and releases orientation. The activity is looked up from the view's context on each
 * call, and nothing changes when none is found. originalBrightness is the only state shared
 * between entry and exit.
 */
package com.app.ui.activity.live

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.widget.Toast
import com.app.ui.view.litePage.TikTokGestureVideoController
import com.melnefen.wmjx.R
import app.screen.ScreenUtils2

abstract class BaseLiveVideoControl : TikTokGestureVideoController {
    private var originalBrightness = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * True only for a known size whose first value exceeds the second: 1920 by 1080 gives true,
     * while 1080 by 1920, equal sides or a null size give false.
     */
    private val isLandscapeVideo: Boolean
        get() {
            val size = player.videoSize
            return size != null && size[0] > size[1]
        }

    /**
     * Reassigning the attributes object is what pushes the changed brightness to the window.
     */
    private fun restoreBrightness() {
        val activity = ScreenUtils2.getActivity(context) ?: return
        val window = activity.window
        val lp = window.attributes
        lp.screenBrightness = originalBrightness
        window.attributes = lp
    }

    override fun toggleFullScreen() {
        val activity = ScreenUtils2.getActivity(context) ?: return
        if (player.isFullScreen()) {
            player.stopFullScreen()
            if (isLandscapeVideo) {
                //恢复默认屏幕方向
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            restoreBrightness()
        } else {
            if (isLandscapeVideo) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            // Saved before player.startFullScreen() so restoreBrightness() can put the window's value back later.
            // Until this branch runs, it holds 0f.
            originalBrightness = ScreenUtils2.getActivity(context).window.attributes.screenBrightness
            player.startFullScreen()
        }
    }

    /**
     * Returns true when the press is consumed: while locked it reshows the controls with a lock
     * tip, and in fullscreen it exits; false leaves back handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (locked) {
            show()
            Toast.makeText(context, R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show()
            return true
        }
        // super.onBackPressed() is used only when no activity is found.
        val activity = ScreenUtils2.getActivity(context) ?: return super.onBackPressed()
        if (player.isFullScreen()) {
            //恢复默认屏幕方向
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            player.stopFullScreen()
            restoreBrightness()
            return true
        }
        return false
    }
}
