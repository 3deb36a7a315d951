/*
 * Callback that hands one selected news item over as NewsB.
 */
package com.melnefen.paper

import com.melnefen.paper.entity.NewsB

interface NewsSelectListener {
    fun onNewsSelected(data: NewsB)
}
