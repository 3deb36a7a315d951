/*
 * Shows a paged list of recently visited articles with pull-to-refresh and load-more, and groups
 * the articles under inserted date-marker rows. Loads are requested through
 * FootmarkModel.getListData. collet consumes the model's stateController flow and maps each
 * UiState either to the list or to a loading, empty or error state view. Each successful result
 * list is changed in place: a marker NewsArticle is inserted wherever the formatted day changes,
 * and then the whole list is appended to the adapter. Item clicks on marker rows are ignored.
 */
package com.app.ui.activity.user

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.ui.adapter.user.FootMarkListAdapter
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel.UiState
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView
import com.melnefen.wmjx.R
import app.binding.UserFootmarkBinding
import app.core.flowOnSingleLifecycle
import kotlinx.coroutines.launch
import app.article.NewsArticle
import app.ui.list.LoadType
import app.util2.AppHelper

/**
 * 最近访问的文章
 */
class FootMarkActivity : BaseBindingActivity<UserFootmarkBinding, FootmarkModel, String>(),
    SuperRecyclerView.LoadingListener, SuperBaseAdapter.OnItemClickListener<NewsArticle>,
    SuperBaseAdapter.OnChildClickCallback {

    /**
     * Built on first access, which happens in onBindingReady when it is set on the recycler view.
     */
    private val adapter: FootMarkListAdapter by lazy {
        FootMarkListAdapter(this)
    }

    override fun onBindingReady() {
        super.onBindingReady()
        attachStateViewTo(binding.refreshLayout)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setLoadMoreEnabled(true)
        binding.recyclerView.setRefreshEnabled(true)
        binding.recyclerView.setLoadingListener(this)

        binding.recyclerView.setRefreshProgressStyle(22)
        binding.recyclerView.setLoadingMoreProgressStyle(0)
        binding.recyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter.setOnItemClickListener(this)
        adapter.setOnChildClickCallback(this)
        // Reuses the retry path to start the first refresh and show the loading view once the list
        // is wired up.
        onEmptyLayoutClick()
    }

    /**
     * A retry from the empty or error layout always restarts from page one.
     */
    override fun onEmptyLayoutClick() {
        super.onEmptyLayoutClick()
        viewModel.getListData(LoadType.Refresh)
        showLoading()
    }

    override fun createViewModel(): FootmarkModel {
        return FootmarkModel()
    }

    override fun collet() {
        lifecycleScope.launch {
            viewModel.stateController
                .flowOnSingleLifecycle(lifecycle)
                .collect {
                    // Every state ends both the refresh and the load-more indicator, so whichever
                    // one is running stops. Empty and Error show a state view only when nothing is
                    // loaded, so earlier pages stay visible after a failed load-more.
                    binding.recyclerView.refreshComplete()
                    binding.recyclerView.loadMoreComplete()
                    when (it) {
                        is UiState.Empty -> {
                            if (adapter.getDataCount() == 0) {
                                showEmpty()
                            }
                        }
                        is UiState.ErrorState -> {
                            if (adapter.getDataCount() == 0) {
                                showError()
                            }
                        }
                        is UiState.Loading -> {
                            showLoading()
                        }
                        is UiState.SuccessState<*> -> {
                            // A refresh replaces the list, so the old rows are dropped before the
                            // new page is merged.
                            if (it.refresh == LoadType.Refresh) {
                                adapter.clearData()
                            }
                            // If the result is not an ArrayList, this yields null and the merge is
                            // skipped, which falls through to the empty check below.
                            val data = it.stateData as? ArrayList<NewsArticle>
                            data?.let {

                                // Opens a fresh list with a marker row dated like the first item,
                                // so the loop below always has a last adapter row to compare
                                // against when i is 0.
                                if (it.isNotEmpty() && adapter.getDataCount() == 0) {
                                    binding.recyclerView.reset()
                                    val article = NewsArticle()
                                    article.setFootMarkTime(true)
                                    article.setIntime(it[0].getIntime())
                                    adapter.addData(article)
                                }

                                ///运行到这里，说明adapter存在至少一个论子，即itemCount必然存在

                                var i = 0
                                // Walks the incoming list while inserting markers into it.
                                // Example: A and B fall on one day and C on the next, after a
                                // header for A's day. At i=0 and i=1 the days match. At i=2 C
                                // differs from B, so a marker goes in at index 2, i skips to 4,
                                // and the loop ends at the new size 4, giving A, B, marker, C.
                                while (i < it.size) {
                                    val currentTime = AppHelper.formatMillis(it[i].getIntime() * 1000, "yyyy.MM.dd")
                                    // For the first incoming item, the previous day comes from the
                                    // last adapter row. That row is either the marker just added
                                    // or the tail of an earlier page, so a page that continues the
                                    // same day gets no duplicate marker. Times are multiplied by
                                    // 1000 before formatting to day precision.
                                    val prevTime =
                                        if (i == 0) AppHelper.formatMillis(
                                            adapter.getItem(adapter.itemCount - 1).getIntime() * 1000,
                                            "yyyy.MM.dd"
                                        )!! else AppHelper.formatMillis(it[i - 1].getIntime() * 1000, "yyyy.MM.dd")!!
                                    //若时间没有发生跳转，则不需要添加显示时间的控件
                                    if (prevTime != currentTime) {
                                        val article = NewsArticle()
                                        article.setFootMarkTime(true)
                                        article.setIntime(it[i].getIntime())
                                        it.add(i, article)
                                        // step over the inserted date marker
                                        i++
                                    }
                                    i++
                                }
                                // An empty page tells the list there is nothing more to load. A
                                // nonempty page is appended after any refresh clear above.
                                if (it.isEmpty()) {
                                    binding.recyclerView.setNoMore(true)
                                } else {
                                    adapter.addData(it)
                                    showContent()
                                }
                            }
                            // Covers a refresh that cleared the adapter and brought nothing usable
                            // back.
                            if (adapter.getDataCount() == 0) {
                                showEmpty()
                            }
                        }
                    }
                }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater?): UserFootmarkBinding {
        return UserFootmarkBinding.inflate(inflater!!)
    }

    /**
     * Load-more asks the model for the next page, while onRefresh below restarts at page one.
     */
    override fun onLoadMore() {
        viewModel.getListData(LoadType.LoadMore)
    }

    override fun onRefresh() {
        viewModel.getListData(LoadType.Refresh)
    }

    override fun isStateViewEnabled(): Boolean = true


    /**
     * Marker rows carry only a time, so clicks on them open nothing.
     */
    override fun onItemClick(view: View, data: NewsArticle, position: Int) {
        if (data.isFootMarkTime()) return
        AppHelper.openNewsItem(data, this)
    }

    override fun onItemChildClick(adapter: SuperBaseAdapter<*>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.player_container -> {
                // Looks the article up by position in the adapter's data, because the callback
                // supplies only a position. A null data list or entry opens nothing.
                this.adapter.data?.get(position)?.let {
                    AppHelper.openNewsItem(it, this)
                }
            }
        }
    }
}
