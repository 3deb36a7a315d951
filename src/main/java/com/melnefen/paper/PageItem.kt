package com.melnefen.paper

import com.melnefen.paper.entity.GridItem

class PageItem(private val index: Int):GridItem {
    private var selected: Boolean = false

    override fun getTitle(): String {
        // Titles are 1-based: index 0 shows "第1版".
        return "第${index+1}版"
    }

    override fun setSelected(select: Boolean) {
        selected = select
    }

    override fun isSelected(): Boolean {
        return selected
    }

}
