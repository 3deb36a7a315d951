/*
 * Loads the current user's service history in a single request, with no paging, and publishes the
 * outcome through stateController.
 */
package com.app.ui.activity.mail.viewmodel

import androidx.lifecycle.viewModelScope
import app.model6.ServicesHistoryBean
import app.network.ApiUrls
import com.app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import user.UserManager

class MailSevicesHistoryViewModle : BaseViewModel() {
    fun requestListData() {
        viewModelScope.launch {
            // The user id is appended straight onto dakaListsUrl, with no separator added here.
            RxHttp.get(ApiUrls.dakaListsUrl + UserManager.userInfo().userId)
                .toAwait<List<ServicesHistoryBean>>()
                .toFlow().catch {
                    // Request failures become an ErrorState rather than being thrown.
                    stateController.emit(BaseViewModel.UiState.ErrorState(it))
                }.collect {
                    // A null result emits Loading instead of success or error.
                    if (it != null) {
                        stateController.emit(BaseViewModel.UiState.SuccessState(it))
                    } else {
                        stateController.emit(BaseViewModel.UiState.Loading)
                    }
                }
        }
    }
}
