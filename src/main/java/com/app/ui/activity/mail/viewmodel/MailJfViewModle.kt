/*
 * Loads the points record of the current user. requestData posts the user's zyz id to the points
 * query endpoint and parses the reply as MailObjectDataBase<MailUserBean>. It then hands the reply
 * to the base class's emitData. Failures go only to RequestErrorUtils.err, so no error state
 * reaches the screen.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.app.ui.activity.mail.viewmodel

import androidx.lifecycle.viewModelScope
import app.model6.MailObjectDataBase
import app.model6.MailUserBean
import app.network.ApiUrls
import app.network.RequestErrorUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import user.UserManager
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 积分查询
 */
class MailJfViewModle: MailBaseViewModle(){
    /**求列表数据 首次 加载 */
    public fun requestData(){
        // The request runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch{
            RxHttp.postJson(ApiUrls.jxzyz_mail_integral_query).add("zyz_id",UserManager.getInstance().getZyzId())
                .toAwait<MailObjectDataBase<MailUserBean>>(BaseRxHttp.wrapResponseParser(typeOf<MailObjectDataBase<MailUserBean>>().javaType))
                .toFlow()
                .catch { e-> RequestErrorUtils.err(e) }
                .collect{ emitData(result = it) }
        }
    }
}
