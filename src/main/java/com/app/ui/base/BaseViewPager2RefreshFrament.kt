/*
 * Extends the ViewPager2 page base with a pull-to-refresh list: a SuperRecyclerView found by id, a
 * subclass-supplied adapter, and a page counter. onRefresh resets pageNum to 1 and onLoadMore
 * increments it, then both call requestData, which subclasses override to emit states into the
 * view model's stateController. The collector started in onViewModelReady stops both spinners on
 * every state. On page 1 it clears the adapter, appends list payloads, toggles no-more, and
 * switches between the content, empty, loading and error views.
 */
package com.app.ui.base

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView
import com.melnefen.wmjx.R
import app.core.flowOnSingleLifecycle
import kotlinx.coroutines.launch

abstract class BaseViewPager2RefreshFrament<E,T : ViewBinding, VM : BaseViewModel> : BaseViewPager2Fragment<T, VM>(),
    SuperRecyclerView.LoadingListener, SuperBaseAdapter.OnItemClickListener<E> {

    protected lateinit var mRefreshView: SuperRecyclerView
    protected val refreshView: SuperRecyclerView get() = mRefreshView
    protected lateinit var adapter: SuperBaseAdapter<E>

    /**
     * One-based page index read by the success handler; at 1 the adapter is cleared before new
     * rows are added.
     */
    protected var pageNum = 1


    override fun onViewModelReady() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateController.flowOnSingleLifecycle(viewLifecycleOwner.lifecycle).collect {
                // Both spinners stop on every state, including Loading.
                mRefreshView.refreshComplete()
                mRefreshView.loadMoreComplete()
                when (it) {
                    BaseViewModel.UiState.Empty -> {
                        showEmptyState()
                    }
                    BaseViewModel.UiState.Loading -> {
                        // Loading, error and non-list success states only replace the whole view
                        // when there are no rows yet, so a failed load-more keeps the existing
                        // list visible.
                        if (adapter.itemCount == 0) {
                            showLoading()
                        }
                    }
                    is BaseViewModel.UiState.ErrorState -> {
                        if (adapter.itemCount == 0) {
                            showErrorState()
                        }
                    }
                    is BaseViewModel.UiState.SuccessState<*> -> {
                        if (pageNum == 1){
                            // Clearing waits for a success, so old rows stay on screen during a
                            // refresh until the new first page arrives.
                            adapter.clearData()
                        }
                        // 处理成功状态下的逻辑
                        val data = it.stateData
                        if (data is List<*>){
                            if (data.isNotEmpty()){
                                mRefreshView.setNoMore(false)
                                mRefreshView.setLoadMoreEnabled(true)
                                // Unchecked cast; list elements are assumed to be E.
                                val mData = data as List<E>
                                adapter.addData(mData)
                                showContentState()
                            }else {
                                // An empty page marks the end. For example, a load-more that moves
                                // pageNum to 3 and receives an empty list keeps pages 1 and 2 and
                                // shows no-more. An empty page 1 clears the adapter and shows the
                                // empty state.
                                mRefreshView.setNoMore(true)
                                if (adapter.itemCount == 0) {
                                    showEmptyState()
                                }
                            }
                        }else {
                            // A success payload that is not a List is handled like an error when
                            // nothing is shown yet.
                            if (adapter.itemCount == 0) {
                                showErrorState()
                            }
                        }
                    }
                }
            }
        }
    }

    protected fun initRefresh(refreshEnable:Boolean = true, loadMoreEnable:Boolean = true) {
        // The binding's layout must contain a SuperRecyclerView with id recycle_id; call this only
        // after onCreateView has set the binding.
        mRefreshView = binding.root.findViewById(R.id.recycle_id)
        mRefreshView.apply {

            setRefreshEnabled(refreshEnable)
            setLoadMoreEnabled(loadMoreEnable)
            // 设置刷新监听器
            setLoadingListener(this@BaseViewPager2RefreshFrament)
            setRefreshProgressStyle(22)
            setLoadingMoreProgressStyle(0)
            setArrowImageView(R.mipmap.ic_pulltorefresh_arrow)
            setLifecycleOwner(this@BaseViewPager2RefreshFrament)

        }
        // The click listener is attached only if the subclass assigned adapter before calling
        // initRefresh; otherwise onItemClick is not wired here.
        if (this::adapter.isInitialized){
            adapter.setOnItemClickListener(this@BaseViewPager2RefreshFrament)
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh() {
        pageNum = 1
        requestData()
    }

    /**
     * 加载更多
     */
    override fun onLoadMore() {
        // The counter advances before the request, so requestData reads the next page number; for
        // example, 1 becomes 2.
        pageNum++
        requestData()
    }

    /**
     * 请求数据
     */
    override fun requestData() {

    }


    override fun onItemClick(pView: View?, pData: E, pPosition: Int) {

    }

    /** Loads the first page. */
    protected open fun loadData() {
        requestData()
    }

    /** Marks the data as loaded, as LazyLoadFragment does after loadData. */
    protected open fun afterLoadData() {
        // dataLoaded comes from the superclass and is separate from dataLoaded2, which gates
        // onFirstVisible.
        dataLoaded = true
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
