/*
 * Holds one record's fields, all mutable, nullable and defaulting to null, so it can be built
 * empty and filled field by field; four fields accept values of any type.
 */
package com.melnefen.paper.entity

data class Info(
        var b_id: Any? = null,
        var content: String? = null,
        var id: Int? = null,
        var news_ftitle: Any? = null,
        var news_title: String? = null,
        var news_title_2: String? = null,
        var news_title_3: String? = null,
        var news_url: Any? = null,
        var paper_id: Int? = null,
        var paper_time: String? = null,
        var sec_id: Int? = null,
        var type: Int? = null
)
