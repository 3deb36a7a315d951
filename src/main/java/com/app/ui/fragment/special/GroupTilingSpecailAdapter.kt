/*
 * Extends a news-article column adapter with a stored click callback and a refresh of one row's
 * background. Binding and item types are passed straight to the parent adapter.
 */
package com.app.ui.fragment.special

import android.content.Context
import app.article.NewsArticle
import com.app.ui.adapter.main.MelneFenColumnAdapter
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2

class GroupTilingSpecailAdapter(content: Context) : MelneFenColumnAdapter(content) {
    // No-op until a listener is set
    private var clickListener: ((Int) -> Unit) = {}

    fun setClickListener(click: ((Int) -> Unit)) {
        clickListener = click
    }

    fun refreshBackground(position: Int) {
        // Targets the adapter index just past the header rows, such as index 3 when there are two
        // headers. It attaches the "bgrefresh" payload to the change notice.
        notifyItemChanged(getHeaderCount() + 1, "bgrefresh")
    }

    override fun onBindItem(holder: BaseViewHolder2?, item: NewsArticle?, position: Int) {
        super.onBindItem(holder, item, position)

    }

    override fun getItemType(position: Int, item: NewsArticle?): Int {
        return super.getItemType(position, item)
    }
}
