/*
 * Fetches the user's visit history one page at a time and publishes each result or failure to
 * stateController as a UiState. Successes are tagged with the load type so the activity knows
 * whether to clear its list.
 */
package com.app.ui.activity.user

import androidx.lifecycle.viewModelScope
import com.app.ui.base.BaseViewModel
import com.app.ui.base.BaseViewModel.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.network.ApiUrls
import app.article.NewsArticle
import app.ui.list.LoadType
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class FootmarkModel : BaseViewModel() {

    /**
     * The last requested page. A refresh resets it to 1, and each load-more advances it before the
     * request is built.
     */
    private var page: Int = 1

    @OptIn(ExperimentalStdlibApi::class)
    fun getListData(refreshType: LoadType) {
        viewModelScope.launch {
            if (refreshType == LoadType.Refresh)
                page = 1
            else
                page++
            RxHttp.get("${ApiUrls.usersPath}/history/20-${page}")
                .toAwait<List<NewsArticle>>(BaseRxHttp.wrapResponseParser(typeOf<List<NewsArticle>>().javaType))
                .toFlow()
                .catch {
                    // Rolling back a failed load-more makes the next one ask for the same page
                    // again. Page 1 is never decremented.
                    if (page > 1) {
                        page--
                    }
                    stateController.emit(UiState.ErrorState(it))
                }
                .collect {
                    stateController.emit(UiState.SuccessState(it,  refreshType))
                }
        }
    }
}
