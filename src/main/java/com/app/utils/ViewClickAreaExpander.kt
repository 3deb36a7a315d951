/*
 * Enlarges the touchable area of child views by handling touches on their parent. addArea records
 * each child with horizontal and vertical padding and marks the list dirty. attachTo must be
 * called before touches arrive, since it sets the parent and installs this object as the parent's
 * touch listener. On a touch while dirty, one TouchDelegate is rebuilt for each child still in the
 * parent, from its current hit rect, and the event is offered to each delegate until one consumes
 * it.
 */
package com.app.utils

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup

/**
 * 父类扩大子view的点击区域
 */
class ViewClickAreaExpander : View.OnTouchListener {
    /**
     * 添加Area时会将dirty置为true，下次触摸时重新执行rebuildDelegates
     */
    private var areas: MutableList<ExpandedArea> = ArrayList()

    /**
     * 是否有变更
     */
    private var dirty = true

    /**
     * Filled by rebuildDelegates in reverse order of areas, so the most recently added area is
     * tried first.
     */
    private var delegates: MutableList<TouchDelegate> = ArrayList()

    /**
     * 点击区域扩大宽高
     */
    inner class ExpandedArea(val view: View, val horizontalPadding: Int, val verticalPadding: Int)

    /**
     * attachTo之后为true
     */
    private var active = false

    lateinit var vg: ViewGroup

    /**
     * 根据areas重新构建TouchDelegate数组
     * 因为TouchDelegate判定越晚，优先级越高，因此数组为前插而不是后插
     * 本函数在onTouch触发且dirty为true时执行，dirty为false时子view改变padding或宽高不会重新构建
     */
    private fun rebuildDelegates() {
        dirty = false
        delegates.clear()
        for (area in areas) {
            var currentView = area.view
            // A view no longer in the parent gets no delegate but stays in areas, so it is
            // considered again at the next rebuild.
            if (vg.indexOfChild(currentView) != -1) {
                var delegateArea = Rect()
                currentView.getHitRect(delegateArea)
                // A negative inset grows the rect; a 40x40 hit rect with paddings 10 and 5 becomes
                // 60x50.
                delegateArea.inset(-area.horizontalPadding, -area.verticalPadding)
                delegates.add(0, TouchDelegate(Rect(delegateArea), currentView))
            }
        }
    }

    fun attachTo(viewGroup: ViewGroup) {
        vg = viewGroup
        active = true
        vg.setOnTouchListener(this)
    }

    fun addArea(view: View, horizontalPadding: Int, verticalPadding: Int): ViewClickAreaExpander {
        areas.add(ExpandedArea(view, horizontalPadding, verticalPadding))
        dirty = true
        return this
    }

    /**
     * 如果区域内某个view触发了对应消息，则不再传递消息给其他view进行接收了。
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event ?: return false
        v ?: return false
        if (!active) {
            return false
        }
        if (dirty) {
            // With no areas the listener switches itself off, and only attachTo sets active back
            // to true, so a later addArea alone does not bring it back.
            if (areas.isEmpty()) {
                active = false
                return false
            } else {
                rebuildDelegates()
            }
        }
        val n = delegates.size
        for (i in 0 until n) {
            if (delegates[i].onTouchEvent(event)) {
                return true
            }
        }
        return false
    }
}
