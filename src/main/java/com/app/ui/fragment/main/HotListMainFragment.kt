/*
 * Shows a hot-list screen with a horizontal tab strip above a vertical list, both filled from
 * three view-model flows. onFirstVisible requests the tab group. When that succeeds, the tabs are
 * built, the per-tab cache is reset and the selected tab's detail is requested. The detail either
 * fills a flat news list or expands grouped columns into a title row, items and an action row per
 * column. Action rows with gtype -1 request further pages that addDataAfter splices into their
 * column, while flat lists grow through load-more. The arguments Bundle is shared state: "param"
 * holds the group key, "id" the current tab, and each tab id also stores that tab's isFull flag.
 */
package com.app.ui.fragment.main

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article.NewsArticle
import app.binding.HotlistBinding
import app.core.getExceptionHandler
import app.core.initFooter
import app.core.initHeader
import app.list.TabAdapter
import column.ColumnsResponse
import app.model5.ContentItem
import com.app.ui.adapter.special.HotListSpecialAdapter
import com.app.ui.base.BaseViewModel.UiState
import com.app.ui.base.BaseViewPager2RefreshFrament
import app.ui.common.ClickGuard
import app.util2.AppHelper
import app.util2.PhotoItem
import com.app.ThisAppApplication
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter
import com.melnefen.wmjx.R
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import listener.RefreshLoadMoreListener
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.jingbin.library.ByRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pager.PageData

/**
 * 热点榜单
 */
class HotListMainFragment : BaseViewPager2RefreshFrament<NewsArticle, HotlistBinding, HotListMainViewModel>(),
    ByRecyclerView.OnItemClickListener, BetterSmartRefreshLayout.AutoCompleteRefreshListener,
    RefreshLoadMoreListener {
    companion object {
        @JvmStatic
        fun getInstance(param1: String?): HotListMainFragment {
            val fragment = HotListMainFragment()
            val args = Bundle()
            args.putString("param", param1)
            fragment.setArguments(args)
            return fragment
        }
    }

    private val tabAdapter: TabAdapter by lazy { TabAdapter() }
    private val specialAdapter: HotListSpecialAdapter by lazy { HotListSpecialAdapter(requireActivity()) }
    /**
     * Rows last shown for each tab, keyed by the tab's param string; cleared whenever the tab
     * group reloads, and a hit in onClick restores rows without a request.
     */
    private val listCache: HashMap<String, ArrayList<NewsArticle>?> by lazy { HashMap() }
    private val recyclerLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(requireActivity()) }
    private val tabLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
    }
    /**
     * True while the current tab shows grouped columns; it routes paged results through
     * addDataAfter instead of appending, and makes onLoadMore do nothing.
     */
    private var isFull: Boolean = false
    /**
     * Set on every detail emission and cleared on every paged emission; onLoadMore passes its
     * negation as refresh, so the first load-more after a detail result sends false and later ones
     * send true.
     */
    private var isLoading: Boolean = false
    private var selectPosition: Int = 0

    override fun onViewModelReady() {
        /**
         *  获取头部tab
         */
        lifecycleScope.launchWhenResumed {
            // Every tab-group emission finishes the refresh indicator before its state is handled.
            viewModel.topHostFlow.collect { state ->
                binding.refreshLayout.finishRefresh()
                when (state) {
                    is UiState.Loading -> {
                        showContentState()
                    }
                    is UiState.SuccessState<*> -> {
                        showLoadingState()
                        val list =
                            state.stateData as? ArrayList<ContentItem>
                        list?.let {
                            // Tabs are rebuilt before the selected position is read, and the page
                            // map and cache are cleared so rows from the previous group are not
                            // restored; a null param on the selected tab makes the !! throw.
                            initTabAdapter(it)
                            setParam(it.get(tabAdapter.getSelectedPosition()).param)
                            viewModel.clearPageMap()
                            listCache.clear()
                            viewModel.getHotListDetail(id = it.get(tabAdapter.getSelectedPosition()).param!!)
                        }
                    }

                    is UiState.Empty -> {
                        showEmptyState()
                    }

                    is UiState.ErrorState -> {
                        showErrorState()
                    }
                }
            }
        }
        /**
         *  一级内容：单个item列表，或带子item的栏目
         */
        lifecycleScope.launchWhenResumed {
            viewModel.hotListDetailFlow.collect { state ->
                isLoading = true
                when (state) {
                    is UiState.Loading -> {
                        showContentState()
                    }
                    is UiState.SuccessState<*> -> {
                        showLoadingState()
                        val data =
                            state.stateData as? ColumnsResponse
                        // Responses whose id differs from the stored "id" are dropped, so a late
                        // reply for a tab the user already left cannot overwrite the list. If a
                        // response carries both news and columns, the column rows replace the news
                        // rows because that block runs second.
                        data?.let { result ->
                            binding.refreshLayout.finishRefresh()
                            //保证切换tab的数据是同一个id
                            if (result.id == arguments?.getString("id", "")) {
                                //这种是单个数据item数据
                                if (result.news?.isNotEmpty() == true) {
                                    binding.recyclerView.scrollToPosition(0)
                                    isFull = false
                                    specialAdapter.clearData()
                                    binding.refreshLayout.setEnableRefresh(true)
                                    binding.refreshLayout.setEnableLoadMore(false)
                                    // Flat mode: refresh is on and load-more off; the rows are
                                    // cached together with isFull=false.
                                    specialAdapter.addData(result.news)
                                    rememberCurrentList(isFull)
                                }
                                //这种是需要子item的栏目数据
                                if (result.columns?.isNotEmpty() == true) {
                                    isFull = true
                                    binding.recyclerView.scrollToPosition(0)
                                    binding.refreshLayout.setEnableRefresh(false)
                                    specialAdapter.clearData()
                                    // Column mode: pull-to-refresh is off and each column is
                                    // expanded by buildColumnItems; paging then happens per column
                                    // through its action row.
                                    specialAdapter.addData(buildColumnItems(result))
                                    rememberCurrentList(isFull)
                                }
                            }
                        }
                    }

                    is UiState.Empty -> {
                        binding.refreshLayout.finishRefresh()
                        showEmptyState()
                    }

                    is UiState.ErrorState -> {
                        binding.refreshLayout.finishRefresh()
                        showErrorState()
                    }
                }
            }
        }
        /**
         *  栏目子item的分页数据
         */
        lifecycleScope.launchWhenResumed {
            viewModel.hotListFlow.collect { state ->
                isLoading = false
                when (state) {
                    is UiState.Loading -> {

                    }
                    is UiState.SuccessState<*> -> {
                        val data =
                            state.stateData as? PageData
                        data?.let { result ->
                            binding.refreshLayout.finishLoadMore()
                            binding.refreshLayout.finishRefresh()
                            if (result.items.isEmpty()) {
                                binding.refreshLayout.setEnableLoadMore(true)
                            }
                            if (isFull) {
                                addDataAfter(result.items, result.columnId)
                            } else {
                                specialAdapter.addData(result.items)
                            }
                            // The cache is refreshed after each page so a later tab switch
                            // restores the grown list.
                            rememberCurrentList(isFull)
                        }
                    }

                    is UiState.Empty -> {

                    }

                    is UiState.ErrorState -> {

                    }
                }
            }
        }
    }

    /**
     * Copies the adapter's rows into a new list cached under the current tab id, and writes isFull
     * into the arguments under that same id so onClick can restore the mode. Nothing is stored
     * while no "id" has been set.
     */
    private fun rememberCurrentList(isFull: Boolean) {
        arguments?.getString("id")?.let { key ->
            requireArguments().putBoolean(key, isFull)
            val data = ArrayList<NewsArticle>()
            data.addAll(specialAdapter.getItems())
            listCache.put(
                key,
                data
            )
        }
    }

    override fun createViewModel(): HotListMainViewModel {
        return HotListMainViewModel()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HotlistBinding {
        return HotlistBinding.inflate(
            inflater
        )
    }

    override fun isSwipeEnabled(): Boolean {

        return binding.refreshLayout.refreshNow()
    }

    override fun initView() {
        initRefresh(false)
        initHeader(binding.refreshLayout)
        initFooter(binding.refreshLayout)
        binding.refreshLayout.setRefreshLoadMoreListener(this)
        binding.refreshLayout.setAutoCompleteRefresh(this)
        binding.refreshLayout.setOnScrollListener(ScrollListener())
        binding.recyclerView.layoutManager = recyclerLayoutManager
        binding.recyclerView.adapter = specialAdapter
        specialAdapter.setOnItemClickListener(this)
        specialAdapter.setOnChildClickCallback { adapter, view, position ->
            handleItemClick(adapter, view, position)
        }

        binding.refreshLayout.setOnRefreshListener { refreshLayout -> onRefresh() }
        super.initView()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The spacer starts hidden once AppHelper.hasLoaded is set; afterwards the PhotoItem
        // handler toggles it.
        if (AppHelper.hasLoaded) {
            binding.spacer.visibility = View.GONE
        } else {
            binding.spacer.visibility = View.VISIBLE
        }
    }

    override fun onFirstVisible(isFirstVisible: Boolean) {
        // 开始加载页面内容
        useStateView = true
        stateViewAttached = true
        attachStateViewTo(binding.recyclerView)
        arguments?.getString("param")?.let {
            viewModel.getTopHostGroup(it)
        }
        super.onFirstVisible(isFirstVisible)
    }

    override fun onSkip() {
        super.onSkip()
        updateShadowVisibility()
    }

    override fun onItemClick(view: View?, item: NewsArticle, position: Int) {
        //点击item
        lifecycleScope.launch(getExceptionHandler()) {
            // Only rows with id >= 0 are opened, inside a coroutine launched with
            // getExceptionHandler().
            if (item.id >= 0) {
                AppHelper.openNewsItem(item, requireActivity())
            }
        }
        super.onItemClick(view, item, position)
    }

    /**
     * 监听屏幕旋转
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            lifecycleScope.launch {
                // In portrait only, the selected tab is recentred after a 100 ms delay on the
                // lifecycle scope.
                delay(100)
                scrollToTab(tabAdapter.getSelectedPosition())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in initView, with the same isRegistered check.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     *  状态为1时隐藏头部遮罩，状态为2时显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhotoItem) {
        // Only events with position 9091 and Int data are handled; values other than 1 and 2 leave
        // the spacer unchanged.
        if (event.position == 9091) {
            val obj = event.data
            if (obj is Int) {
                val playStatus = obj
                if (playStatus == 1) {
                    binding.spacer.visibility = View.GONE
                } else if (playStatus == 2) {
                    binding.spacer.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        onRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        onLoadMore()
    }

    override fun onLoadMore() {
        // Load-more applies only to flat lists; in column mode each column pages itself through
        // its action row.
        if (!isFull) {
            arguments?.let { args ->
                viewModel.getHotList(
                    args.getString(
                        "id", ""
                    ), refresh = !isLoading
                )
            }
        }
    }

    override fun onRefresh() {

        // A refresh restarts from the tab group, whose success clears the page map and cache and
        // reloads the selected tab.
        onFirstVisible(true)
    }

    fun handleItemClick(adapter: SuperBaseAdapter<*>?, view: View?, position: Int) {
        // ClickGuard can reject the tap before any row is touched.
        if (!ClickGuard.isAllowed()) return
        // An action row with gtype -1 is marked -3 and redrawn, then its column's next page is
        // requested with the row's id and page+1, so a row at page 1 asks for page 2. The notified
        // position is header count + index + 1: one header and index 4 give 6. Any other row goes
        // through onItemClick.
        if (specialAdapter.getItem(position).gtype == -1) {
            arguments?.let { args ->
                val id = args.getString("id", "")
                specialAdapter.getItem(position).gtype =
                    -3
                specialAdapter.notifyItemChanged(specialAdapter.getHeaderCount() + position + 1)
                viewModel.getHotList(
                    id, specialAdapter.getItem(position).id,
                    refresh = true, specialAdapter.getItem(position).page + 1
                )
            }
        } else {
            onItemClick(view, specialAdapter.getItem(position), position)
        }
    }

    //加载二级
    private fun addDataAfter(data: ArrayList<NewsArticle>, columnId: Int) {
        // Finds the last row whose column_id matches; if none matches, position stays 0 and the
        // updates below apply to row 0.
        var position = 0
        if (specialAdapter.getItems() != null) {
            //根据column id找到该栏目最后一项的位置
            specialAdapter.getItems().forEachIndexed { index, item ->
                if (item.column_id == columnId) {
                    position = index
                }
            }
        }
        if (data.isNotEmpty()) {
            // The page counter advances only when the match is past row 0.
            if (position > 0) {
                //请求到数据，分页+1
                specialAdapter.getItems().get(position).page =
                    specialAdapter.getItems().get(position).page + 1
            }
            // A page of fewer than 3 rows marks the row -2, the value buildColumnItems gives short
            // columns, and handleItemClick requests only for -1; 3 or more rows restore -1. For
            // example, a page of 2 rows sets -2.
            if (data.size < 3) {
                //footer类型刷新item
                specialAdapter.getItems().get(position).gtype =
                    -2
                specialAdapter.notifyItemChanged(position + specialAdapter.getHeaderCount() + 1)
            } else {
                specialAdapter.getItems().get(position).gtype =
                    -1
                specialAdapter.notifyItemChanged(position + specialAdapter.getHeaderCount() + 1)
            }
            // New rows go in through insertItems at the matched index; an empty page only marks
            // the row -2.
            specialAdapter.insertItems(data, position)
        } else {
            //footer类型刷新item
            specialAdapter.getItems().get(position).gtype = -2
            specialAdapter.notifyItemChanged(position + specialAdapter.getHeaderCount() + 1)
        }
    }

    /**
     * Flattens each column with items into a title row (gtype -4), the column's items and an
     * action row; columns with null or empty items are skipped. From an empty list, a column with
     * id 7 and two items gives [title, a, b, action]. The action has gtype -2, page 1, id and
     * group_id 7, column_id from the first item, and group 2, the index of its last item. With
     * three or more items, gtype is -1.
     */
    private fun buildColumnItems(it: ColumnsResponse): ArrayList<NewsArticle> {
        var data = ArrayList<NewsArticle>()
        it.columns?.forEach { it ->
            if (!it.items.isNullOrEmpty()) {
                // 标题
                if (!it.items.isNullOrEmpty()) {
                    //标题header
                    val groupTitle = NewsArticle()
                    // -4是只单纯的显示标题
                    groupTitle.gtype = -4
                    groupTitle.title = it.title
                    groupTitle.group_id = it.id
                    data.add(groupTitle)
                    //内容添加
                    data.addAll(it.items!!)
                    // 动作项（独立）
                    val action = NewsArticle()
                    // -1 是查看更多，不足3条时为-2
                    action.gtype = if (it.items!!.size < 3) -2 else -1
                    action.page = 1
                    action.column_id = it.items!!.get(0).column_id
                    action.id = it.id
                    action.group_id = it.id
                    action.group = data.size - 1
                    data.add(action)
                }
            }
        }
        return data
    }

    /**
     * 设置tab数据
     */
    private fun initTabAdapter(list: ArrayList<ContentItem>) {
        // Adapter, layout manager, decoration and click listener are installed only while the
        // adapter is empty, so reloads with existing tabs do not add the decoration again; the
        // data is replaced every time.
        if (tabAdapter.getItemCount() == 0) {
            binding.hotListView.setAdapter(tabAdapter)
            binding.hotListView.setLayoutManager(tabLayoutManager)
            binding.hotListView.addItemDecoration(ItemSpacingDecoration())
            binding.hotListView.setOnItemClickListener(this)
        }
        tabAdapter.clearData()
        tabAdapter.addData(list)
    }


    /**
     * 滚动到左或者右
     */
    private fun scrollToTab(position: Int) {
        // Centres a tab by comparing two children of the strip: the one at position - firstVisible
        // and the one at lastVisible - position. It scrolls by half the difference of their left
        // edges, and a missing child counts as 0. For example, first 2, last 6 and position 3 pick
        // children 1 and 3; lefts of 150 and 450 give scrollBy(-150). The last tab is simply
        // scrolled into view.
        val firstPosition = tabLayoutManager.findFirstVisibleItemPosition()
        val lastPosition = tabLayoutManager.findLastVisibleItemPosition()
        var leftMargin: View? = null
        var rightMargin: View? = null
        leftMargin =
            binding.hotListView.getChildAt(position - firstPosition)
        rightMargin = binding.hotListView.getChildAt(lastPosition - position)
        val scroll1: Int = if (leftMargin != null) {
            leftMargin.left
        } else {
            0
        }
        val scroll2: Int = if (rightMargin != null) {
            rightMargin.left
        } else {
            0
        }
        if (position == tabAdapter.getItemCount() - 1) {
            tabAdapter.getRecyclerView().scrollToPosition(position)
        } else {
            tabAdapter.getRecyclerView().scrollBy((scroll1 - scroll2) / 2, 0)
        }
    }

    /**
     * On a tab click, the list goes to the top and the strip recentres. Rows then come either from
     * listCache or from a fresh detail request after the list is cleared, and the tab is marked
     * selected last.
     */
    override fun onClick(view: View?, position: Int) {
        lifecycleScope.launch {


            /**
             *  新闻内容滚到顶部
             */
            binding.recyclerView.scrollToPosition(0)
            /**
             *  tab按钮滚动到中心位置
             */
            scrollToTab(position)
            /**
             *  更新列表的显示模式
             */
            specialAdapter.setDisplayMode(position)
            /**
             *  记住当前选择项index
             */
            selectPosition = position
            val param = tabAdapter!!.getTab(position)!!.param
            /**
             *  重新获取id
             */
            setParam(tabAdapter!!.getTab(position)!!.param)
            if (listCache.containsKey(param)) {
                binding.recyclerView.scrollToPosition(0)
                // The flag was written by rememberCurrentList under the same key; column tabs get
                // load-more on and refresh off, flat tabs the reverse.
                isFull = arguments?.getBoolean(param, false)!!
                binding.refreshLayout.setEnableRefresh(!isFull)
                binding.refreshLayout.setEnableLoadMore(isFull)
                specialAdapter.clearData()
                specialAdapter.addData(listCache.get(param))
            } else {
                binding.refreshLayout.setEnableRefresh(true)
                binding.refreshLayout.setEnableLoadMore(false)
                specialAdapter.clearData()
                val code = tabAdapter!!.getTab(position)!!.param
                viewModel.getHotListDetail(code!!)
            }
            //选中当前tab
            tabAdapter!!.selectTab(position)
        }
    }

    override fun onAutoCompleteRefresh() {
        onDestroyHook()
    }

    private fun setParam(param: String?) {
        // The current tab's param is kept under "id"; detail filtering, load-more, item clicks and
        // rememberCurrentList read it back.
        arguments?.let { args -> args.putString("id", param) }
    }


    inner class ScrollListener : SimpleMultiListener() {
        override fun onHeaderMoving(
            header: RefreshHeader,
            isDragging: Boolean,
            percent: Float,
            offset: Int,
            headerHeight: Int,
            extendHeight: Int
        ) {
            super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight)
            // Every header movement passes its pixel offset to setTopMargin, so the shadow view
            // follows the pull.
            setTopMargin(offset)
        }
    }

    /**
     * 设置顶部透明层高，高度由上滑动距离决定
     */
    private fun setTopMargin(height: Int) {
        // The shadow view belongs to the activity layout; when it is absent, the offset is
        // ignored.
        val targetView = requireActivity().findViewById<ImageView>(R.id.tab_solar_tab_shadow)
        if (targetView == null) {
            return
        }
        val params = targetView.getLayoutParams() as ViewGroup.MarginLayoutParams
        params.topMargin = height
        targetView.setLayoutParams(params)
    }

    /**
     * Gives the first tab a space_18 left inset and the others space_12, plus a space_18 right
     * inset on the last tab. A child without an adapter position (-1) gets the space_12 left
     * inset.
     */
    internal class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // 设置第一个Item的左边距
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left =
                    ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(
                        R.dimen.space_18
                    )
            } else {
                outRect.left =
                    ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(
                        R.dimen.space_12
                    )
            }

            // 设置最后一个Item的右边距
            val adapterPosition = parent.getChildAdapterPosition(view)
            val isLastItem = adapterPosition == parent.getLayoutManager()!!.getItemCount() - 1
            if (isLastItem) {
                outRect.right =
                    ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(
                        R.dimen.space_18
                    )
            }
        }
    }
}
