/*
 * Fetches one page of the current user's integral detail records over HTTP and reports the result
 * through stateController as a success or error UI state. The page value picks which page
 * requestListData loads: a refresh resets it to 1, any other call moves it forward by one first.
 */
package com.app.ui.activity.mail.viewmodel

import androidx.lifecycle.viewModelScope
import app.model6.IntegralDetailBean
import app.network.ApiUrls
import com.app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import user.UserManager

class MailJfmxViewModle : MailBaseViewModle() {
    val page = MutableStateFlow(1)
    fun requestListData(refresh: Boolean) {
        if (refresh) {
            page.value = 1;
        } else {
            // Advancing before the request means successive non-refresh calls walk forward, e.g.
            // page 3 becomes 4 and page 4 is requested.
            page.value = page.value + 1;
        }
        viewModelScope.launch {
            // The URL is the base, the user id, "/page/", then the page number, so page 2 ends in
            // "/page/2".
            RxHttp.get(ApiUrls.intregalsListUrl + UserManager.userInfo().userId + "/page/" + page.value.toString())

                .toAwait<List<IntegralDetailBean>>()
                .toFlow().catch {
                    // Any exception thrown by the request becomes an ErrorState.
                    stateController.emit(BaseViewModel.UiState.ErrorState(it))
                }.collect {
                    stateController.emit(BaseViewModel.UiState.SuccessState(it))
                }
        }
    }
}
