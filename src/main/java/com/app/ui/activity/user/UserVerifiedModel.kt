package com.app.ui.activity.user

import androidx.lifecycle.viewModelScope
import app.network.ApiUrls
import app.network.UserVerifiedResponseParser
import com.app.bean.user.VerifiedError
import com.app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp

/**
 * 实名认证: sends the user's mobile, ID card number and name for checking. Empty is emitted while
 * the request runs, then the server's answer or the error.
 */
class UserVerifiedModel : BaseViewModel() {

    fun verifyDataRequest(mobile: String?, idCard: String, name: String) {
        viewModelScope.launch {
            stateController.emit(UiState.Empty)
            RxHttp.postJson(ApiUrls.usersPath + "/verified")
                .add("mobile", mobile)
                .add("id_card", idCard)
                .add("name", name)
                .toAwait(UserVerifiedResponseParser<VerifiedError>(VerifiedError::class.java))
                .toFlow()
                .catch { stateController.emit(UiState.ErrorState(it)) }
                .collect { stateController.emit(UiState.SuccessState(it)) }
        }
    }
}
