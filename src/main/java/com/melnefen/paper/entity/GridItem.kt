/*
 * Contract for grid entries with an optional title and a mutable selection flag.
 */
package com.melnefen.paper.entity

interface GridItem {
    val title: String?
    var isSelected: Boolean
}
