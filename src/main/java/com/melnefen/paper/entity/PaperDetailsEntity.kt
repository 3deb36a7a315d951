/*
 * Plain holder for a paper's detail data: its info, collect and digg state, praise type, result
 * text and share data, all nullable and defaulting to null.
 */
package com.melnefen.paper.entity

data class PaperDetailsEntity(var info: Info? = null,
                              var isCollect: Boolean? = null,
                              var digg: Int? = null,
                              var isDigg: Boolean? = null,
                              var praiseType: Int? = null,
                              var result: String? = null,
                              var share: ShareEntity? = null)
