package com.melnefen.paper

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.paper.binding.PaperCatalogItemBinding
import com.melnefen.paper.entity.CatalogPage

/**
 * Catalogue of the paper: one row per page (its name over the titles of its articles). Tapping a
 * title opens the article in PaperDetailsActivity, with the extras that PaperFragment gives it.
 */
class CatalogAdapter : BindingAdapter<CatalogPage, PaperCatalogItemBinding>() {
    override fun convert(holder: BindingViewHolder<PaperCatalogItemBinding>, item: CatalogPage) {
        holder.binding.titleText.text = item.news_name
        val titles = NewsTitleAdapter()
        holder.binding.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context)
        holder.binding.recyclerView.adapter = titles
        titles.setList(item.newstitle)
        titles.setOnItemClickListener { _, view, position ->
            val news = titles.getItem(position)
            val intent = Intent().apply {
                putExtra("contentId", news.contentid ?: 0)
                putExtra("paperId", news.paper_id ?: item.paper_id ?: 0)
                putExtra("news_img", item.news_img)
                putExtra("title", item.news_name)
                putExtra("position", holder.bindingAdapterPosition)
                setClassName(view.context, "com.app.ui.activity.paper.PaperDetailsActivity")
            }
            view.context.startActivity(intent)
        }
    }
}
