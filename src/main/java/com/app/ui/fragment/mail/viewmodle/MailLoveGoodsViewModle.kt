/*
 * Requests one page of mail goods for the current user, optionally narrowed by merchant or person
 * id. The result goes to emitData, and failures become ErrorState.
 */
package com.app.ui.fragment.mail.viewmodle

import androidx.lifecycle.viewModelScope
import app.model6.LiveGoodsListBean
import app.model6.MailDataBase
import app.model7.LiveGoodsListResponse
import app.net.JsonUtils
import app.network.ApiUrls
import com.app.ui.activity.mail.viewmodel.MailBaseViewModle
import com.app.ui.base.BaseViewModel.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse
import user.UserManager

class MailLoveGoodsViewModle : MailBaseViewModle() {

    /**
     * Both ids default to empty strings, and those are sent as they are in the request body.
     */
    fun requestListData(page:Int, merchants_id: String = "", person_id: String = ""){
        viewModelScope.launch {
            // The page number goes into the URL path as /p/{page}, not into the body. The body is
            // a LiveGoodsListResponse turned into JSON and added with addAll, carrying the uid
            // read from UserManager at call time.
            RxHttp.postJson(ApiUrls.mailGoodsList+"/p/${page}").addAll(
                JsonUtils.toJson(
                    LiveGoodsListResponse(UserManager.getInstance().uid, merchants_id = merchants_id, person_id = person_id)
                )
            ).toAwaitResponse<MailDataBase<LiveGoodsListBean>>().toFlow().catch {
                // A failure here only emits ErrorState and is not shown through RequestErrorUtils.
                stateController.emit(UiState.ErrorState(it))
            }.collect {
                emitData(result = it)
            }

        }
    }

}
