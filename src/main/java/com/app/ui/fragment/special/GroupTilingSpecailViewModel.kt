/*
 * Fetches a topic's banner ads and a group's news pages, each in its own viewModelScope coroutine.
 * Each launch is independent, so results are emitted in the order the requests finish, not the
 * order of the calls.
 */
package com.app.ui.fragment.special

import androidx.lifecycle.viewModelScope
import com.app.ui.base.BaseViewModel
import app.model5.AdEntry
import app.article.NewsArticle
import app.network.ApiUrls
import app.util2.AppHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse
import java.util.ArrayList

class GroupTilingSpecailViewModel : BaseViewModel() {
    // Banner results go here, list results go to the base stateController
    val bannerState = MutableSharedFlow<UiState>()

     fun loadBanner(topicid:Int) {
        viewModelScope.launch {
            // The banner path joins the ads base path, the flavor suffix and the topic id.
            RxHttp.get(ApiUrls.adsPath + AppHelper.getFlavorSuffix() + "/sp_show_1_${topicid}")
                .toAwaitResponse<ArrayList<AdEntry>>()
                .toFlow()
                .catch {
                    bannerState.emit(UiState.SuccessState(it))
                }
                .collect {
                    bannerState.emit(UiState.SuccessState(it))
                }
        }

    }

    fun loadListData(id: Int, ggid: Int, pos: Int) {
        viewModelScope.launch {
            // The path embeds the special id, the group id and pos.
            RxHttp.get(ApiUrls.newsPath + "specials/$id/$ggid/news/20-$pos")
                .toAwaitResponse<ArrayList<NewsArticle>>()
                .toFlow()
                .catch {
                    stateController.emit(UiState.SuccessState(it))
                }
                .collect {

                    // Wrapping the page with ggid lets the collector tell which group the articles
                    // belong to.
                    stateController.emit(UiState.SuccessState(GroupListData(it,ggid)))
                }
        }
    }


}
