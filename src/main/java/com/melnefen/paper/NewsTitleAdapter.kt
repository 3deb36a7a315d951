/*
 * Binds each news title item into the catalog title row's text.
 */
package com.melnefen.paper

import app.paper.binding.CatalogTitleItemBinding
import com.melnefen.paper.entity.NewsTitle

class NewsTitleAdapter : BindingAdapter<NewsTitle,CatalogTitleItemBinding>() {
    override fun convert(holder: BindingViewHolder<CatalogTitleItemBinding>, item: NewsTitle) {
        // Removes literal two-backslash n and r text, not line breaks; a null title sets null
        // text.
        holder.binding.titleText.text = item.news_title?.trim()?.replace("\\\\n", "")?.replace("\\\\r", "")
    }
}
