/*
 * WebView that suppresses its context menu, keeps parents from taking touch gestures except at its
 * scroll edges, and reports when scrolling comes near the bottom. Touch-down blocks parent
 * interception and over-scroll at a clamped edge releases it.
 */
package com.melnefen.paper.webview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ContextMenu
import android.view.MotionEvent
import android.webkit.WebView

class RefreshWebView : WebView {
    private var hasScrolled = false

    /**
     * Each constructor asserts a non-null context, so passing null throws NullPointerException.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context!!, attrs, defStyleAttr, defStyleRes)

    fun setRefreshStateListener(refreshStateListener: RefreshStateListener?) {

    }

    override fun onCreateContextMenu(menu: ContextMenu) {
        super.onCreateContextMenu(menu)
        Log.i(
            "refresh_createmenu",
            "onCreateContextMenu: "
        )
        // Cleared after super fills the menu, so no context menu items are shown.
        menu.clear()
    }

    private var scrollEndListener: OnScrollEndListener? = null

    fun setOnScrollEndListener(onScrollEndListener: OnScrollEndListener) {
        scrollEndListener = onScrollEndListener
    }

    interface OnScrollEndListener {
        fun onScrollEnd()
    }

    interface RefreshStateListener

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // Reaching a horizontal or vertical edge lets the parent intercept again, undoing the
        // block set on ACTION_DOWN.
        if (clampedY || clampedX) {
            super.requestDisallowInterceptTouchEvent(false)
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Compares the remaining content below the viewport, in view pixels, to 200; e.g.
        // contentHeight 1000 at scale 2 gives 2000, and height 1500 with scrollY 320 leaves 180,
        // so the listener fires on every scroll change within that zone.
        if (contentHeight * scale - (height + scrollY) < 200) {
            scrollEndListener?.onScrollEnd()
        }
        if (scrollY != 0) {
            hasScrolled = true

        }
    }


    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // 结合onOverScrolled 作用是当在WebView的顶部或底部区域滑动时不触发父类的滑动事件
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Blocks parent interception from the start of a gesture so the page scrolls first.
            super.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            super.requestDisallowInterceptTouchEvent(false)
        }
        return super.onTouchEvent(ev)
    }
}
