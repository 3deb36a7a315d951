/*
 * Applies each UiState from the push history view model to PushHistoryActivity's list and state
 * view. Successful pages are merged into the adapter, with header rows inserted wherever the day
 * changes. Empty, error and loading states switch the state view only when the list has nothing to
 * show. Activity internals are reached through the companion extensions imported from
 * PushHistoryActivity.
 */
package com.app.ui.activity.user

import com.app.bean.user.PushHistoryData
import com.app.ui.activity.user.PushHistoryActivity.Companion.adapterOf
import com.app.ui.activity.user.PushHistoryActivity.Companion.onListLoaded
import com.app.ui.activity.user.PushHistoryActivity.Companion.showEmptyState
import com.app.ui.activity.user.PushHistoryActivity.Companion.showErrorState
import com.app.ui.activity.user.PushHistoryActivity.Companion.showLoadingState
import com.app.ui.base.BaseViewModel.UiState
import app.ui.list.LoadType
import app.util2.AppHelper
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val activity: PushHistoryActivity) : FlowCollector<UiState> {
    private suspend fun handleState(state: UiState) {
        val recyclerView = activity.binding.recyclerView
        // Both indicators are stopped before any branch, so a refresh or load-more spinner never
        // stays on, whatever the result.
        recyclerView.loadMoreComplete()
        recyclerView.setRefreshing(false)
        when (state) {
            is UiState.SuccessState<*> -> {
                // A Refresh replaces the list, so the old rows are cleared before the new page is
                // merged.
                if (state.refresh == LoadType.Refresh) activity.adapterOf().clearData()
                (state.stateData as? ArrayList<PushHistoryData>)?.let { list ->
                    if (list.isNotEmpty() && activity.adapterOf().itemCount == 0) {
                        // When the list starts empty, a header for the first item's day is added
                        // first; this also gives the i == 0 comparison below a last row to read.
                        PushHistoryData(group = true).apply {
                            intime = list[0].intime
                        }.also { activity.adapterOf().addData(it) }
                    }
                    // Insert a group header whenever the day changes
                    val nl = ArrayList<PushHistoryData>()
                    for ((i, it) in list.withIndex()) {
                        // intime is multiplied by 1000, so it is treated as seconds, and rows are
                        // compared by calendar day only.
                        val time = AppHelper.formatMillis(it.intime * 1000, "yyyy.MM.dd")
                        val compare = if (i == 0) AppHelper.formatMillis(activity.adapterOf().getItemData(activity.adapterOf().itemCount - 1).intime * 1000, "yyyy.MM.dd")
                        else AppHelper.formatMillis(list[i-1].intime * 1000, "yyyy.MM.dd")
                        // For example, a page whose third item falls on a later day than its
                        // second item becomes item, item, header, item in nl.
                        if (compare != time) {
                            PushHistoryData(group = true).apply {
                                intime = list[i].intime
                                nl.add(this)
                            }
                        }
                        nl.add(it)
                    }
                    // An empty page marks the end of load-more; otherwise the built rows, headers
                    // included, are appended.
                    if (list.isEmpty()) recyclerView.loadMoreEnd() else {
                        recyclerView.loadMoreComplete()
                        activity.adapterOf().addData(nl)
                    }
                    activity.onListLoaded()
                }
                // A success that leaves the list empty ends in the same state as an Empty result.
                if (activity.adapterOf().itemCount == 0) activity.showEmptyState()
            }

            is UiState.Empty -> activity.showEmptyState()

            is UiState.ErrorState -> if (activity.adapterOf().itemCount == 0) activity.showErrorState() else recyclerView.loadMoreFail()

            is UiState.Loading -> if (activity.adapterOf().itemCount == 0) activity.showLoadingState()
        }
    }

    override suspend fun emit(value: UiState) {
        handleState(value)
    }
}
