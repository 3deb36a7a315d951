/*
 * Loads the current user's shipping address list and passes it to the shared UI state flow.
 * requestListData posts the user id, parses the reply as a MailDataBase of AddressListBean and
 * hands it to the inherited emitData. A request failure goes to RequestErrorUtils and emits no
 * state.
 */
package com.app.ui.activity.mail.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.model6.AddressListBean
import app.model6.MailDataBase
import app.network.ApiUrls
import app.network.RequestErrorUtils
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import user.UserManager
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 *  地址管理页面逻辑
 */
class MailAddressListViewModle : MailBaseViewModle() {


    @OptIn(ExperimentalStdlibApi::class)
    fun requestListData() {
        viewModelScope.launch {
            RxHttp.postJson(ApiUrls.jxzyz_mail_shipaddress_list)
                .addAll("{\"zyz_id\":${UserManager.getInstance().userId}}")
                .toAwait(BaseRxHttp.wrapResponseParser<MailDataBase<AddressListBean>>(
                    typeOf<MailDataBase<AddressListBean>>().javaType)).toFlow()
                .catch {
                    RequestErrorUtils.showError(it)
                }.collect {
                    emitData(result = it)
                }
        }
    }



}
