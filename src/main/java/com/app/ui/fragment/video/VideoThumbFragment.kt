/*
 * Lets the user pick a video cover frame, either from a grid of listed videos or from one local
 * file given in the arguments. When "ishttp_video" is true, it pages videos from the view model
 * into a grid. Tapping one switches the arguments to that file and reruns onFirstVisible in local
 * mode. Local mode plays the file muted on a TextureView, fills a horizontal strip with generated
 * thumbnails, seeks the player in proportion to how far the strip is scrolled, and captures the
 * shown frame as coverBitmap. confirmCover saves that bitmap as a JPEG and hands its path to the
 * host activity.
 */
package com.app.ui.fragment.video

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VideoFrameAdapter
import app.adapter.VideoSelectAdapter
import app.binding.VideoThumbFragmentBinding
import app.decoration.GridSpaceItemDecoration
import app.core.flowOnSingleLifecycle
import app.util2.AppHelper
import app.util2.ToastHelper
import com.app.ThisAppApplication
import com.app.ui.activity.litevideo.VideoPlayActivity
import com.app.ui.activity.sendvideo.ChangeThumbActivity
import com.app.ui.activity.sendvideo.VideoThumb
import com.app.ui.activity.sendvideo.VideoThumbBaseViewModel
import com.app.ui.base.BaseViewModel
import com.app.ui.base.BaseViewPager2Fragment
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.Permission
import com.melnefen.wmjx.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.jingbin.library.ByRecyclerView
import me.jingbin.library.adapter.BaseByViewHolder
import java.io.File

class VideoThumbFragment :
    BaseViewPager2Fragment<VideoThumbFragmentBinding, VideoThumbBaseViewModel>(), ByRecyclerView.OnItemClickListener {

    // MediaPlayer 和 Surface 引用
    private var mediaPlayer: MediaPlayer? = null // 播放器实例
    private var surface: Surface? = null // 播放显示容器

    // 封面和位置
    private var coverBitmap: Bitmap? = null // 封面位图
    /**
     * Set true only when the view model reports a list result; onFirstVisible skips setup while it
     * is true, and onClick clears it to force setup for the chosen file.
     */
    private var hasLoaded = false // 是否已加载数据

    // 滑动和播放
    private var savedPosition = 0 // 保存播放位置

    // 延迟初始化
    private val frameAdapterLazy by lazy { VideoFrameAdapter() }
    private val videoAdapterLazy by lazy { VideoSelectAdapter() }
    /**
     * Example: on a 1080 px wide screen with space_10 at 30 px, this gives 1080 / 5 - 30 = 186 px.
     */
    private val itemWidthLazy by lazy {
        AppHelper.getScreenSize()[0] / 5 - ThisAppApplication.getInstance()
            .getResources().getDimensionPixelOffset(R.dimen.space_10)
    }
    /**
     * Horizontal scroll distance treated as the full video length in onScrolled; with the 186 px
     * example this is 7440 px.
     */
    private val scrollRangeLazy by lazy {
        itemWidthLazy * 40.0
    }

    /**
     * Grid mode: four columns, whole-item taps go to onClick to select a video, child taps open a
     * preview, and reaching the end asks the view model for more.
     */
    private fun setupVideoList() {
        binding.videoList.setLayoutManager(
            GridLayoutManager(
                requireActivity(),
                4
            )
        )
        binding.videoList.setAdapter(videoAdapterLazy)
        binding.videoList.addItemDecoration(GridSpaceItemDecoration(2, false))
        binding.videoList.setOnItemClickListener(this)
        binding.videoList.setOnItemChildClickListener { view, position ->
            openVideoPlayer(view, position)
        }
        setupLoadMore()
    }

    /**
     * Passes the file path as "video_url" and shares the tapped cell's img view under the name
     * "sharedelement" for the transition.
     */
    private fun openVideoPlayer(view: View, position: Int) {
        val intent = Intent()
        intent.setClass(requireActivity(), VideoPlayActivity::class.java)
        intent.putExtra("video_url", videoAdapterLazy.getItem(position).filePath)
        val imageView = (binding.videoList.findViewHolderForAdapterPosition(position) as BaseByViewHolder<*>).getView<ImageView>(
            R.id.img)
        startActivity(
            intent, ActivityOptions.makeSceneTransitionAnimation(
                requireActivity(),
                Pair.create(imageView, "sharedelement")
            ).toBundle()
        )
    }

    private fun setupLoadMore() {
        binding.videoList.setLoadMoreEnabled(true)
        binding.videoList.setOnLoadMoreListener { loadMore() }
    }

    /**
     * Each load-more call requests another page; results come back through stateFlow in
     * onViewModelReady.
     */
    private fun loadMore() {
        viewModel.loadVideoData()
    }

    /**
     * The cover preview is a square one fifth of the screen width, and the strip is that size
     * minus space_10 tall.
     */
    private fun setupFrameList() {
        val itemSize = AppHelper.getScreenSize()[0] / 5
        binding.image.getLayoutParams().width = itemSize
        binding.image.getLayoutParams().height = itemSize
        val size = itemSize - getResources().getDimensionPixelOffset(R.dimen.space_10)
        binding.recycleView.getLayoutParams().height = size
        binding.recycleView.setAdapter(frameAdapterLazy)
        binding.recycleView.setLayoutManager(
            LinearLayoutManager(
                requireActivity(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        // Six transparent placeholders are seeded first; thumbnailFlow inserts each real frame at
        // itemCount - 3, so three placeholders remain at each end and frames stay in arrival
        // order.
        val emptyBitmap = BitmapFactory.decodeResource(resources, R.drawable.transparen_bg)
        with(frameAdapterLazy) {
            addData(emptyBitmap)
            addData(emptyBitmap)
            addData(emptyBitmap)
            addData(emptyBitmap)
            addData(emptyBitmap)
            addData(emptyBitmap)
        }
        // The scroll listener reads mediaPlayer's duration, so it is attached here, before
        // preparePlayer creates the player.
        setupScrollListener()
    }

    private fun setupSurfaceListener() {
        binding.player.setSurfaceTextureListener(object :
            TextureView.SurfaceTextureListener {
            // The texture may become available before or after preparePlayer runs, so both places
            // call setSurface and whichever runs last attaches it.
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                surface = Surface(surfaceTexture)
                mediaPlayer?.setSurface(surface)
            }

            override fun onSurfaceTextureSizeChanged(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            // Returning true lets the TextureView release its SurfaceTexture itself. The Surface
            // wrapping it is detached from the player and released here.
            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                mediaPlayer?.setSurface(null)
                surface?.release()
                surface = null
                return true
            }
            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
            }
        })
    }

    /**
     * Order matters: the strip and player size are set before the player exists. If the surface is
     * not yet available here, setSurface gets null and the texture callback attaches it later.
     */
    private fun preparePlayer() {
        setupFrameList()
        readVideoSize()
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setDataSource(arguments?.getString("path"))
        mediaPlayer?.setOnPreparedListener { }
        mediaPlayer?.prepareAsync();
        mediaPlayer?.setSurface(surface);
        mediaPlayer?.setOnPreparedListener {
            muteOnPrepared(it)
        }
    }

    /**
     * Playback stays silent, and a restored position is only applied after preparation finishes.
     */
    private fun muteOnPrepared(player: MediaPlayer) {
        player.setVolume(0f, 0f)
        if (savedPosition != 0) {
            player.seekTo(savedPosition)
        }
    }

    /**
     * Sizes the TextureView from the file's metadata; missing width or height count as 1 and
     * missing rotation as 0, and any exception is printed while the retriever is still released in
     * finally.
     */
    private fun readVideoSize() {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(arguments?.getString("path"))
            val videoWidth =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val width = videoWidth?.toInt() ?: 1
            val videoHeight =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val height = videoHeight?.toInt() ?: 1
            val videoRotation =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            val rotation = videoRotation?.toInt() ?: 0
            // Example: a 1920x1080 file with rotation 90 on a 2400 px tall screen gives h = 1200
            // and width = 1080 * 1200 / 1920 = 675.
            if ((rotation == 90 || rotation == 270) && width > height) {
                val screenHeight = AppHelper.getScreenSize()[1]
                val h = screenHeight * 0.5
                binding.player.getLayoutParams().width = (height * (h / width)).toInt()
                binding.player.getLayoutParams().height = h.toInt()
            } else {
                // Portrait file, for example 1080x1920: height is half the screen height and width
                // is scaled by the same factor.
                if (height > width) {
                    val h = AppHelper.getScreenSize()[1] * 0.5
                    binding.player.getLayoutParams().width = (h / height * width).toInt()
                    binding.player.getLayoutParams().height = h.toInt()
                } else {
                    // Landscape or square files fill the screen width, for example a 1920x1080
                    // file on a 1080 px wide screen becomes 1080x607, and the view is constrained
                    // to end above recycle_id.
                    val layoutParams = binding.player.getLayoutParams() as ConstraintLayout.LayoutParams
                    val w = AppHelper.getScreenSize()[0]
                    // scale the height to the screen width, keeping the aspect ratio
                    val h = (w.toDouble() / width * height).toInt()
                    layoutParams.width = w
                    layoutParams.height = h
                    layoutParams.bottomToTop = R.id.recycle_id
                    binding.player.setLayoutParams(layoutParams)
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            retriever.release()
        }
    }

    private fun setupScrollListener() {
        binding.recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var seekPosition: Long = 0L
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The one-second wait lets the frame from the last seek reach the TextureView
                // before getBitmap copies it at the view's size to become the cover.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        delay(1000)
                        val bitmap =
                            binding.player.getBitmap(binding.player.width, binding.player.height)
                        launch(Dispatchers.Main) {
                            coverBitmap = bitmap
                            binding.image.setImageBitmap(bitmap)
                        }
                    }
                }
            }

            @SuppressLint("WrongConstant")
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: an offset of 3720 px against a 7440 px range is 0.5, so a 10000 ms
                // video seeks to 5000 ms.
                val offset = recyclerView.computeHorizontalScrollOffset() / scrollRangeLazy
                seekPosition = (mediaPlayer!!.duration * offset).toLong()
                // From API 26, SEEK_CLOSEST seeks to the exact frame; older versions use the int
                // millisecond overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer?.seekTo(seekPosition, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer?.seekTo(seekPosition.toInt());
                }
            }
        })
    }

    // 按渠道选择 ViewModel 实现
    override fun createViewModel(): VideoThumbBaseViewModel {
        // The literal selects the VideoThumb branch. If reflective creation throws, the exception
        // is swallowed and the base view model is returned.
        when ("wmjx".lowercase()) {
            "wmjx", "csp", "torvitix" -> {
                try {
                    return VideoThumb::class.java.newInstance() as VideoThumbBaseViewModel
                } catch (e: Exception) {
                }
            }
        }
        return VideoThumbBaseViewModel()
    }

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ) = VideoThumbFragmentBinding.inflate(inflater)

    /**
     * Selecting a grid video turns this fragment into local mode for that file by rewriting its
     * arguments, then runs the first-visible setup again.
     */
    override fun onClick(view: View?, position: Int) {
        binding.videoList.visibility = View.GONE
        arguments?.putBoolean("ishttp_video", false)
        arguments?.putString("path", videoAdapterLazy.getItem(position).filePath)
        hasLoaded = false
        onFirstVisible(true)
    }

    fun confirmCover() {
        // A visible grid means no file has been chosen yet, so the user is prompted to tap a video
        // and nothing is saved.
        if (binding.videoList.visibility == View.VISIBLE) {
            ToastHelper.getInstance().show("点击视频选择封面吧！")
            return
        }
        // The cover is written to a fixed cache file, and the host must be a ChangeThumbActivity
        // for the cast to succeed.
        AppHelper.saveBitmapJpeg(
            coverBitmap,
            "${requireActivity().cacheDir.path}${File.separator}fid_video.jpeg"
        )
        (requireActivity() as ChangeThumbActivity)
            .cropVideoCover("${requireActivity().cacheDir.path}${File.separator}fid_video.jpeg")
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        with(viewModel) {
            lifecycleScope.launch {
                thumbnailFlow.collect {
                    // Exactly six items means only placeholders are present, so this is the first
                    // thumbnail: the player is moved to 1 ms and the thumbnail becomes the initial
                    // cover.
                    if (frameAdapterLazy.itemCount == 6) {
                        mediaPlayer?.seekTo(1)
                        binding.image.setImageBitmap(it)
                        coverBitmap = it
                    }
                    frameAdapterLazy.addData(frameAdapterLazy.itemCount - 3, it)
                }
            }

            lifecycleScope.launch {
                frameFlow.collect {
                    // A frame from the view model replaces the current cover and its preview.
                    coverBitmap = it
                    binding.image.setImageBitmap(it)
                }
            }

            lifecycleScope.launch {
                stateFlow.flowOnSingleLifecycle(lifecycle).collect {
                    when (it) {
                        is BaseViewModel.UiState.SuccessState<*> -> {
                            @Suppress("UNCHECKED_CAST")
                            val stateData = it.stateData as? List<Nothing>
                            // Any list result, even an empty one, ends the current load-more and
                            // marks data as loaded.
                            stateData?.let {
                                binding.videoList.loadMoreComplete()
                                hasLoaded = true
                                when (it.isNotEmpty()) {
                                    true -> {
                                        binding.videoList.visibility = View.VISIBLE
                                        showLoadingState()
                                        videoAdapterLazy.addData(it)
                                    }

                                    else -> {
                                        if (videoAdapterLazy.itemCount == 0) {
                                            showContentState()
                                        }
                                        binding.videoList.loadMoreEnd()
                                    }
                                }
                            }
                        }

                        is BaseViewModel.UiState.Loading -> {
                            showContentState()
                        }

                        is BaseViewModel.UiState.Empty -> {
                            showEmptyState()
                        }

                        else -> {
                            showErrorState()
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        // The surface listener is installed here, before onFirstVisible can create the player, so
        // the texture callback can find it.
        attachStateViewTo(binding.videoList)
        setupSurfaceListener()
    }

    // 首次可见时初始化
    override fun onFirstVisible(isFirst: Boolean) {
        super.onFirstVisible(isFirst)
        // 检查权限
        if (!XXPermissions.isGranted(
                requireActivity(), Permission.Group.STORAGE
            )
        ) {
            showContentState()
            return
        }

        // A null path leaves the fragment idle in both modes.
        val path = arguments?.getString("path")
        val isHttpVideo = arguments?.getBoolean("ishttp_video") == true
        if (path != null) {
            if (isHttpVideo) {
                if (!hasLoaded) {
                    setupVideoList()
                    viewModel.loadVideoData()// 加载网络视频
                }
            } else {
                if (!hasLoaded) {
                    preparePlayer()
                    viewModel.generateThumbnails(path, requireActivity())
                }
            }
        }
    }

    /**
     * Only savedPosition matters here; muteOnPrepared and onStart apply it once a player exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            val position = savedInstanceState.getInt("position")
            savedPosition = position
            mediaPlayer?.seekTo(position)
        }
    }

    companion object {
        /**
         * The "path" and "ishttp_video" keys set here are read by onFirstVisible, preparePlayer
         * and readVideoSize, and onClick overwrites them.
         */
        fun newInstance(string: String?, isHttp: Boolean): VideoThumbFragment {
            val fragment = VideoThumbFragment()
            val args = Bundle()
            args.putString("path", string)
            args.putBoolean("ishttp_video", isHttp)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Frees the player, the surface wrapper and the cover bitmap; after recycle the bitmap can't
     * be drawn, so the field is cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
        surface?.release()
        coverBitmap?.recycle()
        coverBitmap = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Without a player the last saved position is written back unchanged.
        mediaPlayer?.let { savedPosition = it.currentPosition }
        outState.putInt("position", savedPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // A zero position means nothing was restored, so no seek is made.
        if (savedPosition != 0) {
            mediaPlayer?.seekTo(savedPosition)
        }
    }
}
