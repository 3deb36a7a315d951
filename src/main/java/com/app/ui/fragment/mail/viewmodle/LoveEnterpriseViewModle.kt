/*
 * Fetches one page of the merchant list inside viewModelScope. A failed request or parse becomes
 * an error state, and a successful response goes to the inherited emitData.
 */
package com.app.ui.fragment.mail.viewmodle

import androidx.lifecycle.viewModelScope
import app.model6.LoveEnterpriseListBean
import app.model6.MailDataBase
import app.network.ApiUrls
import com.app.ui.activity.mail.viewmodel.MailBaseViewModle
import com.app.ui.base.BaseViewModel.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class LoveEnterpriseViewModle : MailBaseViewModle() {
    fun requestData(p: Int) {
        viewModelScope.launch{
            // Every call posts a JSON body with the same area_id of 61 and the caller's page
            // number, so only p changes between pages.
            RxHttp.postJson(ApiUrls.jxzyz_mail_merchants_list).add("area_id",61).add("p",p).
            toAwaitResponse<MailDataBase<LoveEnterpriseListBean>>().
            toFlow().
            catch {
                // Catches failures from the request and parsing, so the coroutine does not crash,
                // and reports them as ErrorState through stateController.
                stateController.emit(UiState.ErrorState(it))
            }.
            collect {
                emitData(result = it)
            }
        }
    }
}
