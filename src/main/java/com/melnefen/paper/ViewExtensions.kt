package com.melnefen.paper

import android.view.View
import java.util.WeakHashMap

/**
 * When each view last took a debounced click, kept without holding the views alive.
 */
object ViewExtensions {
    private val lastClickTimes = WeakHashMap<View, Long>()

    /** 0 while the view has taken no click. */
    @JvmStatic
    fun getLastClickTime(view: View): Long = lastClickTimes[view] ?: 0L

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) {
        lastClickTimes[view] = time
    }
}

fun getLastClickTime(view: View): Long = ViewExtensions.getLastClickTime(view)

fun setLastClickTime(view: View, time: Long) = ViewExtensions.setLastClickTime(view, time)

/**
 * Click listener that ignores a second click within 800 ms, as the paper screens' own click
 * handlers do.
 */
fun <T : View> T.onClick(action: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener(this, 800L, action))
}
