/*
 * Callbacks for retry, empty, error, loading, refresh and load-more list states.
 */
package com.melnefen.paper

interface PaperActionListener {
    fun onRetry()
    fun onEmpty()
    fun onError()
    fun onLoading()
    fun onRefresh()
    fun onLoadMore()
}
