/*
 * Gives a view SmartRefreshLayout params of full width and a 50 dp height, replacing whatever
 * params it had.
 */
package com.torvitix.base.smartrefresh

import android.view.View
import android.view.ViewGroup
import com.scwang.smart.refresh.layout.SmartRefreshLayout

object ViewLayoutHelper {

    fun applyHeaderLayoutParams(view: View) {
        view.layoutParams = SmartRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(50f, view.context))
    }

}
