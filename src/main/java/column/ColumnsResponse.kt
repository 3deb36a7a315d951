package column

import app.article.NewsArticle

/**
 * The hot-list detail of a special ("specials/{id}/hots"): its columns, or a plain news list,
 * and the id of the special that was asked for, set by the caller.
 */
data class ColumnsResponse(
    val columns: List<ColumnItem>?,
    val news: List<NewsArticle>?,
    var id: String?
)
