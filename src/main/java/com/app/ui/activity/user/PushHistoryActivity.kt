/*
 * Shows a paged list of push history entries with pull-to-refresh and load-more, and opens an
 * entry when it is tapped. The activity registers itself as the recycler view's refresh, load-more
 * and click listener, and each of those asks the view model for a Refresh or LoadMore page.
 * Results come back through the view model's state flow, which StateCollector applies to the
 * adapter and the state view. The companion extensions let that collector reach the private
 * adapter and the activity's state-view calls.
 */
package com.app.ui.activity.user

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.PushHistoryAdapter
import app.binding.UserPushHistoryMainBinding
import app.core.flowOnSingleLifecycle
import com.app.ui.base.BaseBindingActivity
import app.ui.list.LoadType
import app.util2.AppHelper
import kotlinx.coroutines.launch
import me.jingbin.library.ByRecyclerView

class PushHistoryActivity :
    BaseBindingActivity<UserPushHistoryMainBinding, PushHisoryModel, String>(),
    ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener,
    ByRecyclerView.OnItemClickListener {

    private val adapter: PushHistoryAdapter by lazy { PushHistoryAdapter() }

    override fun createViewModel() = PushHisoryModel()

    override fun inflateBinding(inflater: LayoutInflater?): UserPushHistoryMainBinding {
        // Throws if the inflater is null.
        return UserPushHistoryMainBinding.inflate(inflater!!)
    }

    override fun onBindingReady() {
        super.onBindingReady()
        setupRecyclerView()
        // Reusing the empty-layout handler starts the first load, because it requests a Refresh
        // page and shows the loading view.
        onEmptyLayoutClick()
    }

    private fun setupRecyclerView() {
        attachStateViewTo(binding.recyclerView)
        binding.recyclerView.apply {
            adapter = this@PushHistoryActivity.adapter
            setOnRefreshListener(this@PushHistoryActivity)
            setOnLoadMoreListener(this@PushHistoryActivity)
            layoutManager = LinearLayoutManager(this@PushHistoryActivity)
            setOnItemClickListener(this@PushHistoryActivity)
        }
    }

    override fun onEmptyLayoutClick() {
        super.onEmptyLayoutClick()
        viewModel.getListData(LoadType.Refresh)
        showLoading()
    }

    override fun isStateViewEnabled() = true

    override fun onLoadMore() = viewModel.getListData(LoadType.LoadMore)
    override fun onRefresh() = viewModel.getListData(LoadType.Refresh)

    override fun onClick(view: View?, position: Int) {
        val item = adapter.getItemData(position)
        // Group rows are day headers inserted by StateCollector, so tapping one does nothing.
        if (!item.group) {
            AppHelper.openByType(item.type, item.param, this, false)
        }
    }

    override fun onViewModelReady() {
        lifecycleScope.launch {
            // Each state the view model emits is handed to StateCollector, which updates the list
            // and the state view.
            viewModel.stateController.flowOnSingleLifecycle(lifecycle)
                .collect(StateCollector(this@PushHistoryActivity))
        }
    }

    override fun getTitleText() = "推送历史"

    // Accessors used by StateCollector
    companion object {
        /**
         * These are declared in the companion so that code outside the class can reach the private
         * adapter and the activity's state-view members.
         */
        fun PushHistoryActivity.adapterOf() = adapter
        fun PushHistoryActivity.onListLoaded() = showContent()
        fun PushHistoryActivity.showErrorState() = showError()
        fun PushHistoryActivity.showLoadingState() = showLoading()
        fun PushHistoryActivity.showEmptyState() = showEmpty()
    }
}
