/*
 * Runs the click action only when more than debounceInterval ms have passed since the time stored
 * for lastView, or whenever lastView is Checkable; the action always receives lastView, not v.
 */
package com.melnefen.paper

import app.analytics.ClickTracker
import android.view.View
import android.widget.Checkable
import com.quick.qt.analytics.android.sdk.QtDataInstrumented

/**
 * 防抖点击监听器
 *
 * @property debounceInterval 防抖时间间隔(毫秒)
 * @property action 点击后要执行的操作
 */
class DebouncedClickListener(
    private val lastView: View,
    private val debounceInterval: Long,
    private val action: (View) -> Unit
) : View.OnClickListener {

    @QtDataInstrumented
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // 检查时间间隔或View是否可选中
        if (currentTime - getLastClickTime(lastView) > debounceInterval || 
            lastView is Checkable) {
            
            // 更新最后点击时间
            setLastClickTime(lastView, currentTime)
            // 执行点击操作
            action(lastView)
        }
        // Every click is tracked, including debounced ones.
        ClickTracker.trackViewClick(v)
    }

}
