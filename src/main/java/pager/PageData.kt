package pager

import app.article.NewsArticle

/**
 * One page of a hot-list column: its articles and the column (sub id) they belong to.
 */
data class PageData(val items: ArrayList<NewsArticle>, val columnId: Int)
