/*
 * Drives a single live or replay video page: a video player with its controller, a countdown to
 * the scheduled start, a comment list with replies, and like, share and viewer counters backed by
 * network calls. initView wires the list and player, then setupPlayer resets reply state and picks
 * one of two modes from liveInfo. A URL containing ".m3u8" runs in the controller's live mode;
 * anything else gets a seek slider, with the preshow clip standing in when the URL is empty.
 * setupPlayer ends in startTimers, which loads viewers, stats and comments once, then polls for
 * newer comments every 10 seconds. replyId and replyNick are shared by item clicks, the comment
 * dialog and the send path, and lastTime carries the polling cursor between polls.
 */
package com.app.ui.activity.live

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Vibrator
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.ApiUrls
import program.Broadcast
import program.ViewCount as LiveHits
import app.binding.LiveVideoNewMainBinding
import com.app.ThisAppApplication
import com.app.ui.base.BaseViewModel
import com.app.ui.base.BaseViewPager2Fragment
import com.app.ui.fragment.dialog.CommentDialog
import com.app.ui.view.TimeView
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.request.BodyRequest
import com.drake.net.scope.AndroidScope
import com.drake.net.utils.scopeNetLife
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.paper.isNotNull
import com.melnefen.wmjx.R
import com.litao.slider.NiftySlider
import app.forum.bean.Comment
import app.forum.bean.Draft
import app.forum.bean.UserProfile
import effect.SliderEffect
import app.core.loadImage
import app.image.display.displayImage
import java.lang.ref.SoftReference
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import app.net.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger
import app.model5.ChannelType
import api.ApiUrls2
import particle.HeartParticle
import particle.ParticleListener
import collect.CollectItem
import comment.CommentCountInfo
import jp.wasabeef.glide.transformations.BlurTransformation as ImageTransformation
import user.UserManager
import app.util2.AppHelper
import app.util2.AppUtils
import util.StringUtils2
import app.util2.ToastHelper

/**
 * Hosts one broadcast; liveInfo must be set through setLiveInfo or setLiveInfoAndRefresh before
 * setupPlayer runs, otherwise setupPlayer only resets reply state and the player controller.
 */
class LiveVideoFragment : BaseViewPager2Fragment<LiveVideoNewMainBinding, BaseViewModel>(), TimeView.TickFinishListener {

    /**
     * Guards onPlayerState so the layout resize for the first state value 3 happens once per
     * setupPlayer call.
     */
    private var playbackStarted: Boolean = false

    private var liveInfo: Broadcast? = null

    /**
     * Last stats response, kept so a like can bump the hot count locally without refetching; stays
     * null until loadStats succeeds.
     */
    private var liveStats: CommentCountInfo? = null
    /**
     * Polling cursor: the highest examine time seen in the list, sent as last_time so the server
     * returns only newer comments.
     */
    private var lastTime: Int = 0
    /**
     * Created lazily on the first showCommentDialog call and reused afterwards.
     */
    private var commentDialog: CommentDialog? = null
    /**
     * Set by tapping a comment and cleared after a successful send, on a plain comment or in setupPlayer.
     */
    private var replyId: Int = 0
    /**
     * Nick of the comment being replied to; it goes into the locally echoed comment and is reset
     * alongside replyId.
     */
    private var replyNick: String = ""

    private val adapter by lazy { CommentAdapter() }
    private val videoController by lazy { LiveVideoController(requireActivity()) }
    private val heartImages = intArrayOf(
        R.mipmap.heart_1,
        R.mipmap.heart_2,
        R.mipmap.heart_3,
        R.mipmap.heart_4,
        R.mipmap.heart_5,
        R.mipmap.heart_6
    )
    /**
     * Decoded heart bitmaps keyed by resource id; soft references let the system reclaim them
     * under memory pressure, in which case randomHeartBitmap decodes again.
     */
    private val bitmapCache = SparseArray<SoftReference<Bitmap>>()
    private val vibrator = ThisAppApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    /**
     * Single timer shared by comment polling and cancelled in onDestroy.
     */
    private val timer by lazy { Timer() }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LiveVideoNewMainBinding =
        LiveVideoNewMainBinding.inflate(layoutInflater)

    /**
     * Full screen hides every overlay and the seek bar and pins the video to the top. Leaving full
     * screen restores the overlays and picks the bias from the video size: when index 0 exceeds
     * index 1, the rotate icon shows and the bias is 0.25, otherwise 0.5. If getVideoSize returns
     * null, the bias is left as it is.
     */
    fun setFullScreen(isFullScreen: Boolean) {
        val comment: DialogFragment? = commentDialog

        if (isFullScreen) {
            binding.group.visibility = View.GONE
            binding.liveface.visibility = View.GONE
            binding.liveTitle.visibility = View.GONE
            binding.hpIcon.visibility = View.GONE
            comment?.dialog
            binding.seekBar.visibility = View.GONE
            binding.liveVideo.updateLayoutParams {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            setVideoVerticalBias(0.0f)
        } else {
            binding.group.visibility = View.VISIBLE
            binding.liveface.visibility = View.VISIBLE
            binding.liveTitle.visibility = View.VISIBLE
            getVideoSize()?.let {
                if (it[0] > it[1]) {
                    binding.hpIcon.visibility = View.VISIBLE

                    setVideoVerticalBias(0.25f)
                } else {
                    setVideoVerticalBias(0.5f)
                }
            }
            // Width 0 lets the constraints stretch the player horizontally again after the
            // wrap-content size used in full screen.
            binding.liveVideo.updateLayoutParams {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = 0
            }
            // The seek bar only returns for non-live playback, since live streams have no seekable
            // duration here.
            if (!videoController.isLiveMode()) {
                binding.seekBar.visibility = View.VISIBLE
            }
        }
    }

    fun isVideoPlayingPublic(): Boolean = binding.liveVideo.isPlaying()

    /**
     * Stores the broadcast only; unlike setLiveInfoAndRefresh, it does not rebuild the player.
     */
    fun setLiveInfo(data: Broadcast) {
        liveInfo = data
    }

    /**
     * Rebuilds the whole page for the current liveInfo, so it must leave no state from a previous
     * broadcast: reply target, cursor, list and playback flag are all reset here.
     */
    private fun setupPlayer() {
        lastTime = 0
        replyNick = ""
        replyId = 0
        videoController.setClearScreen(object : LiveVideoController.ClearScreenListener {
            override fun onPlayStateChanged(playState: Int) {
                // On state value 3, the rotate icon is shown only when the video is wider than
                // tall.
                if (playState == 3) {
                    getVideoSize()?.let {
                        binding.hpIcon.visibility = if (it[0] <= it[1]) View.GONE else View.VISIBLE
                    }
                }
            }

            // Each controller show or hide flips the overlays, so they appear and disappear
            // together with the player controls.
            override fun onControlVisibilityChanged(isControllerShowing: Boolean) {
                toggleControls()
            }
        })
        AppUtils.scaleViewHeight(binding.liveVideo, 9, 16, AppUtils.getScreenWidth())
        liveInfo?.let { data ->
            setVideoVerticalBias(0.25f)
            adapter.clearData()
            playbackStarted = false
            // Seconds until the scheduled start, e.g. start 1700000600 and now 1700000000 give
            // 600; zero or negative shows no countdown.
            val systemTime = AppUtils.getSystemMillis() / 1000
            val countdown = data.getStartTime() - systemTime
            startCountdown(countdown)

            // Non-m3u8 URLs, including empty ones, are treated as seekable on-demand video; only
            // m3u8 enters live mode.
            if (TextUtils.isEmpty(data.getVideoUrl()) || !data.getVideoUrl().let { it != null && it.contains(".m3u8") }) {
                // Releasing only when the URL changed keeps an already loaded stream from
                // restarting when the same broadcast is refreshed.
                if (binding.liveVideo.getCurrentUrl() != data.getVideoUrl()) {
                    binding.liveVideo.release()
                }
                if (!TextUtils.isEmpty(data.getVideoUrl())) {
                    binding.liveVideo.setUrl(data.getVideoUrl())
                } else {
                    // With no video URL, the looping preshow plays until onTickFinish swaps in the
                    // real URL.
                    playPreshow()
                }
                binding.seekBar.visibility = View.VISIBLE
                setupSlider()
                binding.liveVideo.start()
            } else {
                videoController.enableLiveMode()

                if (binding.liveVideo.getCurrentUrl() != data.getVideoUrl()) {
                    binding.liveVideo.release()
                }
                binding.liveVideo.setUrl(data.getVideoUrl())
                binding.liveVideo.start()
                // In live mode the playlist is fetched once to check it is reachable; a failure
                // falls back to the preshow.
                loadM3u8Info()
            }

            videoController.getThumb().loadImage(data.getFace())
            binding.bgimg.displayImage(AppHelper.getImageUrl(data.getFace())) {
                addTransformation(ImageTransformation(60))
            }

            // With a mainstay, its logo and name occupy the left of the header, so the viewer
            // count is centred; without one, the count moves to the left edge.
            if (isNotNull(data.getMainstay())) {
                binding.liveface.loadImage(data.getMainstay().getLogo())
                binding.liveTitle.text = data.getMainstay().getName()
                binding.liveface.visibility = View.VISIBLE
                binding.liveTitle.visibility = View.VISIBLE

                binding.root.let { layout ->
                    ConstraintSet().apply {
                        // Cloning the current layout first keeps all other constraints; applying a
                        // fresh set would drop them.
                        clone(layout)
                        setHorizontalBias(binding.peopleTitle.id, 0.5f)
                    }.applyTo(layout)
                }
            } else {
                binding.liveface.visibility = View.GONE
                binding.liveTitle.visibility = View.GONE

                binding.root.let { layout ->
                    ConstraintSet().apply {
                        clone(layout)
                        setHorizontalBias(binding.peopleTitle.id, 0.0f)
                    }.applyTo(layout)
                }
            }

            binding.liveVideo.setCallPlayState { onPlayerState(it) }
            // The title row is added after clearData, so it is always the first list item.
            addTitleItem()
            startTimers()
        }
    }

    /**
     * Runs on every player state change but acts only once per setup, on the first state value 3,
     * when the video size is available to choose the layout.
     */
    private fun onPlayerState(playState: Int) {
        if (!playbackStarted && playState == 3) {
            playbackStarted = true
            val videoSize = videoController.getVideoSize()
            // Portrait video keeps its natural height and is centred; landscape video is scaled to 16:9
            if (videoSize[1] > videoSize[0]) {
                binding.liveVideo.updateLayoutParams {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                setVideoVerticalBias(0.5f)
            } else {
                AppUtils.scaleViewHeight(binding.liveVideo, 9, 16, AppUtils.getScreenWidth())
                setVideoVerticalBias(0.25f)
            }
            // Drops the alternate background's elevation once video is showing.
            binding.backgroundAlt.setTranslationZ(0f)
        }
    }

    /**
     * Moves the player vertically within the root layout: 0 is the top, 0.5 centred.
     */
    private fun setVideoVerticalBias(bias: Float) {
        binding.root.let { layout ->
            ConstraintSet().apply {
                clone(layout)
                setVerticalBias(binding.liveVideo.id, bias)
            }.applyTo(layout)
        }
    }

    /**
     * Entry point for switching broadcasts: it stores the data and then rebuilds the player, list
     * and timers.
     */
    fun setLiveInfoAndRefresh(data: Broadcast) {
        liveInfo = data
        setupPlayer()
    }

    override fun createViewModel(): BaseViewModel = BaseViewModel()

    override fun initView() {
        // The status bar and navigation bar are styled before the base setup runs.
        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.transparent).init()

        super.initView()

        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(requireActivity())

            it.adapter = adapter
            it.setRefreshEnabled(false)
            it.setLoadMoreEnabled(false)
            // Taps go to onItemClicked, which may start a reply.
            it.setOnItemClickListener { itemView, position ->
                onItemClicked(itemView, position)
            }
        }

        binding.liveVideo.let {
            // The player and controller are linked both ways before setupPlayer, which drives
            // both.
            it.setVideoController(videoController)
            videoController.setLiteDetailIjkVideoView(it)
        }
        setupPlayer()

        binding.closeButton.setOnClickListener {
            forwardBackClicked()
        }
        binding.hpIcon.setOnClickListener {
            forwardRefreshClicked()
        }

        binding.likeClick.setOnClickListener {
            forwardLikeClicked()
        }

        binding.commentTitle.setOnClickListener {
            forwardCommentClicked()
        }

        binding.shareClick.setOnClickListener {
            forwardShareClicked()
        }

        binding.backgroundAlt.setOnClickListener {
            toggleControls()
        }
    }

    /**
     * Plays the preshow URL on loop, only when it is non-empty and differs from what is already
     * loaded, so repeated calls do not restart it.
     */
    private fun playPreshow() {
        val url = liveInfo?.getPreshow()
        if (url != null) {
            if (url != binding.liveVideo.getCurrentUrl()) {
                if (!StringUtils2.isEmpty(url)) {
                    binding.liveVideo.release()
                    binding.liveVideo.setLooping(true)
                    binding.liveVideo.setUrl(url)
                    binding.liveVideo.start()
                }
            }
        }
    }

    /**
     * Called by the countdown view at zero: it hides the countdown and, unless the real video is
     * already loaded, replaces the preshow with it.
     */
    override fun onTickFinish() {
        binding.titleText.visibility = View.GONE
        binding.countdownTime.visibility = View.GONE
        binding.timeBackground.visibility = View.GONE

        if (binding.liveVideo.getCurrentUrl() == liveInfo?.getVideoUrl()) return
        binding.liveVideo.release()
        binding.liveVideo.setUrl(liveInfo?.getVideoUrl())
        binding.liveVideo.start()
    }

    /**
     * Styles the seek bar as a bare track: the thumb has zero size and is transparent. The active
     * track takes the accent colour at alpha 136 of 255 and the inactive track is white at alpha
     * 51.
     */
    private fun setupSlider() {
        val primary = ColorUtils.setAlphaComponent(resources.getColor(R.color.hot_onttype_txt_select_color), 136)
        val secondary = ColorUtils.setAlphaComponent(resources.getColor(R.color.color_white), 51)

        SliderEffect(binding.seekBar).let {
            it.setTrackHeight(resources.getDimensionPixelOffset(R.dimen.space_1))
            it.setThumbRadius(0)

            it.setThumbWidth(0)
            it.setThumbHeight(0)
            it.setThumbColor(resources.getColor(R.color.transparent))

            it.setTrackColor(primary)
            it.setInactiveTrackColor(secondary)
            it.setTargetTrackHeight(resources.getDimensionPixelOffset(R.dimen.space_12))
            it.setTargetThumbColor(resources.getColor(R.color.transparent))
            it.setTargetTrackColor(primary)
            it.setInterpolator(FastOutLinearInInterpolator())
            binding.seekBar.setEffect(it)
        }


        // The false argument and 0L delay are passed to hideThumb.
        binding.seekBar.hideThumb(false, 0L)

        binding.seekBar.setTrackTintList(ColorStateList.valueOf(primary))
        binding.seekBar.setTrackInactiveTintList(ColorStateList.valueOf(secondary))

        binding.seekBar.setOnSliderTouchListener(object : NiftySlider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: NiftySlider) {
                videoController.onStartTrackingTouch(null)
                binding.time.visibility = View.VISIBLE
            }

            // Seeks only when the finger lifts, scaling the slider position to the duration, e.g.
            // duration 120000, value 25, valueTo 100 gives seekTo(30000).
            override fun onStopTrackingTouch(slider: NiftySlider) {
                val duration = binding.liveVideo.getDuration()
                val seekToDuration = duration * slider.getValue() / binding.seekBar.getValueTo()

                binding.liveVideo.seekTo(seekToDuration.toInt())

                videoController.onStopTrackingTouch(null)
                binding.time.visibility = View.GONE
            }
        })

        binding.seekBar.setOnValueChangeListener(object : NiftySlider.OnValueChangeListener {
            override fun onValueChange(

                slider: NiftySlider,
                value: Float,
                fromUser: Boolean
            ) {
                // The duration is divided by 1000 before formatting; with 120000 and value 25 of
                // 100 the label reads formatDuration(30) / formatDuration(120).
                val duration = binding.liveVideo.getDuration() / 1000
                val currentTime = duration * slider.getValue() / slider.getValueTo()

                binding.time.setText(
                    "${AppHelper.formatDuration(currentTime.toInt())} / ${AppHelper.formatDuration(duration.toInt())}"
                )
            }
        })
        // Hands the slider to the controller.
        videoController.setmNiftySlider(binding.seekBar)
    }

    private fun forwardBackClicked() {
        requireActivity().finish()
    }

    private fun forwardRefreshClicked() {
        videoController.toggleFullScreen()
    }

    private fun forwardLikeClicked() {
        // The pattern is no delay, 100 ms of vibration and a 100 ms pause; -1 means it does not
        // repeat.
        vibrator.vibrate(longArrayOf(0, 100, 100), -1)
        showRandomHeart()
        addLikeCount()
    }

    /**
     * A plain comment clears any reply target left from an earlier tap before the dialog opens
     * with an empty hint.
     */
    private fun forwardCommentClicked() {
        replyId = 0
        replyNick = ""
        showCommentDialog("")
    }

    /**
     * Nothing happens when the broadcast has no share data; otherwise the share dialog opens and
     * the share is reported.
     */
    private fun forwardShareClicked() {
        (liveInfo?.getShare())?.let { share ->
            (requireActivity() as LiveInteractActivity).showShareDialog(share, false, true, "1-1", null)
            addShare()
        }
    }

    /**
     * Linear search within the given list only; returns an empty string when parentId is 0 or
     * less, no comment has that id, or the match has no user.
     */
    private fun findNickById(parentId: Int, text: ArrayList<Comment>): String {
        if (parentId > 0) {
            for (comment in text) {
                if (isNotNull(comment.getUser())) {
                    if (comment.getId() == parentId) {
                        return comment.getUser().getNick()
                    }
                }
            }
        }
        return ""
    }

    /**
     * Only comments whose reply id is positive are touched, and their parent is looked up in the
     * same list.
     */
    private fun fillReplyNicks(text: ArrayList<Comment>) {
        for (comment in text) {
            if (comment.getReply() > 0) {
                val replyNick = findNickById(comment.getReply(), text)
                comment.setReplyNick(replyNick)
            }
        }
    }

    /**
     * Posts the draft, then echoes it into the list locally instead of reloading. The send button
     * stays disabled during the request; on failure onSendCommentError re-enables it and replyId
     * is kept, so a retry still targets the same comment.
     */
    private fun sendComment(text: Draft) {
        scopeNetLife {
            commentDialog!!.setSendEnabled(false)
            val url =
                ApiUrls2.COMMENT + ChannelType.Live.getIndex() + "/" + liveInfo?.getID().toString()
            Post<String>(url) {
                json(JsonUtils.toJson(text))
            }.await()
            ToastHelper.getInstance().show("评论成功")
            dismissCommentDialog()

            // The echo carries the current user, the typed text, the reply target and the current
            // time in seconds; the poll's dedup on user id and content keeps the server copy from
            // showing twice.
            val newComment = Comment().apply {
                val userProfile = UserProfile().apply {
                    setFaceV3(UserManager.getInstance().getUserFace())
                    setNickV3(UserManager.getInstance().getUserNick())
                    setId(UserManager.getInstance().getUserId())
                }
                setUser(userProfile)
                setContent(text.getContentV3())
                setLongTime(System.currentTimeMillis() / 1000)
                setReply(replyId)
                setReplyNick(replyNick)
            }
            adapter.addData(newComment)
            binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
            // The reply target is cleared only after a successful send.
            replyId = 0
            replyNick = ""
        }.catch {
            onSendCommentError(this, it)
        }
    }

    private fun onSendCommentError(scope: AndroidScope, e: Throwable) {
        // Re-enables the send button disabled at the start of sendComment.
        commentDialog!!.setSendEnabled(true)
        (requireActivity() as LiveInteractActivity).showError(e)
    }

    /**
     * Builds the request body from the current user and broadcast; a reply id is attached only
     * when positive, so a plain comment sends none.
     */
    private fun sendCommentText(text: String) {
        val comment = Draft()
        val userProfile = UserProfile()

        comment.setTitle(liveInfo?.getTitle())
        userProfile.setFaceV3(UserManager.getInstance().getUserFace())
        userProfile.setNickV3(UserManager.getInstance().getUserNick())
        userProfile.setId(UserManager.getInstance().getUserId())
        comment.setUser(userProfile)
        comment.setContentV3(text)
        liveInfo?.let { comment.setKey(it.getID()) }
        if (replyId > 0) {
            comment.setReply(replyId)
        }
        sendComment(comment)
    }

    /**
     * Reports a like, then raises the cached hot count by one and redisplays it; if stats never
     * loaded, the displayed count is left alone.
     */
    private fun addLikeCount() {
        scopeNetLife {
            val url = "${ApiUrls2.LIVE}/${liveInfo?.getID().toString()}/like"
            Post<String>(url).await()
            liveStats?.let {
                it.setHots(it.getHots() + 1)
                binding.likeCount.text =
                    AppHelper.formatCount(liveStats?.getHots()?.toString() ?: "null", false, 1)
            }
        }.catch {
            onLikeError(this, it)
        }
    }

    private fun onLikeError(scope: AndroidScope, e: Throwable) {
        (requireActivity() as LiveInteractActivity).showError(e)
    }

    /**
     * Posts the broadcast's id, title and channel type as JSON and shows the returned like and
     * share counts. A count of zero leaves the existing text untouched; failures are ignored.
     */
    private fun loadStats() {
        scopeNetLife {
            val updateItem = CollectItem().apply {
                setId(liveInfo?.getID())
                setTitle(liveInfo?.getTitle())
                setType(ChannelType.Live.getIndex())
            }
            Post<CommentCountInfo>(ApiUrls.STATS.toString()) {
                fillStatsRequest(updateItem, this)
            }.await().let {
                if (it.getHots() > 0) {
                    binding.likeCount.text = AppHelper.formatCount(it.getHots().toString(), false, 1)
                }

                if (it.getShareCount() > 0) {
                    binding.shareCount.text = AppHelper.formatCount(it.getShareCount().toString(), false, 1)
                }
                liveStats = it
            }
        }.catch {
            onStatsError(this, it)
        }
    }

    private fun onStatsError(scope: AndroidScope, e: Throwable) {
    }

    private fun fillStatsRequest(updateItem: CollectItem, request: BodyRequest) {
        request.json(JsonUtils.toJson(updateItem))
    }

    /**
     * Counts a share, then reloads the stats so the share count reflects the server.
     */
    private fun addShare() {
        scopeNetLife {
            val url = "${ApiUrls2.LIVE}/${liveInfo?.getID().toString()}/Share"
            Post<String>(url).await()
            loadStats()
        }.catch {
            onShareError(this, it)
        }
    }

    private fun onShareError(scope: AndroidScope, e: Throwable) {
    }

    /**
     * Each tap adds one particle using a random heart image; if decoding fails, nothing is shown.
     */
    private fun showRandomHeart() {
        randomHeartBitmap()?.let { bitmap ->
            HeartParticle(bitmap, object : ParticleListener {}).let {
                binding.animation.addParticle(it)
            }
        }
    }

    fun getVideoSize(): IntArray? = binding.liveVideo.getVideoSize()

    /**
     * The playlist body is discarded; the request matters only because its failure switches
     * playback to the preshow.
     */
    private fun loadM3u8Info() {
        val url = liveInfo?.getVideoUrl() ?: return
        if (url.contains(".m3u8")) {
            scopeNetLife {
                Get<String>(url).await()
            }.catch {
                onM3u8Error(this, it)
            }
        }
    }

    private fun onM3u8Error(scope: AndroidScope, e: Throwable) {
        playPreshow()
    }

    /**
     * Initial full load, keyed by the activity's "id" extra (0 if absent) rather than liveInfo;
     * reply nicks are filled within the batch before it is appended.
     */
    private fun loadAllComments() {
        scopeNetLife {
            val url =
                ApiUrls2.COMMENT + ChannelType.Live.getIndex() + "/" + requireActivity().intent.getIntExtra("id", 0)
            Get<ArrayList<Comment>>(url).await().let {
                fillReplyNicks(it)
                adapter.addData(it)
                binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        }.catch {
            onAllCommentsError(this, it)
        }
    }

    private fun onAllCommentsError(scope: AndroidScope, e: Throwable) {
        Logger.log("" + e.message)
    }

    /**
     * Incremental poll. The cursor first moves to the largest examine time in the list, e.g. items
     * at 100 and 250 give last_time=250, and it never goes back down.
     */
    private fun loadComments() {
        scopeNetLife {
            for (comment in adapter.getData()) {
                if (comment.getExamine_time() > lastTime) {
                    lastTime = comment.getExamine_time()
                }
            }
            val url = ApiUrls2.COMMENT + ChannelType.Live.getIndex() + "/" +
                requireActivity().intent.getIntExtra("id", 0) + "?last_time=" + lastTime
            val list = Get<ArrayList<Comment>>(url).await()
            if (list.isNotEmpty()) {
                // Skip comments already shown, matched by user id and content
                val existing = adapter.getData().map { Pair(it.getUser()?.getId() ?: 0, it.getContent()) }.toSet()
                val newComments = list.filterTo(ArrayList()) {
                    !existing.contains(Pair(it.getUser().getId(), it.getContent()))
                }
                // Lookups only see the list passed in, so existing items and new items each get
                // their nicks from their own list.
                fillReplyNicks(adapter.getData() as ArrayList<Comment>)
                fillReplyNicks(newComments)
                adapter.addData(newComments)
                binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        }.catch {
            onCommentsError(this, it)
        }
    }

    private fun onCommentsError(scope: AndroidScope, e: Throwable) {
        Logger.log("" + e.message)
    }

    private fun startTimers() {
        // Poll for new comments every 10 seconds
        getTimer().schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's background thread, so the poll is moved to the
                // main thread before it touches the adapter and views.
                lifecycleScope.launch(Dispatchers.Main) {
                    loadComments()
                }
            }
        }, 10000, 10000)
        loadPeople()
        loadStats()
        loadAllComments()
    }

    @JvmName("timerOnce") private fun getTimer(): Timer = timer

    /**
     * Shows the formatted view count followed by a fixed suffix; failures leave the text
     * unchanged.
     */
    private fun loadPeople() {
        scopeNetLife {
            val url = "${ApiUrls2.LIVE}/${liveInfo?.getID().toString()}/hits"
            Get<LiveHits>(url).await().let {
                val peopleView = AppHelper.formatViewCount(it.getView())
                binding.peopleTitle.text = "${peopleView}人看过"
            }
        }.catch {
            onPeopleError(this, it)
        }
    }

    private fun onPeopleError(scope: AndroidScope, e: Throwable) {
    }

    private fun dismissCommentDialog() {
        commentDialog?.dismiss()
    }

    /**
     * Builds the dialog once with its layout, send callback, light dim and no dismissal on outside
     * touch. Every call refreshes the hint, e.g. empty for a plain comment or the reply prefix
     * plus the nick for a reply.
     */
    private fun showCommentDialog(replyTo: String) {
        if (commentDialog == null) {
            commentDialog = CommentDialog.create(childFragmentManager)
                .setLayoutRes(R.layout.video_live_comment_dialog_layout).setSendListener(object : CommentDialog.OnCommentSendListener {
                    override fun onSend(text: String) {
                        sendCommentText(text)
                    }
                }).setDimAmount(0.1f).setCancelOutside(false).setDialogTag("comment")
        }
        commentDialog!!.setShowKeyboard(true)
        commentDialog!!.setReplyHint(replyTo)
        commentDialog!!.showWithCountdown()
    }

    /**
     * A user-less comment holding only the title; it cannot be replied to because onItemClicked
     * skips items without a user.
     */
    private fun addTitleItem() {
        val titleComment = Comment().apply {
            setContent(liveInfo?.getTitle())
        }
        adapter.addData(titleComment)
    }

    /**
     * Starts a reply only for items that have a user, are not the current user's own, and have a
     * non-zero id; otherwise the tap is ignored.
     */
    private fun onItemClicked(itemView: View, position: Int) {
        adapter.getItem(position)?.getUser()?.let {
            if (adapter.getItem(position).getUser()
                    .getId() == UserManager.getInstance().getUserId()
            ) return

            replyId = adapter.getItem(position).getId()
            if (replyId == 0) return

            replyNick = adapter.getItem(position).getUser().getNick()
            showCommentDialog("回复 " + replyNick)
        }
    }

    /**
     * Any exception while picking or decoding returns null instead of throwing.
     */
    private fun randomHeartBitmap(): Bitmap? {
        return try {
            val resId = heartImages[Random().nextInt(heartImages.size)]
            val cached = bitmapCache.get(resId)?.get()
            cached ?: BitmapFactory.decodeResource(resources, resId).also {
                bitmapCache.put(resId, SoftReference(it))
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Shows and restarts the countdown only for a positive number of seconds; this fragment
     * receives onTickFinish at zero.
     */
    private fun startCountdown(seconds: Long) {
        if (seconds > 0L) {
            binding.countdownTime.setTime(seconds)
            binding.countdownTime.setTickFinish(this)
            binding.countdownTime.restart()
            binding.titleText.visibility = View.VISIBLE
            binding.countdownTime.visibility = View.VISIBLE
            binding.timeBackground.visibility = View.VISIBLE
        }
    }

    /**
     * The group's current visibility decides the new state for all overlays; the rotate icon
     * follows only for video wider than tall, so it stays hidden for portrait video.
     */
    private fun toggleControls() {
        val newVisibility = if (binding.group.visibility == View.VISIBLE) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.group.visibility = newVisibility
        binding.liveface.visibility = newVisibility
        binding.liveTitle.visibility = newVisibility

        val videoSize = binding.liveVideo.getVideoSize()
        if (videoSize[0] > videoSize[1]) {
            binding.hpIcon.visibility = newVisibility
        }
    }

    /**
     * Releases the player, stops polling and stops the countdown so none of them outlive the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.liveVideo.release()
        getTimer().cancel()
        binding.countdownTime.stop()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The heart particle animation runs only while visible: it resumes here and pauses in
        // onStop.
        binding.animation.resume()
    }

    override fun onStop() {
        super.onStop()
        binding.animation.pause()
    }
}
