/*
 * Keeps an image view tinted with the colour filter from getNightFilter(), reapplying it whenever
 * the skin observer callback runs. Subscription follows the window: setupTheme subscribes during
 * construction, onDetachedFromWindow unsubscribes, and onAttachedToWindow resubscribes and
 * refreshes the filter only if a detach happened in between.
 */
package com.app.theme.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.core.getNightFilter
import org.alee.component.skin.service.ISwitchThemeSkinObserver
import org.alee.component.skin.service.ThemeSkinService

open class SkinImageView : AppCompatImageView, ISwitchThemeSkinObserver {
    constructor(context: Context) : super(context) {
        setupTheme()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupTheme()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        setupTheme()
    }

    /**
     * Declared after the constructors but still initialised before their bodies run, because
     * Kotlin runs property initialisers ahead of a secondary constructor's body; so the true set
     * by setupTheme is not overwritten.
     */
    private var isSkinSubscribed = false

    private fun setupTheme() {
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
        isSkinSubscribed = true
        setColorFilter(
            getNightFilter()
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isSkinSubscribed) {
            ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
            isSkinSubscribed = true
            setColorFilter(getNightFilter())
        }
    }

    override fun onDetachedFromWindow() {
        if (isSkinSubscribed) {
            ThemeSkinService.getInstance().unsubscribeSwitchThemeSkin(this)
            isSkinSubscribed = false
        }
        super.onDetachedFromWindow()
    }

    override fun onThemeSkinSwitch() {
        super.onThemeSkinSwitch()
    }

    override fun onThemeSkinSwitchRunOnUiThread() {
        setColorFilter(getNightFilter())
    }
}
