/*
 * Loads one page of the person list the same way as the merchant list. The body holds area_id 61
 * and page p, the reply is parsed as MailDataBase<LovePensionListBean>, and it is passed to
 * emitData.
 */
package com.app.ui.fragment.mail.viewmodle

import androidx.lifecycle.viewModelScope
import app.model6.LovePensionListBean
import app.model6.MailDataBase
import app.network.ApiUrls
import app.network.RequestErrorUtils
import com.app.ui.activity.mail.viewmodel.MailBaseViewModle
import com.app.ui.base.BaseViewModel.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class LovePersonViewModle : MailBaseViewModle() {
    fun requestData(p: Int) {
        viewModelScope.launch{
            RxHttp.postJson(ApiUrls.jxzyz_mail_person_list).add("area_id",61).add("p",p).
            toAwaitResponse<MailDataBase<LovePensionListBean>>().
            toFlow().
            catch {
                // A failure is first shown through RequestErrorUtils and then emitted as
                // ErrorState. The merchant and goods models only emit the state.
                RequestErrorUtils.showError(it)
                stateController.emit(UiState.ErrorState(it))
            }.
            collect {
                // Runs only when the request succeeds, and passes the whole MailDataBase wrapper
                // on.
                emitData(result = it)
            }
        }
    }

}
