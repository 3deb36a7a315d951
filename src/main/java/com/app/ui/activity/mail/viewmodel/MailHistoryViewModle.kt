/*
 * Backs the mail order history screen with a paged order list and a confirm-receipt action.
 * requestListData moves the shared page counter and posts to the order list URL with that page
 * number. Its result goes to emitData as Refresh or LoadMore, and any failure goes to
 * stateController. orderComfimRequest posts one order id and reports through orderConfirm: Empty
 * first, then Success or Error.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.app.ui.activity.mail.viewmodel

import androidx.lifecycle.viewModelScope
import app.ui.list.LoadType
import com.app.ui.base.BaseViewModel.UiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import model.BaseEntity
import app.model6.MailDataBase
import app.model6.OrderListBean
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
 * 历史订单
 */
class MailHistoryViewModle:MailBaseViewModle(){
    /**
     * Current page of the order list, starting at 1; the load type is chosen from it when each
     * result arrives.
     */
    val page=MutableStateFlow<Int>(1)
    //确认签收
    val orderConfirm = MutableSharedFlow<UiState>()
    /**订单确认接口 */
    public fun orderComfimRequest(order_id:String){
        viewModelScope.launch{
            // Empty is sent before the request so collectors can clear an earlier result before
            // the new Success or Error arrives.
            orderConfirm.emit(UiState.Empty)
            RxHttp.postJson(ApiUrls.jxzyz_mail_order_confirm)
                .add("order_id",order_id)
                .toAwait<BaseEntity>(BaseRxHttp.wrapResponseParser(typeOf<BaseEntity>().javaType))
                .toFlow()
                .catch { e->
                    RequestErrorUtils.err(e)
                    // The error is first handed to RequestErrorUtils.err, then also sent to the
                    // screen as an ErrorState.
                    orderConfirm.emit(UiState.ErrorState(e))
                }.collect{
                    it.setError(order_id)
                    orderConfirm.emit(UiState.SuccessState(it))
                }
        }
    }


    /**请求列表数据 首次 加载 */
    public fun requestListData(refresh:Boolean){
       viewModelScope.launch{
           // A refresh resets the page to 1; otherwise the page goes up by one, so page 1 becomes
           // 2.
           if(refresh) page.value=1 else page.value+=1
           // The page number is added to the path as "/p/N", so page 2 requests orderListUrl +
           // "/p/2".
           RxHttp.postJson(ApiUrls.orderListUrl+"/p/"+page.value.toString())
               .add("zyz_id",UserManager.getInstance().getZyzId())
               .toAwait<MailDataBase<OrderListBean>>(BaseRxHttp.wrapResponseParser(typeOf<MailDataBase<OrderListBean>>().javaType))
                .toFlow()
                .catch { e->
                     stateController.emit(UiState.ErrorState(e))
                }.collect{
                    // Page 1 is sent as Refresh, and any later page as LoadMore for appending.
                    emitData(result = it, loadType =
                        if (page.value==1)LoadType.Refresh else LoadType.LoadMore)
                }
       }
    }
}
