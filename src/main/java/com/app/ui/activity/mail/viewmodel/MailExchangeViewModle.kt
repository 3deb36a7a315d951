/*
 * Sends two POST requests from viewModelScope: one loads the current user's shipping address list
 * and passes the result to the inherited emitData, the other submits an exchange and reports its
 * outcome through responeExchange. Each request becomes a flow whose errors are shown by
 * RequestErrorUtils before collection.
 */
package com.app.ui.activity.mail.viewmodel

import androidx.lifecycle.viewModelScope
import app.model6.AddressListBean
import app.model6.MailDataBase
import app.model7.ExchangeResponse
import app.net.JsonUtils
import app.network.ApiUrls
import app.network.RequestErrorUtils
import user.UserManager
import com.app.ui.base.BaseViewModel.UiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import model.BaseEntity
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp

class MailExchangeViewModle:MailBaseViewModle() {
    /**
     * 兑换数据
     */
    val responeExchange = MutableSharedFlow<UiState>()

    /**
     * 获取收货地址列表
     */
    fun requstAddressListData(){
        viewModelScope.launch {
            // The body is built by string interpolation, so the user id goes in unquoted; an id of
            // 42 gives {"zyz_id":42}.
            val jsonString="{\"zyz_id\":${UserManager.getInstance().getUserId()}}"
            val builder=RxHttp
                .postJson(ApiUrls.shipAddressListUrl)
                .addAll(jsonString)
                .toAwait<MailDataBase<AddressListBean>>()
            // A failure is shown and swallowed here, so emitData is not called for it.
            builder.toFlow().catch {
                RequestErrorUtils.showError(it)
            }.collect {
                emitData(result = it)
            }
        }
    }

    /**
     * 兑换礼品
     */
    fun requstExchangeData(bean: ExchangeResponse){
        viewModelScope.launch {
            // Empty is emitted before the request, so collectors see a reset state before any
            // result.
            responeExchange.emit(UiState.Empty)
            val builder=RxHttp
                .postJson(ApiUrls.goodsExchangeUrl)
                .addAll(JsonUtils.toJson(bean))
                .toAwait<BaseEntity>()

            builder.toFlow().catch {
                RequestErrorUtils.showError(it)
                // Unlike the address request, a failed exchange also reaches collectors, as
                // ErrorState.
                responeExchange.emit(UiState.ErrorState(it))

            }.collect {
               responeExchange.emit(UiState.SuccessState(it))
            }
        }
    }
}
