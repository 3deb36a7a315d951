/*
 * Paints a ConstraintLayout's background from the current skin and repaints it when the skin
 * observer callback runs. Each constructor subscribes this view to ThemeSkinService and applies
 * the colour at once, so it is right before the first draw. Detaching unsubscribes and clears
 * skinSubscribed, and reattaching resubscribes and repaints, so a view moved between windows stays
 * registered only while attached.
 */
package com.app.theme.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.theme.ThemeSkinManager
import com.melnefen.wmjx.R
import org.alee.component.skin.service.ISwitchThemeSkinObserver
import org.alee.component.skin.service.ThemeSkinService

class SkinConstraintLayout : ConstraintLayout, ISwitchThemeSkinObserver {
    /**
     * Starts true because every constructor already subscribes; only onDetachedFromWindow sets it
     * false, which is how onAttachedToWindow tells a first attach (nothing to do) from a reattach.
     */
    private var skinSubscribed = true

    constructor(context: Context) : super(context) {
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
        onThemeSkinSwitchRunOnUiThread()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
        onThemeSkinSwitchRunOnUiThread()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
        onThemeSkinSwitchRunOnUiThread()
    }

    override fun onThemeSkinSwitch() {
        super.onThemeSkinSwitch()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!skinSubscribed) {
            ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
            skinSubscribed = true
            onThemeSkinSwitchRunOnUiThread()
        }
    }

    override fun onDetachedFromWindow() {
        ThemeSkinService.getInstance().unsubscribeSwitchThemeSkin(this)
        skinSubscribed = false
        super.onDetachedFromWindow()
    }

    /**
     * Uses night_color_white_191919 when isOriginalSkin is true and color_white otherwise; also
     * called directly from the constructors and from onAttachedToWindow.
     */
    override fun onThemeSkinSwitchRunOnUiThread() {
        if (ThemeSkinManager.getInstance().isOriginalSkin) {
            setBackgroundColor(ResourcesCompat.getColor(resources, R.color.night_color_white_191919, null))
        } else {
            setBackgroundColor(ResourcesCompat.getColor(resources, R.color.color_white, null))
        }
    }
}
