/*
 * Loads three Region2 lists (departments, cities, business) and hands them together to a caller's
 * callback. Each private loader sends a GET and substitutes an empty list on any error, so the
 * callback still runs when requests fail.
 */
package app.viewmodel.wz

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.Region2
import app.network.ApiUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rxhttp.async
import rxhttp.onErrorReturnItem
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class WzDetailViewModel : ViewModel() {
    private suspend fun business(scope: CoroutineScope): ArrayList<Region2> {
        return RxHttp.get(ApiUrls.businessUrl)
            .toAwait<ArrayList<Region2>>()
            .onErrorReturnItem(arrayListOf())
            .async(scope)
            .await()
    }

    private suspend fun cityList(scope: CoroutineScope): ArrayList<Region2> {
        return RxHttp.get(ApiUrls.cityListUrl)
            .toAwait<ArrayList<Region2>>()
            .onErrorReturnItem(arrayListOf())
            .async(scope)
            .await()
    }

    private suspend fun department(scope: CoroutineScope): ArrayList<Region2> {
        return RxHttp.get(ApiUrls.departmentUrl)
            .toAwait<ArrayList<Region2>>()
            .onErrorReturnItem(arrayListOf())
            .async(scope)
            .await()
    }

    fun blockCall(block: (group1: ArrayList<Region2>, group2: ArrayList<Region2>, group3: ArrayList<Region2>) -> Unit) {
        viewModelScope.launch {
            // Each loader awaits its own request before returning, so the three requests run one
            // after another, in this order, rather than concurrently.
            val group1 = department(viewModelScope)
            val group2 = cityList(viewModelScope)
            val group3 = business(viewModelScope)
            // Runs inside viewModelScope, so the callback is skipped if the ViewModel is cleared
            // first.
            block(group1, group2, group3)
        }
    }
}
