/*
 * Places RecyclerView items left to right, starting a new row when the next item would cross the
 * right padding. onLayoutChildren scraps the attached views and lays out every adapter item in one
 * pass. With auto-measure on, RecyclerView then passes the children's bounds to
 * setMeasuredDimension, which adds padding so a wrap_content list fits the flow.
 */
package com.app.ui.view.layoutmanager

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FlowLayoutManager : RecyclerView.LayoutManager() {
    /**
     * Wrap-content params let each item keep its measured size in the flow.
     */
    public override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    public override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    public override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount <= 0) return
        // Pre-layout passes are skipped; only the real pass places views.
        if (state.isPreLayout) return

        // 将之前固定在视图上的view拔下来对待进行复用
        detachAndScrapAttachedViews(recycler)

        // 当前摆放位置，初始为左边距和上边距
        var x = paddingLeft
        var y = paddingTop
        // Height of the tallest item in the current row, added to y on a wrap.
        var rowHeight = 0

        //循环取出view并对view进行摆放
        for (i in 0 until itemCount) {
            //从缓存区或其他地方拿View
            val view: View = recycler.getViewForPosition(i)
            addView(view)

            //framework提供的测量方法，将view大小测量出来
            measureChildWithMargins(view, 0, 0)

            val mp = view.layoutParams as RecyclerView.LayoutParams
            val viewWidth = getDecoratedMeasuredWidth(view) + mp.leftMargin + mp.rightMargin
            val viewHeight = getDecoratedMeasuredHeight(view) + mp.topMargin + mp.bottomMargin
            Log.d("Debug", "view w: $viewWidth, h: $viewHeight")

            // 将view的大小和当前x、y坐标进行计算
            if (x + viewWidth > width - paddingRight) { // 换行
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            rowHeight = maxOf(rowHeight, viewHeight)
            x += viewWidth
            //framework提供的布局方法，可以将view摆放到指定位置
            layoutDecoratedWithMargins(view, x - viewWidth, y, x, y + viewHeight)
            Log.d("Debug", "offsetX: $x, offsetY: $y")
        }
    }

    override fun setMeasuredDimension(childrenBounds: Rect?, wSpec: Int, hSpec: Int) {
        super.setMeasuredDimension(childrenBounds, wSpec, hSpec)

        val heightPadding = paddingTop + paddingBottom
        val widthPadding = paddingLeft + paddingRight

        // childrenBounds covers only the laid-out children, so padding is added back.
        val desiredHeight = heightPadding + childrenBounds!!.height()
        val desiredWidth = widthPadding + childrenBounds.width()

        // chooseSize uses an exact spec as is, caps the desired size under AT_MOST, and otherwise
        // takes the larger of desired and minimum.
        val height = chooseSize(hSpec, desiredHeight, minimumHeight)
        val width = chooseSize(wSpec, desiredWidth, minimumWidth)
        setMeasuredDimension(width, height)
    }
}
