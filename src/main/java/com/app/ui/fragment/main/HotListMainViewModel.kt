/*
 * Loads hot-list data over HTTP and publishes the results through three shared flows: group items,
 * a special's columns, and paged news lists. Each request runs in viewModelScope and turns
 * failures into an ErrorState or an empty value. Collectors receive Loading, Success, Empty or
 * Error states. News paging is tracked per special id in pageMap, which clearPageMap resets.
 */
package com.app.ui.fragment.main

import androidx.lifecycle.viewModelScope
import api.ApiUrls2
import app.article.NewsArticle
import com.app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.model5.ContentItem
import app.network.ApiUrls
import pager.PageData
import rxhttp.onErrorReturn
import rxhttp.onErrorReturnItem
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import column.ColumnsResponse
import app.util2.AppHelper
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * @Description: 热榜专题新闻 热榜新闻列表
 */
@OptIn(ExperimentalStdlibApi::class)
class HotListMainViewModel : BaseViewModel() {
    val topHostFlow =
        MutableSharedFlow<UiState>()
    val hotListDetailFlow = MutableSharedFlow<UiState>()
    val hotListFlow = MutableSharedFlow<UiState>()

    /**
     * Scratch value reused by getHotList; within a call it is replaced from pageMap or set to 2
     * before it is used.
     */
    private var page: Int = 2
    /**
     * Last page requested for each special id; after clearPageMap, the next request for any id
     * starts at page 2 again.
     */
    private val pageMap: HashMap<String, Int> by lazy { HashMap() }

    fun clearPageMap() {
        pageMap.clear()
    }

    /**
     * 获取热榜列表数据
     */
    fun getHotList(id: String, sub: Int = 0, refresh: Boolean = true, pageNum: Int = 0) {
        viewModelScope.launch {
            val pageSize: Int
            // Both branches compute the same value: the stored page plus one, or 2 for an id not
            // yet seen. For example, the first call for id "a" uses 2 and the next uses 3.
            page = if (refresh) {
                if (pageMap.containsKey(id)) {
                    pageMap[id]?.let { page = it }
                    page + 1
                } else {
                    2
                }
            } else {
                if (pageMap.containsKey(id)) {
                    pageMap[id]?.let { page = it }
                    page + 1
                } else {
                    2
                }
            }
            // Requests with a sub id fetch 3 items per page, and plain specials fetch 20.
            pageSize = if (sub > 0) 3 else 20
            pageMap[id] = page//记录每个tab页的page
            // A positive pageNum replaces the tracked page in the URL only, and pageMap still
            // advances. For example, id "x", sub 5 and page 2 give specials/x/5/news/3-2.
            val url = ApiUrls2.newsUrl + "specials/$id${if (sub > 0) "/$sub" else ""}/news/${pageSize}-${if (pageNum > 0) pageNum else page}"
            val type = typeOf<ArrayList<NewsArticle>>().javaType
            val request = RxHttp.get(url)
                .toAwait<ArrayList<NewsArticle>>(BaseRxHttp.wrapResponseParser(type))
                .onErrorReturn {
                    // The error is emitted first and an empty list is returned, so a SuccessState
                    // holding an empty PageData follows the ErrorState.
                    hotListFlow.emit(UiState.ErrorState(it))
                    ArrayList()
                }

            val response = request.await()
            hotListFlow.emit(UiState.SuccessState(PageData(response, sub)))
        }
    }

    /**
     * 获取当前热榜科目列表
     */
    fun getHotListDetail(id: String) {
        viewModelScope.launch {
            hotListDetailFlow.emit(UiState.Loading)
            val type = typeOf<ColumnsResponse>().javaType
            val url = ApiUrls2.newsUrl + "specials/$id/hots"
            val request = RxHttp.get(url)
                .toAwait<ColumnsResponse>(BaseRxHttp.wrapResponseParser(type))
                .onErrorReturn {
                    hotListDetailFlow.emit(UiState.ErrorState(it))
                    // This fallback has null columns and news, so a failed request emits only the
                    // ErrorState and never a success.
                    ColumnsResponse(null, null, id)
                }


            val response = request.await()
            if (response.columns != null || response.news != null) {
                // The emitted response always carries the id that was requested.
                response.id = id
                hotListDetailFlow.emit(UiState.SuccessState(response))
            }
        }
    }


    /**
     * 获取分组列表，请求失败时按空列表处理
     */
    fun getTopHostGroup(param: String) {
        viewModelScope.launch {
            topHostFlow.emit(UiState.Loading)
            val response =
                RxHttp.get(ApiUrls.adsPath + AppHelper.getFlavorSuffix() + "/" + param + "-sub")
                    .toAwait<ArrayList<ContentItem>>(BaseRxHttp.wrapResponseParser(typeOf<ArrayList<ContentItem>>().javaType))
                    .onErrorReturnItem(arrayListOf())
                    .await()

            // A failed request also yields an empty list, so failures end in Empty rather than in
            // an error state.
            if (response.isNotEmpty()) {
                topHostFlow.emit(UiState.SuccessState(response))
            } else {
                topHostFlow.emit(UiState.Empty)
            }
        }
    }
}
