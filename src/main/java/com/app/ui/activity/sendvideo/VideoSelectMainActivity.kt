/*
 * Lists stored videos in a four-column grid that loads more as it scrolls. Loading starts once
 * storage write permission is held. Results flow back through the view model's stateFlow and are
 * appended to the adapter. Tapping a cell opens SendVideoMainActivity for videos of five minutes
 * or less. A child click plays the video with a shared-element transition. The screen listens on
 * EventBus and closes when a PhotoItem with position 1 arrives.
 */
package com.app.ui.activity.sendvideo

import android.Manifest
import android.app.ActivityOptions
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import app.adapter.VideoSelectAdapter
import app.binding.VideoSelectMainBinding
import decoration.GridItemDecoration
import app.util2.PhotoItem
import app.util2.ToastHelper

import com.app.ui.activity.litevideo.VideoPlayActivity
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.melnefen.wmjx.R

import kotlinx.coroutines.launch

import me.jingbin.library.ByRecyclerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoSelectMainActivity : BaseBindingActivity<VideoSelectMainBinding, VideoSelectMainViewModle, String?>(),
    ByRecyclerView.OnItemClickListener {

    private val adapter by lazy { VideoSelectAdapter() }


    override fun createViewModel() = VideoSelectMainViewModle()

    override fun inflateBinding(inflater: LayoutInflater?)=VideoSelectMainBinding.inflate(inflater!!)

    override fun onBindingReady() {
        // Paired with unregister in onDestroy so the bus drops this activity when it is gone.
        EventBus.getDefault().register(this)
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.color_black).init()
        setStateView(binding.stateView)
        binding.videoGridRecycle.layoutManager = GridLayoutManager(this, 4)
        binding.videoGridRecycle.adapter = adapter
        binding.videoGridRecycle.addItemDecoration(GridItemDecoration(2, false))
        setupRetryListener()
        // Called directly so the first load, or the permission request, starts as soon as the
        // screen opens.
        onEmptyLayoutClick()

        binding.videoGridRecycle.setOnItemClickListener(this)
        binding.videoGridRecycle.setOnItemChildClickListener { view, position ->
            val intent = Intent(); intent.setClass(
            this@VideoSelectMainActivity,
            VideoPlayActivity::class.java
        )
            intent.putExtra("video_url", adapter.getItemData(position).filePath)
            // The clicked cell's thumbnail becomes the shared element named "sharedelement" for
            // the transition into the player.
            val imageView = (binding.videoGridRecycle.findViewHolderForAdapterPosition(
                position
            ) as me.jingbin.library.adapter.BaseByViewHolder<*>).getView(R.id.img) as ImageView
            val options: ActivityOptions = ActivityOptions
                .makeSceneTransitionAnimation(
                    this,
                    android.util.Pair.create(imageView, "sharedelement")
                )
            startActivity(intent, options.toBundle())
        }
        binding.videoGridRecycle.setLoadMoreEnabled(true)
        // Each load-more calls loadVideoData again; its data comes back through stateFlow in
        // onViewModelReady.
        binding.videoGridRecycle.setOnLoadMoreListener {
            viewModel.loadVideoData()
        }
        // When app_svod_visable is false, the top group is hidden and the guideline moves up to
        // 18% of the height.
        if (!resources.getBoolean(R.bool.app_svod_visable)){
            binding.guideline.setGuidelinePercent(0.18f)
            binding.topGroup.visibility=View.GONE
        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked. After a grant, onPermissionResult calls back here,
     * so loading begins then; a denial loads nothing.
     */
    override fun onEmptyLayoutClick() {
        if (XXPermissions.isGranted(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            showLoading()
            viewModel.loadVideoData()
        } else {

            requestPermissionGroups(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }
    }

    override fun onPermissionResult(permission: String?, result: Boolean) {
        if (result) {
            onEmptyLayoutClick()
        }
        super.onPermissionResult(permission, result)
    }

    override fun onViewModelReady() {
        lifecycleScope.launch {
            // Collected in lifecycleScope, so the collector stops when the activity is destroyed.
            viewModel.stateFlow.collect{state->
                if (state is BaseViewModel.UiState.SuccessState<*>) {
                    // The safe cast yields null for non-list data, and such a success state is
                    // then ignored.
                    val response = state.stateData as? List<Nothing>
                    response?.let{
                        binding.videoGridRecycle.loadMoreComplete()

                        // Non-empty batches are appended, so pages pile up. An empty batch ends
                        // load-more, and the empty view appears only if nothing was ever loaded.
                        // So 0 items on the first load shows empty, but 0 items after 40 keeps the
                        // grid.
                        if (response.isNotEmpty()) {
                            showContent()
                            binding.videoGridRecycle.visibility=View.VISIBLE
                            adapter.addData(response)
                        } else {
                            if (adapter.itemCount==0){
                                showEmpty()
                                binding.videoGridRecycle.visibility=View.GONE
                            }
                            binding.videoGridRecycle.loadMoreEnd()
                        }
                    }
                } else if (state is BaseViewModel.UiState.Loading) {
                    showLoading()
                } else if (state is BaseViewModel.UiState.Empty) {
                    showEmpty()
                } else {
                    showContent()
                }
            }

        }
    }
    override fun onClick(v: View?, position: Int) {
        // Durations are in milliseconds, so 300000 is the five minutes named in the toast; exactly
        // 300000 still passes.
        if (adapter.getItemData(position).duration>300000){
            ToastHelper.getInstance().show("请选择5分钟以内的视频")
            return
        }
        val intent = Intent()
        intent.putExtra("type", -1)
        intent.putExtra("time",adapter.getItemData(position).duration)
        intent.putExtra("path",adapter.getItemData(position).filePath)
        // The cover is passed as "fid_" plus the item's fid, not as a file path.
        intent.putExtra("coverpath","fid_"+adapter.getItemData(position).fid)
        intent.setClassName(
            this@VideoSelectMainActivity,
            "com.app.ui.activity.sendvideo.SendVideoMainActivity"
        )
        startIntent(intent)
    }

    override fun click(view: View) {
        when (view.id) {
            R.id.click_sortvideo -> {
                val intent = Intent()
                intent.setClassName(
                    this,
                    "com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity"
                )
                startIntent(intent)
            }
        }
        // super.click runs for every view, including click_sortvideo.
        super.click(view)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhotoItem) {
       // Only position 1 closes the screen; other positions, such as 9083 from
       // ChangeThumbActivity, are ignored.
       if (event.position==1){
           finish()
       }
    }
}
