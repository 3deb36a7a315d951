/*
 * Backs the goods detail page: it fetches one goods detail and the user's points balance, and
 * holds a purchase quantity. requestData(gId) caches each reply in saveDetail and also emits it
 * through emitData. requestData() only writes the balance into allJf and never touches the state
 * flow.
 */
package com.app.ui.activity.mail.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.model6.GoodsDetailBean
import app.model6.MailObjectDataBase
import app.model6.MailUserBean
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
 *  商品详情页面逻辑
 */
class MailDetailViewModle : MailBaseViewModle() {


    val allJf = MutableStateFlow<Int>(0)
    val addNum = MutableStateFlow<Int>(1)
    /**
     * Starts with a placeholder detail of empty strings and 0, so readers see a non-null value
     * before the first reply arrives.
     */
    val saveDetail = MutableStateFlow<MailObjectDataBase<GoodsDetailBean>?>(MailObjectDataBase(
        GoodsDetailBean("","","","","","",0)))

    fun addNum() {
        addNum.value += 1

    }

    /**
     * The quantity never drops below 1: from 2 a decrement gives 1, and at 1 it is ignored.
     */
    fun delNum() {
        if (addNum.value <= 1) {
        } else {
            addNum.value -= 1

        }
    }


    @OptIn(ExperimentalStdlibApi::class)
    fun requestData(
        gId: String?
    ) {
        viewModelScope.launch {
            RxHttp.postJson(ApiUrls.jxzyz_mail_goods_detail)
                .add("g_id", gId)
                .toAwait(BaseRxHttp.wrapResponseParser<MailObjectDataBase<GoodsDetailBean>>(
                    typeOf<MailObjectDataBase<GoodsDetailBean>>().javaType)).toFlow()
                .catch {
                    RequestErrorUtils.showError(it)
                }.collect {
                    // Cached before emitting, so the latest reply is readable from saveDetail even
                    // when its status is not a success.
                    saveDetail.value=it
                    emitData(result = it)
                }
        }
    }



    @OptIn(ExperimentalStdlibApi::class)
    fun requestData(
    ) {
        viewModelScope.launch {
            RxHttp.postJson(ApiUrls.jxzyz_mail_integral_query)
                .add("zyz_id", UserManager.getInstance().userId)
                .toAwait(BaseRxHttp.wrapResponseParser<MailObjectDataBase<MailUserBean>>(
                    typeOf<MailObjectDataBase<MailUserBean>>().javaType)).toFlow()
                .catch {
                    RequestErrorUtils.showError(it)
                }.collect {
                    it?.let {
                        if(it.data!=null){
                            allJf.value = it.data.integral
                        }else{
                            // A reply without data resets the balance to 0 instead of keeping an
                            // earlier value.
                            allJf.value = 0

                        }

                    }
                }
        }
    }


}
