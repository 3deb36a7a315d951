/*
 * Uses the same paging pattern as FootmarkModel, but for push history entries from the default
 * domain. It emits each PushHistoryData list as a SuccessState tagged with the load type, or an
 * ErrorState when the request fails.
 */
package com.app.ui.activity.user

import androidx.lifecycle.viewModelScope
import com.app.bean.user.PushHistoryData
import com.app.ui.base.BaseViewModel
import com.app.ui.base.BaseViewModel.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.network.ApiUrls
import app.ui.list.LoadType
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class PushHisoryModel : BaseViewModel() {

    /**
     * The current page, reset to 1 on refresh and incremented for each load-more before the URL is
     * built.
     */
    private var page: Int = 1

    @OptIn(ExperimentalStdlibApi::class)
    fun getListData(refreshType: LoadType) {
        viewModelScope.launch {
            if (refreshType == LoadType.Refresh)
                page = 1
            else
                page++
            RxHttp.get("${ApiUrls.defaultDomain}/push/history/20-${page}")
                .toAwait<List<PushHistoryData>>(BaseRxHttp.wrapResponseParser(typeOf<List<PushHistoryData>>().javaType))
                .toFlow()
                .catch {
                    // Undoes the increment after a failed load-more so a retry requests the same
                    // page. Example: page 3 fails, page drops to 2, and the next load-more
                    // requests 3 again.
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
