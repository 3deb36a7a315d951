/*
 * Shows a special-topic page made of several parts: a header image whose bottom-right color tints
 * the page, an optional banner carousel, an optional video, a four-column grid of sub-columns, and
 * a paged article list for the selected sub-column. setColumn stores an ApiConfig, and initView or
 * setColumn then calls bindColumn, which requests the banner, downloads the header, fills the grid
 * and starts the first list refresh. requestData asks the view model for pages using the config
 * id, selectedColumnId and pageNum. Two collectors started in onViewModelReady receive list state
 * and banner state. List results are applied only when their gid matches selectedColumnId, so a
 * late response for another sub-column is not shown.
 */
package com.app.ui.fragment.special

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.article.NewsArticle
import com.app.ui.base.BaseViewModel.UiState
import com.app.ui.base.BaseViewPager2RefreshFrament
import com.melnefen.wmjx.R
import app.core.flowOnSingleLifecycle
import app.core.loadImage
import app.binding.GroupTilingFragmentBinding
import specials.ApiConfig
import me.panpf.sketch.request.CancelCause
import me.panpf.sketch.request.DownloadListener
import me.panpf.sketch.request.DownloadResult
import me.panpf.sketch.request.ErrorCause
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import me.panpf.sketch.Sketch
import app.model5.AdEntry
import app.util2.AppHelper
import app.util2.AppUtils
import util.StringUtils2

class GroupTilingSpecailFragment :
    BaseViewPager2RefreshFrament<NewsArticle, GroupTilingFragmentBinding, GroupTilingSpecailViewModel>() {

    /**
     * Stays null until setColumn runs, and while it is null, bindColumn and requestData do
     * nothing.
     */
    private var columnData: ApiConfig? = null
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireActivity())
    }

    private val columnAdapter by lazy { SpecialGroupAdapter() }

    /**
     * This is the sub-column id passed to loadListData and compared against each result's gid. It
     * starts at 0 until a column is bound or chosen.
     */
    private var selectedColumnId: Int = 0

    // Entries currently shown by the banner, read by its page listener.
    private var bannerEntries: ArrayList<AdEntry> = ArrayList()

    // Banner view that already has the page listener attached.
    private var bannerListenerOwner: Any? = null

    /**
     * Routes clicks from both the list adapter's callback and the grid's item listener to
     * selectColumn. The grid uses four spans and has refresh and load-more turned off. bindColumn
     * calls this each time it runs, so the listeners are set again on every bind.
     */
    private fun initRecyclerView() {
        (adapter as GroupTilingSpecailAdapter).setClickListener { position ->
            selectColumn(position)
        }

        binding.groupId.apply {
            setRefreshing(false)
            setLoadMoreEnabled(false)
            setLayoutManager(GridLayoutManager(requireActivity(), 4))
            setAdapter(columnAdapter)
            setOnItemClickListener { _, position ->
                selectColumn(position)
            }
        }
    }

    /**
     * Switching sub-columns stores the position, clears the list and refreshes it. The empty state
     * shows until the list collector reports content.
     */
    private fun selectColumn(position: Int) {
        columnAdapter.selectedPosition = position
        var column = columnAdapter.getItemData(columnAdapter.selectedPosition)
        // When no item exists at that position, selectedColumnId keeps its previous value, so the
        // refresh reloads the old sub-column.
        if (column != null) {
            selectedColumnId = column.id
        }
        adapter.clearData()
        onRefresh()
        showEmptyState()
    }

    private val videoController: VideoNoControl by lazy { VideoNoControl(requireActivity()) }
    /**
     * A null url leaves the player untouched. Otherwise the player is shown, and its height is
     * scaled from the poster URL's w and h query values against the screen width minus two
     * space_18 margins. For example, a 1080 px screen with an 18 px margin gives a width of 1080 -
     * 36 = 1044.
     */
    private fun playVideo(url: String?) {
        if (url != null) {
            binding.playView.visibility = View.VISIBLE
            binding.playView.setVideoController(videoController)
            binding.playView.setUrl(AppHelper.addBaseUrl(url))
            var vo = columnData?.video
            var sww = AppHelper.getQueryParam("w", vo?.poster)
            var shh = AppHelper.getQueryParam("h", vo?.poster)
            if (!StringUtils2.isEmpty(sww)) {
                var ww = sww!!.toInt()
                var hh = shh!!.toInt()
                var videoContentWidth: Int =
                    AppUtils.getScreenWidth() - resources.getDimensionPixelOffset(R.dimen.space_18) * 2
                AppUtils.scaleViewHeight(binding.playView, hh, ww, videoContentWidth)
            } else {
                var ww = 600
                var hh = 360
                var videoContentWidth: Int =
                    AppUtils.getScreenWidth() - resources.getDimensionPixelOffset(R.dimen.space_18) * 2
                AppUtils.scaleViewHeight(binding.playView, hh, ww, videoContentWidth)
            }
            videoController.v_url = url
            videoController.thumb.loadImage(AppHelper.addBaseUrl(columnData?.video?.poster))
        }
    }

    /**
     * 绑定数据
     */
    private fun bindColumn() {
        // The order here matters. The grid is configured before it is filled, and selectedPosition
        // has already been reset to 0 by setColumn, so the first sub-column becomes
        // selectedColumnId.
        var data = columnData
        if (data != null) {
            initRecyclerView()
            viewModel.loadBanner(data.id)

            loadHeaderImage(data.face)
            columnAdapter.addData(data.columns)
            // With no sub-columns, the article list is neither cleared nor refreshed here.
            if (columnAdapter.itemCount > 0) {
                selectedColumnId = columnAdapter.getItemData(columnAdapter.selectedPosition).id
                showEmptyState()

                adapter.clearData()
                onRefresh()
            }
            var vo = data.video
            if (vo != null) {
                // The video plays only when src is non-empty. The duration and video object are
                // passed to the controller only when duration is also non-empty.
                if (vo.src != null && vo.src.length > 0) {
                    playVideo(vo.src)
                    if (!StringUtils2.isEmpty(vo.duration)) {
                        videoController.setVideo_duration(vo.duration.toInt())
                        videoController.setVideo(columnData?.video)
                    }
                }
            }
        }
    }

    /**
     * 显示头部的 banner
     */
    private fun showBanner(data: ArrayList<AdEntry>?) {
        // A null or empty list returns without changing the banner's visibility.
        if (data != null && !data.isEmpty()) {
            binding.bannerRoot.visibility = View.VISIBLE

            var banner = binding.topBanner

            // The banner area is sized from the first entry's w and h query values, or from a
            // 600x320 fallback, against the screen width minus two space_18 margins.
            var sww = AppHelper.getQueryParam("w", data.get(0).banner)
            var shh = AppHelper.getQueryParam("h", data.get(0).banner)
            if (!StringUtils2.isEmpty(sww)) {
                var ww = sww!!.toInt()
                var hh = shh!!.toInt()
                var topBannerWidth = AppUtils.getScreenWidth() - banner.resources.getDimensionPixelOffset(
                    R.dimen.space_18
                ) * 2

                AppUtils.scaleViewHeight(binding.bannerRoot, hh, ww, topBannerWidth)
            } else {
                var ww = 600
                var hh = 320
                var topBannerWidth = AppUtils.getScreenWidth() - banner.resources.getDimensionPixelOffset(
                    R.dimen.space_18
                ) * 2

                AppUtils.scaleViewHeight(binding.bannerRoot, hh, ww, topBannerWidth)
            }

            if (data.size <= 1) {
                banner.isAutoPlay = false
                banner.setCanLoop(false)
            }

            banner.setOnItemClickL { position ->
                AppHelper.openEntry(banner.getItem(position), requireActivity())
            }
            if (data.size > 1) {
                binding.indicator.visibility = View.VISIBLE
            } else {
                banner.setCanLoop(false)?.setAutoPlay(false)
            }
            // The entries are replaced before the listener check, so a listener attached earlier
            // reads the new list.
            bannerEntries = data
            // Identity comparison attaches the page listener once per banner view, which stops
            // repeated showBanner calls from stacking listeners.
            if (bannerListenerOwner !== banner) {
                bannerListenerOwner = banner
                banner.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int, positionOffset: Float, positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        // The position is used directly as an index into bannerEntries. Empty
                        // titles clear the caption instead of keeping the previous one.
                        if (!StringUtils2.isEmpty(bannerEntries.get(position).title)) {
                            binding.activityDetailTitle.text = bannerEntries.get(position).title
                        } else {
                            binding.activityDetailTitle.text = ""
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                })
            }
            banner.setData(data).start()
            binding.indicator.setViewPager(banner.viewPager)

            // The caption starts from the first entry. A null title leaves whatever text was
            // already there.
            val title = data.get(0).title
            if (title != null) {
                binding.activityDetailTitle.text = title
            }
        }
    }

    //加载背景图片
    private fun loadHeaderImage(pic: String) {

        // Query values w and h give the header ratio, with 750x400 as the fallback. Unlike the
        // banner and video, the header uses the full screen width with no margins.
        val sww = AppHelper.getQueryParam("w", pic)
        val shh = AppHelper.getQueryParam("h", pic)
        var ww = 750
        var hh = 400
        if (!StringUtils2.isEmpty(sww)) {
            ww = sww!!.toInt()
            hh = shh!!.toInt()
        }
        AppUtils.scaleViewHeight(binding.imgBg, hh, ww, AppUtils.getScreenWidth())
        var displayListener = object : DownloadListener {
            override fun onStarted() {

            }

            // The header file is downloaded through Sketch and decoded from its disk-cache entry.
            // If there is no file or decoding fails, the method returns before any color or image
            // is set.
            override fun onCompleted(result: DownloadResult) {
                var diskCache = result.getCacheEntry()
                var file = diskCache?.getFile()
                val bitmap = BitmapFactory.decodeFile(file?.path) ?: return
                val imageWidth: Int = bitmap.width
                val imageHeight: Int = bitmap.height
                // The palette is built only from the bottom-right 5x5 pixels, and its default
                // filters are cleared, so near-white or near-black edge colors can also be chosen.
                // The given constant is used when no light vibrant swatch is found.
                Palette.from(bitmap).setRegion(
                    imageWidth - 5, imageHeight - 5, imageWidth, imageHeight
                ).clearFilters().generate().run {
                    var col = getLightVibrantColor(-4059625)
                    (adapter as GroupTilingSpecailAdapter).refreshBackground(col)
                    binding.groupBg.setBackgroundColor(col)
                    binding.imgRoot.setBackgroundColor(col)
                    binding.imgBg.setImageBitmap(bitmap)
                }
            }

            override fun onCanceled(cause: CancelCause) {

            }

            // Cancel and error leave the header at its scaled size with no image and no tint.
            override fun onError(cause: ErrorCause) {

            }

        }

        Sketch.with(requireActivity()).download(AppHelper.addBaseUrl(pic), displayListener).commit()
    }

    override fun createViewModel() = GroupTilingSpecailViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GroupTilingFragmentBinding {
        return GroupTilingFragmentBinding.inflate(inflater)
    }

    /**
     * 监听列表与 banner 的状态
     */
    override fun onViewModelReady() {
        // Each collection runs in its own coroutine because collect suspends until its flow ends.
        lifecycleScope.launch {
            viewModel.stateController.flowOnSingleLifecycle(lifecycle).collect(ViewStateCollector(this@GroupTilingSpecailFragment))
        }
        lifecycleScope.launch {
            viewModel.bannerState.flowOnSingleLifecycle(lifecycle).collect(ColumnListCollector(this@GroupTilingSpecailFragment))
        }
    }

    private class ViewStateCollector(private val fragment: GroupTilingSpecailFragment) :
        FlowCollector<UiState> {
        override suspend fun emit(value: UiState) {
            handleState(value)
        }

        suspend fun handleState(state: UiState) {
            // The refresh and load-more indicators stop for every state, before the state is
            // dispatched.
            fragment.mRefreshView.refreshComplete()
            fragment.mRefreshView.loadMoreComplete()
            when (state) {
                is UiState.Loading -> {
                    // Loading and error placeholders appear only over an empty list, so a failing
                    // later page keeps the items already shown.
                    if (fragment.adapter.itemCount == 0) {
                        fragment.showLoadingState()
                    }
                }

                is UiState.ErrorState -> {
                    if (fragment.adapter.itemCount == 0) {
                        fragment.showErrorState()
                    }
                }

                is UiState.Empty -> {
                    fragment.showEmptyState()
                }

                is UiState.SuccessState<*> -> {
                    (state.stateData as? GroupListData)?.run {
                        // Page 1 clears the list before the gid check, so it clears even when the
                        // result belongs to another sub-column.
                        if (fragment.pageNum == 1) {
                            fragment.adapter.clearData()
                            fragment.binding.fgRefresh.closeHeaderOrFooter()
                        }

                        //只处理当前选中栏目的数据
                        if (gid == fragment.selectedColumnId) {
                            if (list.isEmpty()) {
                                fragment.mRefreshView.setNoMore(true)
                                if (fragment.adapter.itemCount == 0) {
                                    fragment.showContentState()
                                }
                            } else {
                                // A page with fewer than 20 items is treated as the last page,
                                // while a full page of 20 or more re-enables loading more.
                                if (list.size < 20) {
                                    fragment.mRefreshView.setNoMore(true)
                                    fragment.binding.fgRefresh.autoRefresh()
                                } else {
                                    fragment.mRefreshView.setNoMore(false)
                                }
                                fragment.mRefreshView.setLoadMoreEnabled(true)

                                fragment.adapter.addData(list)
                                fragment.showContentState()
                            }
                        }
                    }
                }

            }
        }
    }

    private class ColumnListCollector(private val fragment: GroupTilingSpecailFragment) :
        FlowCollector<UiState> {
        override suspend fun emit(value: UiState) {
            handleColumns(value)
        }

        suspend fun handleColumns(state: UiState) {
            when (state) {
                is UiState.SuccessState<*> -> {

                    //刷新banner
                    (state.stateData as? java.util.ArrayList<AdEntry>)?.let {
                        fragment.showBanner(it)
                    }
                }

                else -> {
                }
            }
        }

    }

    /**
     * 设置栏目数据
     */
    fun setColumn(data: ApiConfig) {
        // Resetting the grid and selection to position 0 before bindColumn makes the new config
        // start on its first sub-column.
        columnData = data
        columnAdapter.clear()
        columnAdapter.selectedPosition = 0
        // Any exception raised while clearing, binding or expanding is caught and ignored. When
        // that happens, the app bar is not expanded.
        try {
            adapter.clearData()

            bindColumn()

            binding.appBar.setExpanded(true, true)
        } catch (e: Exception) {

        }
    }

    override fun initView() {
        // The adapter must exist before initRefresh, setAdapter and super.initView use it.
        // bindColumn at the end applies a config that setColumn stored earlier.
        adapter = GroupTilingSpecailAdapter(requireActivity())
        initRefresh(false)
        mRefreshView.setLayoutManager(layoutManager)
        mRefreshView.setAdapter(adapter)
        stateView = binding.stateView
        showEmptyState()
        super.initView()
        bindColumn()

        adapter.setOnItemClickListener { _, data, _ ->
            AppHelper.openNewsItem(data as NewsArticle, requireActivity())
        }

        //让 reRoot 的高度与 reRootScroll 一致
        val observer: ViewTreeObserver = binding.reRootScroll.getViewTreeObserver()
        // The listener removes itself after the first layout pass, so the height is copied once
        // and later size changes of reRootScroll are not followed.
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val scrollHeight: Int = binding.reRootScroll.getHeight()
                    binding.reRoot.layoutParams.height = scrollHeight
                    binding.reRootScroll
                        .getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * The video player's release, pause and resume follow the fragment's own lifecycle callbacks.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.playView.release()
    }

    override fun onPause() {
        super.onPause()
        binding.playView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.playView.resume()
    }

    /**
     * Nothing is requested until a config is set. pageNum comes from the base class and decides
     * whether ViewStateCollector clears the list.
     */
    override fun requestData() {
        val data = columnData
        if (data != null) {
            val id = data.id
            viewModel.loadListData(id, selectedColumnId, pageNum)
        }
    }
}
