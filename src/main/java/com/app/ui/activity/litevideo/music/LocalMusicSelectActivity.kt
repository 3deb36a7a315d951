/*
 * Lets the user pick a local audio file and returns its path and name to the caller as the
 * activity result. Setup wires a paged list whose load-more listener asks the view model for the
 * next page. The first page is requested only once storage permission is granted, and
 * onPermissionResult retries it after a grant. Pages arrive through the view model's events flow,
 * which MusicStateCollector filters to the listed extensions and appends to the adapter, or turns
 * into the empty or error view.
 */
package com.app.ui.activity.litevideo.music

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LocalSelectMusicBinding
import com.app.bean.litevedio.music.LocalMusic
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.hjq.permissions.XXPermissions
import com.melnefen.wmjx.R
import decoration.NewsItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.localmusic.LocalMusicAdapter
import me.jingbin.library.ByRecyclerView
import app.audio.FileUtils2

class LocalMusicSelectActivity :
    BaseBindingActivity<LocalSelectMusicBinding, LocalMusicSelectMainViewModle, Any>(),
    ByRecyclerView.OnItemClickListener {

    // 支持的音频扩展名，其他文件会被过滤掉
    private val audioExtensions = arrayOf("mp3", "flac", "aac", "wav")
    /**
     * Created on first access, so every handler shares one adapter; its accumulated item count
     * decides whether an empty page shows the empty view.
     */
    private val adapter: LocalMusicAdapter by lazy { createAdapter() }
    private fun createAdapter() = LocalMusicAdapter()

    private fun loadMusicData() {
        viewModel.loadMusicData()
    }

    override fun onBindingReady() {
        // 注册扩展StateView
        attachStateView()
        super.onBindingReady()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding
            .recyclerView
            .addItemDecoration(NewsItem(this).setDivider(R.color.list_big_fg_color, 2))
        binding.recyclerView.adapter = adapter
        // Starts the first page load, or the permission request when storage access is missing.
        onEmptyLayoutClick()
        binding.recyclerView.isLoadMoreEnabled = true
        // No index is passed here because the view model keeps and advances its own page counter.
        binding.recyclerView.setOnLoadMoreListener { loadMusicData() }
        binding.recyclerView.setOnItemClickListener(
            this,
        )
    }

    override fun onEmptyLayoutClick() {
        if (XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showLoading()
            viewModel.loadMusicData()
        } else {
            requestPermissionGroups(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ),
            )
        }
    }

    override fun onPermissionResult(permission: String?, isResult: Boolean) {
        // On a grant this re-enters onEmptyLayoutClick, whose permission check now passes and
        // starts the load; a denial loads nothing.
        if (isResult) onEmptyLayoutClick()
        super.onPermissionResult(permission, isResult)
    }

    override fun inflateBinding(inflater: LayoutInflater?): LocalSelectMusicBinding {
        return LocalSelectMusicBinding.inflate(inflater!!)
    }

    override fun createViewModel(): LocalMusicSelectMainViewModle {
        return LocalMusicSelectMainViewModle()
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        lifecycleScope.launch {
            viewModel
                .events
                .collect(MusicStateCollector(this@LocalMusicSelectActivity))
        }
    }

    override fun onClick(view: View?, position: Int) {
        val intent = Intent()
        // position indexes the adapter's data, which holds only rows that survived extension
        // filtering.
        intent.putExtra("bgm_path", adapter.getItemData(position).filePath)
        intent.putExtra("bgm_name", adapter.getItemData(position).fileName)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private class MusicStateCollector(private val activity: LocalMusicSelectActivity) :
        FlowCollector<BaseViewModel.UiState> {
        override suspend fun emit(value: BaseViewModel.UiState) {
            handleState(value)
        }

        /**
         * Returns true for extensions outside audioExtensions, so passing it to removeIf drops
         * them; e.g. song.MP3 lowercases to mp3 and stays, while song.ogg is removed.
         */
        private fun isSupportedMusic(item: LocalMusic): Boolean {
            val extension = FileUtils2.getFileExtension(item.fileName)!!.lowercase()
            return !activity.audioExtensions.contains(extension)
        }

        // 状态处理逻辑
        private fun handleState(state: BaseViewModel.UiState) {
            if (state is BaseViewModel.UiState.SuccessState<*>) {
                // A stateData that is not an ArrayList of LocalMusic leaves the cast null, and the
                // state is ignored without completing load-more.
                val arrayList = state.stateData as? ArrayList<LocalMusic>
                arrayList?.let {
                    activity.binding.recyclerView.loadMoreComplete()
                    it.removeIf { isSupportedMusic(it) }
                    if (it.isNotEmpty()) {
                        activity.showContent()
                        activity.adapter.addData(it)
                    } else {
                        // A page left empty, whether it had no rows or all were filtered out, ends
                        // load-more. The empty view replaces the list only when nothing was added
                        // earlier, e.g. a first page of 100 .ogg rows.
                        if (activity.adapter.itemCount == 0) {
                            activity.showEmpty()
                            activity.binding.recyclerView.setVisibility(View.GONE)
                        }
                        activity.binding.recyclerView.loadMoreEnd()
                    }
                }
            } else if (state is BaseViewModel.UiState.Loading) {
                activity.showLoading()
            } else if (state is BaseViewModel.UiState.Empty) {
                activity.showEmpty()
            } else {
                activity.showError()
            }
        }
    }
}
