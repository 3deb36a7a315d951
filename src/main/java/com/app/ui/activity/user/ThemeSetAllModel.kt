/*
 * Fetches two lists of AdEntry items from the ads server with GET requests and pushes each result
 * into the shared stateController inherited from BaseViewModel. Each request is parsed by a
 * wrapped-response parser, turned into a one-value flow, and ends as either a SuccessState or an
 * ErrorState. Both methods emit into the same controller, so a collector sees results in
 * completion order.
 */
package com.app.ui.activity.user

import androidx.lifecycle.viewModelScope
import com.app.ui.base.BaseViewModel
import com.app.ui.base.BaseViewModel.UiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.model5.AdEntry
import app.network.ApiUrls
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import app.util2.AppHelper
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ThemeSetAllModel : BaseViewModel() {
    /***
     * 壁纸主题列表
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun getButtomData() {
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
               // The URL is the ads path plus the flavor suffix plus "/skinlist".
               // typeOf().javaType passes the full generic type, so the parser can build a list of
               // AdEntry.
               RxHttp.get(ApiUrls.adsPath + AppHelper.getFlavorSuffix() + "/skinlist")
                    .toAwait(BaseRxHttp.wrapResponseParser<MutableList<AdEntry>>(typeOf<MutableList<AdEntry>>().javaType))
                    .toFlow()
                   .catch {
                       // catch only sees failures from upstream, such as network or parse errors,
                       // and reports them as ErrorState.
                       stateController.emit(UiState.ErrorState(it))
                   }
                    .collect {
                        // Emits the parsed list once.
                        stateController.emit(UiState.SuccessState(it))
                    }
        }
    }

    /***
     * 热门壁纸列表
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun getGroupData() {
        viewModelScope.launch {
            // Same pipeline as getButtomData, but it calls "/skinhot" and parses into an
            // ArrayList.
            RxHttp.get(ApiUrls.adsPath + AppHelper.getFlavorSuffix() + "/skinhot")
                .toAwait(BaseRxHttp.wrapResponseParser<ArrayList<AdEntry>>(typeOf<ArrayList<AdEntry>>().javaType))
                .toFlow()
                .catch {
                    stateController.emit(UiState.ErrorState(it))
                }
                .collect {
                    stateController.emit(UiState.SuccessState(it))
                }
        }
    }

}
