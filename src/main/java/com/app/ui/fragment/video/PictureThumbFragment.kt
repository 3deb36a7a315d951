/*
 * Shows device images in a four-column grid, page by page, and lets the user pick one as a video
 * cover. PictureThumbViewModel emits query results into uiState. onViewModelReady collects them
 * through PageStateCollector, which fills the adapter and switches the state views. The first
 * request comes from onFirstVisible through onReload once storage permission is granted, and each
 * later page comes from the list's load-more callback, which advances page. Tapping a cell passes
 * that image's file path to the hosting ChangeThumbActivity.
 */
package com.app.ui.fragment.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.EncodeThread
import app.binding.VideoThumbPictureFragmentBinding
import app.decoration.SpacingItemDecoration
import app.file.FileLocation
import app.core.flowOnSingleLifecycle as withLifecycle
import com.app.ui.activity.sendvideo.ChangeThumbActivity
import com.app.ui.base.BaseViewModel
import com.app.ui.base.BaseViewPager2Fragment
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.Permission
import com.melnefen.wmjx.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PictureThumbFragment :
    BaseViewPager2Fragment<VideoThumbPictureFragmentBinding, PictureThumbViewModel>() {

    /**
     * Zero-based page index passed to loadPage, where it becomes an offset of page * 100, so page
     * 1 starts at the 101st image.
     */
    private var page = 0

    /**
     * Set when any success list arrives, even an empty one, so onFirstVisible does not request the
     * first page again.
     */
    private var dataLoaded5 = false


    // 处理分页加载结果
    private class PageStateCollector(
        private val fragment: PictureThumbFragment
    ) : FlowCollector<BaseViewModel.UiState> {
        override suspend fun emit(value: BaseViewModel.UiState) {
           handleState(value)
        }

        private suspend fun handleState(uiState: BaseViewModel.UiState) {
            when (uiState) {
                is BaseViewModel.UiState.Empty -> {
                    fragment.showEmptyState()
                }

                is BaseViewModel.UiState.SuccessState<*> -> {
                          // Element types are erased, so this cast checks only that the value is a
                          // List; a non-list gives null and the whole branch is skipped.
                          val data = uiState.stateData as? List<FileLocation>
                            data?.let {
                                fragment.dataLoaded5 = true
                                // Ends the pending load-more before the code decides whether more
                                // pages exist.
                                fragment.binding.recyclerView.loadMoreComplete()

                                if (it.isNotEmpty()) {
                                    fragment.binding.recyclerView.visibility = View.VISIBLE
                                    fragment.showLoadingState()
                                    fragment.adapter.addData(it)
                                } else {
                                    // An empty page with nothing already shown means there are no
                                    // images at all; if items exist, the list has simply reached
                                    // its end.
                                    if (fragment.adapter.itemCount == 0) {
                                        fragment.showContentState()
                                    }
                                    fragment.binding.recyclerView.loadMoreEnd()
                                    // 没有更多数据了
                                }
                            }
                }

                else -> fragment.showContentState()
            }
        }
    }

    private val adapter by lazy { EncodeThread() }

    override fun onViewModelReady() {
        // uiState keeps no replay, so pages emitted before this collector starts are never
        // received here.
        lifecycleScope.launch {
            viewModel.uiState
                .withLifecycle(lifecycle).collect(PageStateCollector(this@PictureThumbFragment))
        }
    }

    override fun createViewModel(): PictureThumbViewModel = PictureThumbViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VideoThumbPictureFragmentBinding {
        return VideoThumbPictureFragmentBinding.inflate(inflater)
    }

    override fun initView() {
        attachStateViewTo(binding.recyclerView)
        binding.recyclerView.apply {
            setLoadMoreEnabled(true)
            adapter = this@PictureThumbFragment.adapter
            layoutManager = GridLayoutManager(requireActivity(), 4)
            addItemDecoration(SpacingItemDecoration(this@PictureThumbFragment.resources.getDimensionPixelOffset(R.dimen.space_2), false))
            setOnItemClickListener { itemView, position -> onItemClick(itemView, position) }
            setOnLoadMoreListener { loadNextPage() }
        }
    }


    /**
     * The host must be a ChangeThumbActivity, or this cast throws.
     */
    private fun onItemClick(itemView: View, position: Int) {
        (requireActivity() as ChangeThumbActivity).cropVideoCover(adapter.getItem(position).filePath)
    }


    override fun onFirstVisible(isInit: Boolean) {
        super.onFirstVisible(isInit)
        // When the XXPermissions.isGranted check fails, no page is requested and dataLoaded5 stays false, so a
        // later call still makes the first request.
        if (!XXPermissions.isGranted(
                requireActivity(),
                Permission.Group.STORAGE
            )
        ) {
            showContentState()
            return
        }
        if (!dataLoaded5) {
            onReload()
        }
    }

    /**
     * Requests the current page rather than page 0, so after scrolling a reload asks again for the
     * last page requested.
     */
    override fun onReload() {
        viewModel.loadPage(page)
        showEmptyState()
    }

    /**
     * Increments before requesting, so the first load-more after page 0 asks for page 1.
     */
    private fun loadNextPage() {
        page++
        viewModel.loadPage(page)
    }


}
