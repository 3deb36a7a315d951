/*
 * Loads one message type's list page by page and reports each outcome as a UI state through the
 * inherited stateController. A refresh resets the page counter to 1 and emits Empty before the
 * request. A successful response advances the counter, so the next call fetches the following
 * page.
 */
package com.app.ui.activity.message

import androidx.lifecycle.viewModelScope
import app.network.ApiUrls
import com.app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.ui.list.LoadType
import app.message.bean.Notification2 as Message2
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class MessageTypeViewModle : BaseViewModel() {
    /**
     * Next page to request; it starts at 1 and only a refresh resets it.
     */
    private var page = 1

    @OptIn(ExperimentalStdlibApi::class)
    fun getTypeListData(type: Int, refreshType: LoadType) {
        viewModelScope.launch {
            if (refreshType === LoadType.Refresh) {
                page = 1
                stateController.emit(BaseViewModel.UiState.Empty)
            }
            // Pages of 20 items; the page number is part of the path
            RxHttp.get(ApiUrls.usersPath + "/messages/" + type + "/20-" + page)
                .toAwait(BaseRxHttp.wrapResponseParser<List<Message2>>(typeOf<List<Message2>>().javaType))
                .toFlow()
                .catch {
                    stateController.emit(BaseViewModel.UiState.ErrorState(it))
                }
                .collect { response ->
                    stateController.emit(BaseViewModel.UiState.SuccessState(response, refreshType))
                    // This runs only after a success, so after an error the next call asks for the
                    // same page again.
                    page++
                }
        }
    }
}
