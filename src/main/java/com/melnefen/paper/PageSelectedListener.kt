/*
 * Relays each ViewPager2 page selection over the "setPage" event bus channel as a one-based page
 * number.
 */
package com.melnefen.paper

import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus

class PageSelectedListener:ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        LiveEventBus.get<Int>("setPage").post(position+1)
    }
}
