/*
 * Holds one search response: a subscribe flag and the list of matching news articles.
 */
package app.search

import app.article.NewsArticle

data class SearchDataListBean(
    val subscribe: Boolean,
    val results: ArrayList<NewsArticle>
)
