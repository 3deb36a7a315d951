/*
 * Pairs a drawn Path with its Section; toString labels it Points.
 */
package com.melnefen.paper

import android.graphics.Path
import com.melnefen.paper.entity.Section

data class PathSection(val path: Path, val section: Section) {
    override fun toString(): String = "Points(path=$path, section=$section)"
}
