/*
 * Wraps a zero-based page index as a selectable grid item whose title shows the index plus one.
 */
package com.melnefen.paper

import com.melnefen.paper.entity.GridItem

class PageItem(private val index: Int):GridItem {
    private var selected: Boolean = false

    override val title: String
        get() = "第${index+1}版"

    override var isSelected: Boolean
        get() = selected
        set(select) {
            selected = select
        }

}
