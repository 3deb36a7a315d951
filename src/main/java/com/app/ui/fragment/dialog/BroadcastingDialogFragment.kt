/*
 * Shows a bottom-anchored dialog that lists broadcast news articles in a paged pull-to-refresh
 * list and plays them as audio through a bound PlayTtsServices. onViewCreated registers for
 * EventBus, wires the views and fetches page 1; each loaded page replaces or extends the adapter
 * and then re-syncs the highlighted row. A play request made before the service exists is stored
 * in playIndex and playMode, the service is started and bound, and the connection callback then
 * calls startPlay. EventBus messages with numeric position codes update the play icon, timer
 * label, listened time and speed, and onDestroy unregisters and unbinds.
 */
package com.app.ui.fragment.dialog

import app.analytics.ClickTracker
import adapters.PlayListAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import audio.AsyncEvent
import app.model4.PlayTime
import com.app.jxttmodle.activity.JxttMainActivity
import com.app.ui.activity.AppBaseActivity
import com.app.ui.base.BaseDialogFragment
import com.app.ui.fragment.dialog.listennews.ListenNewsSettingDialog
import com.app.ui.fragment.dialog.listennews.ListenNewsSpeedDialog
import com.app.ui.services.PlayTtsServices
import com.blankj.utilcode.util.ServiceUtils
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView
import com.hjq.permissions.XXPermissions
import com.melnefen.wmjx.R
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import app.core.SilentExceptionHandler as CoroutineErrorHandler
import app.binding.BroadcastingDialogFragmentBinding
import app.article.NewsArticle
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.network.ApiUrls
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import share.ShareInfo
import user.UserManager
import app.util2.AppHelper
import app.util2.NetworkUtils3 as NetworkUtils4
import app.util2.PhotoItem
import app.util2.ToastHelper
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Acts as its own click listener, list loading listener and row child-click callback, so every
 * control, refresh, load-more and row sub-view tap is handled in this class.
 */
class BroadcastingDialogFragment : BaseDialogFragment<BroadcastingDialogFragmentBinding>(),
    View.OnClickListener, SuperRecyclerView.LoadingListener, SuperBaseAdapter.OnChildClickCallback {
    /**
     * Created in initView. Its mData is the only source for the play list, for the index and id
     * lookups used in highlighting, and for duplicate filtering.
     */
    private lateinit var adapter: PlayListAdapter
    /**
     * One-based page number appended to the list URL. onRefresh resets it to 1, onLoadMore
     * increments it, and a failed request on a later page rolls it back by one.
     */
    private var pageNo = 1
    /**
     * Null until onServiceConnected supplies the binder's service. Most controls branch on it:
     * they either start the service or call it directly.
     */
    private var playService: PlayTtsServices? = null

    /** 是否已绑定播放服务。  */
    private var serviceBound = false
    /** 当前选中的播放索引，服务连接后从此处开始播放。  */
    private var playIndex = 0
    /** 为 1 时表示由播放键发起，服务连接后交给播放键处理。  */
    private var playMode = 0

    /**
     * Passed to bindService in startPlayService. On connect it stores the service and immediately
     * plays from playIndex, so playIndex and playMode must already be set when binding is
     * requested.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            serviceBound = true
            setPlayService((service as PlayTtsServices.LocalBinder).service)
            startPlay(playIndex)
        }

        // Nothing is reset here, so playService and serviceBound keep their values after a
        // disconnect.
        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    /**
     * 检查网络，断网时提示并暂停服务播放。返回 true 表示可继续。
     */
    private fun checkNetwork(): Boolean {
        // Used as a guard by the row tap and the play button. On failure it also pauses any
        // current playback, so callers only need to return.
        if (!NetworkUtils4.isNetworkAvailable()) {
            ToastHelper.instance().show("网络异常，请检查后重试！")
            playService?.pauseMp3()
            return false
        }
        return true
    }

    /**
     * 读取用户保存的定时类型，同步底部"定时"文案与 JxttMainActivity 计时器。
     * -1=播完当前（停止计时）、0=无定时（停止计时）、其它=按用户定时（启动计时）。
     */
    private fun updateTimerLabel() {
        // Types -1 and 0 match syncTimerLabel, but any other type starts the activity's play timer
        // instead of doing nothing. The casts need the host activity to be a JxttMainActivity, or
        // they throw ClassCastException.
        when (UserManager.instance().timerType()) {
            -1 -> {
                (requireActivity() as JxttMainActivity).stopPlayTimer()
                binding.countdownText.text = "播完当前"
            }
            0 -> {
                (requireActivity() as JxttMainActivity).stopPlayTimer()
                binding.countdownText.text = "定时"
            }
            else -> (requireActivity() as JxttMainActivity).startPlayTimer()
        }
    }

    /** 将 adapter 中的文章组装为可播放列表。 */
    private fun buildPlayList(): List<AsyncEvent> {
        val list: MutableList<AsyncEvent> = ArrayList()
        // Builds one event per adapter row in adapter order, so an index into adapter.mData is
        // also an index into the returned list.
        for (item in this.adapter.mData) {
            val event = AsyncEvent()
            event.id = item.id
            // The !! throws NullPointerException for any row whose extend is null.
            event.url = item.extend!!.broadcast
            event.title = item.title
            // Only the last row of each loaded page carries a page number, set in requestData.
            event.page = item.page
            list.add(event)
        }
        return list
    }

    private fun initView() {
        if (binding == null) return
        // Runs before the adapter exists. For a user timer type the label keeps its layout text
        // until a countdown event arrives.
        syncTimerLabel()
        val layoutParams = binding.container.layoutParams
        // Height is 80% of the screen height taken from index 1, for example 2000 px gives 1600;
        // width is the full screen width from index 0.
        layoutParams.height = (AppHelper.getScreenSize()[1] * 0.8).toInt()
        layoutParams.width = AppHelper.getScreenSize()[0]
        binding.closeButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.leftButton.setOnClickListener(this)
        binding.stopButton.setOnClickListener(this)
        binding.rightButton.setOnClickListener(this)
        binding.playTime.setOnClickListener(this)
        binding.divider.setOnClickListener(this)
        binding.bottomSpace.setOnClickListener(this)
        binding.recyclerView.setRefreshEnabled(true)
        binding.recyclerView.setLoadMoreEnabled(true)
        binding.recyclerView.setRefreshProgressStyle(22)
        binding.recyclerView.setLoadingMoreProgressStyle(0)
        binding.recyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(activity))
        adapter = PlayListAdapter(activity)
        adapter.setOnChildClickCallback(this)
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setLoadingListener(this)
        // Row tap: stores the tapped index and sets playMode to 0, so the connection callback
        // plays this row instead of replaying the play button. With a live service the row plays
        // at once.
        adapter.setOnItemClickListener { _, _, i ->
            if (!checkNetwork()) return@setOnItemClickListener // 断网提示并暂停，不发起播放
            playIndex = i
            playMode = 0
            if (playService == null) {
                startPlayService()
            } else {
                startPlay(i)
            }
        }
        // Restores the saved title and the pause-style icon from stored state before any service
        // is bound.
        if (UserManager.instance().isPlayingSaved) {
            binding.titleText.text = UserManager.instance().savedTitle()
            binding.stopButton.setBackgroundResource(R.mipmap.play_stop_icon)
        }
        // The argument is ignored; the label is read from the stored listen minutes.
        updateListenTime(0)
        updateSpeedLabel()
    }

    /**
     * 从指定索引开始播放；playMode 为 1 时交给播放键处理。
     */
    private fun startPlay(index: Int) {
        // Sends the activity's TTS broadcast first whenever the user manager reports that playback
        // is not running.
        if (!UserManager.instance().isRunning) {
            (getActivity() as AppBaseActivity<*>).sendPlayTtsBroadcast()
        }
        // 由播放键发起时，交给播放键的逻辑处理
        if (playMode == 1) {
            // Runs onClick's play-button branch. With a bound service that branch initializes,
            // pauses or resumes playback.
            binding.stopButton.performClick()
            return
        }
        // The whole list is handed to the service before the empty check, so an empty adapter
        // still replaces the service's data.
        this.playService?.setMp3Data(this.buildPlayList())
        if (adapter.mData.isNullOrEmpty()) return
        // The service is started by article id, not by index. The index must lie within
        // adapter.mData.
        this.playService?.startMp3(adapter.mData[index].id)
        updateNowPlaying()
    }

    /** 过滤掉已在当前 adapter 中的项。 */
    private fun removeDuplicates(list: MutableList<NewsArticle>?): List<NewsArticle>? {
        // Null or empty input comes back unchanged. Otherwise each new item is kept only if no
        // adapter row has its id: adapter ids [1,2,3] and a page [3,4] give [4]. Below API 24 the
        // list is returned unfiltered.
        if (list == null || list.isEmpty()) return list
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val adapterData: List<NewsArticle> = adapter.mData
            return list.filter { newItem: NewsArticle ->
                adapterData.none { existing: NewsArticle ->
                    newItem.id == existing.id
                }
            }
        }
        return list
    }

    /** 按保存的定时类型初始化"定时"文案，并在无需计时时停止计时。 */
    private fun syncTimerLabel() {
        // Sets the label and stops the timer for types -1 and 0. Any other type is left alone
        // here, without starting a timer.
        when (UserManager.instance().timerType()) {
            -1 -> {
                (requireActivity() as JxttMainActivity).stopPlayTimer()
                binding.countdownText.text = "播完当前"
            }
            0 -> {
                (requireActivity() as JxttMainActivity).stopPlayTimer()
                binding.countdownText.text = "定时"
            }
        }
    }

    /** 将指定索引处的项设为选中并刷新列表高亮与标题。 */
    private fun highlightItem(index: Int) {
        // Copies the id and title of the row at index into the adapter selection and the title
        // text. It also stores index in playIndex, so a later service start begins from that row.
        val data = adapter.mData
        // On an empty list nothing changes, including playIndex.
        if (data.size <= 0) return
        val selectedId = data?.get(index)?.id
        val selectedTitle = data?.get(index)?.title
        if (selectedId != null) {
            adapter.selectedId = selectedId
            binding.titleText.text = selectedTitle
        }
        playIndex = index
        if (UserManager.instance().isPlayingSaved) {
            binding.stopButton.setBackgroundResource(R.mipmap.play_stop_icon)
        }
    }

    /** 登录时显示已听分钟数，未登录时显示"登录计时"。 */
    private fun updateListenTime(@Suppress("UNUSED_PARAMETER") i: Int) {
        if (UserManager.instance().isLoggedIn) {
            val minutes = UserManager.instance().listenMinutes()
            binding.playTime.text = "已听 $minutes 分钟"
        } else {
            binding.playTime.text = "登录计时"
        }
    }

    /** 倍速为 1 时显示"倍速"，否则显示当前倍速。 */
    private fun updateSpeedLabel() {
        val speed = UserManager.instance().speed()
        // Exact float comparison: only exactly 1f shows the plain label, and 1.5 shows "1.5 x".
        if (speed == 1f) {
            binding.speedText.text = "倍速"
        } else {
            binding.speedText.text = "$speed x"
        }
    }

    /**
     * 获取当前播放位置，更新标题与高亮。
     * 若服务有当前播放项则直接使用；否则按上次播放 id 定位。
     */
    private fun updateNowPlaying() {
        // Prefers the service's current item. With no service, or no current item, it falls back
        // to the stored last play id.
        val event: AsyncEvent? = this.playService?.getMp3PlayPlay()
        if (event != null) {
            binding.titleText.text = event.title
            adapter.selectedId = event.id
        } else {
            val lastId = UserManager.instance().lastPlayId()
            // A stored id of 0 or less highlights the first row. A positive id that matches no
            // loaded row highlights nothing.
            if (lastId > 0) {
                var idx = 0
                for (item in adapter.mData) {
                    // Every matching row calls highlightItem, so the last match decides playIndex.
                    if (item.id == lastId) highlightItem(idx)
                    idx++
                }
            } else {
                highlightItem(0)
            }
        }
        // Only switches to the pause-style icon; this method never switches back to the play icon.
        if (this.playService?.isPlayingMp3 == true) {
            binding.stopButton.setBackgroundResource(R.mipmap.play_stop_icon)
        }
    }

    /** 检查电话状态权限：未授权时仅请求一次，已授权则初始化电话监听。 */
    private fun checkPhonePermission() {
        // The request is made only while the stored flag is unset. The flag is set right after the
        // request is issued, before the result arrives, so a denial is never asked again.
        if (!XXPermissions.isGranted(
                requireActivity(),
                arrayOf("android.permission.READ_PHONE_STATE")
            )
        ) {
            if (!UserManager.instance().hasAskedPhonePermission()) {
                (requireActivity() as AppBaseActivity<*>).requestPermissionsWithCallback(
                    requireActivity(),
                    { _, allGranted ->
                        onPhonePermissionResult(
                            allGranted
                        )
                    },
                    "android.permission.READ_PHONE_STATE"
                )
                UserManager.instance().setAskedPhonePermission(true)
            }
        } else {
            this.playService?.telephony()
        }
    }

    /** 电话权限回调：允许后才初始化电话监听。 */
    private fun onPhonePermissionResult(allGranted: Boolean) {
        if (allGranted) {
            this.playService?.telephony()
        }
    }

    /** 启动并绑定 PlayTtsServices，然后检查电话权限。 */
    private fun startPlayService() {
        // Without an attached activity nothing is started or bound, but the permission check below
        // still runs.
        val activity = getActivity()
        if (activity != null) {
            val intent = Intent()
            intent.setClass(activity, PlayTtsServices::class.java)
            intent.putExtra("operation", PlayTtsServices.PLAY_MUSIC)
            intent.putExtra("type", 1)
            intent.putExtra("isUpdate", true)
            // Uses startForegroundService on API 26 and above and startService below. The same
            // operation extras are sent either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getContext()?.startForegroundService(intent)
            } else {
                getContext()?.startService(intent)
            }
            // BIND_AUTO_CREATE creates the service if it is not running. serviceBound is set as
            // soon as the binding is requested.
            ServiceUtils.bindService(PlayTtsServices::class.java, serviceConnection, Context.BIND_AUTO_CREATE)
            serviceBound = true
        }
        // Binding completes asynchronously, so playService is normally still null when the
        // permission check runs here.
        checkPhonePermission()
    }

    /** 登录后在页面可见时同步一次已听时长。 */
    @OptIn(ExperimentalStdlibApi::class)
    private fun syncPlayTime() {
        // Does nothing for logged-out users. Otherwise the request runs each time the fragment
        // reaches RESUMED.
        if (UserManager.instance().isLoggedIn) {
            val owner: LifecycleOwner = this
            val maxRuns = -1
            lifecycleScope.launch(Dispatchers.Main + CoroutineErrorHandler(CoroutineExceptionHandler)) {
                val scope = this
                var runCount = 0
                owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    try {
                        val data = RxHttp.get(ApiUrls.API_BASE_URL + "/ting")
                            .toAwait(BaseRxHttp.wrapResponseParser<PlayTime>(typeOf<PlayTime>().javaType))
                            .await()
                        UserManager.instance().setListenTime(data.time)
                        binding.playTime.text = "已听 " + data.time + " 分钟"
                        // Cancelling the launched coroutine also ends repeatOnLifecycle, so after
                        // one successful fetch later resumes do not fetch again.
                        scope.cancel()
                    } finally {
                        // maxRuns 为 -1 时不限执行次数
                        if (maxRuns != -1 && ++runCount >= maxRuns) {
                            scope.cancel()
                        }
                    }
                }
            }
        }
    }

    /** 拉取广播列表。 */
    @OptIn(ExperimentalStdlibApi::class)
    private fun requestData() {
        lifecycleScope.launch {
            // Page size 20 and pageNo are built into the path; for example page 3 ends in
            // "-tingxw/20-3".
            RxHttp.get(
                ApiUrls.LIST_BASE_URL + AppHelper.getFlavorSuffix() + "-tingxw/20-" + this@BroadcastingDialogFragment.pageNo
            )
                .toAwait(
                    BaseRxHttp.wrapResponseParser<List<NewsArticle>>(
                        typeOf<List<NewsArticle>>().javaType
                    )
                )
                .toFlow()
                .catch {
                    // On failure both spinners stop, and a later page is rolled back so the next
                    // load-more asks for the same page again. Page 1 stays at 1.
                    binding.recyclerView.refreshComplete()
                    binding.recyclerView.loadMoreComplete()
                    if (pageNo > 1) {
                        pageNo--
                    }
                }
                .collect { d ->
                    binding.recyclerView.refreshComplete()
                    binding.recyclerView.loadMoreComplete()
                    // A page shorter than 20 items is treated as the last page, so load-more is
                    // switched off. A full page switches it back on.
                    if (d.size < 20) {
                        binding.recyclerView.setLoadMoreEnabled(false)
                        binding.recyclerView.setNoMore(false)
                    } else {
                        binding.recyclerView.setLoadMoreEnabled(true)
                    }
                    if (d.isNotEmpty()) {
                        d.last().setPage(pageNo)
                    }
                    // The cast assumes the parsed list is mutable. On later pages, items whose id
                    // is already in the adapter are filtered out before the page is added.
                    val items = if (pageNo == 1) d else removeDuplicates(d as MutableList<NewsArticle>)
                    // Page 1 replaces all rows. Later pages append only the rows that survived
                    // duplicate filtering.
                    if (pageNo == 1) {
                        adapter.clearData()
                        adapter.addAllData(items)
                    } else {
                        adapter.addData(items)
                    }
                    // Re-applies the highlight after every load, because rows may have been
                    // replaced.
                    updateNowPlaying()
                }
        }
        // Starts syncPlayTime on every list request, including each refresh and load-more. It runs
        // independently of the list fetch.
        syncPlayTime()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BroadcastingDialogFragmentBinding {
        return BroadcastingDialogFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Stores the service given to it; the connection callback is the caller shown here.
     */
    fun setPlayService(service: PlayTtsServices?) {
        this.playService = service
    }

    @QtDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.closeButton.id -> dismiss()

            binding.shareButton.id -> {
                val shareInfo = ShareInfo()
                shareInfo.setTitle("24小时热点资讯语音播报，快来收听吧！")
                shareInfo.setDescription("")
                shareInfo.setLink("https://media.example/tingxw")
                (activity as AppBaseActivity<*>).showShareDialog(
                    shareInfo,
                    false,
                    false,
                    ""
                )
            }

            // Without a service, playIndex steps back by one and wraps from 0 to the last row;
            // with 5 rows, index 0 becomes 4. The service start then plays that row. With a
            // service, the service moves to the previous item itself.
            binding.leftButton.id -> {
                playMode = 0
                if (this.playService == null) {
                    if (playIndex > 0) playIndex -= 1
                    else playIndex = buildPlayList().size - 1
                    startPlayService()
                } else {
                    playService!!.leftPlay()
                    updateNowPlaying()
                }
            }

            // playMode 1 makes the connection callback re-enter this branch once the service is
            // bound. With a service this branch is a three-state toggle: the first press loads the
            // list and starts from the selected id, and later presses alternate pause and resume
            // along with the icon.
            binding.stopButton.id -> {
                if (!checkNetwork()) { // 断网提示并暂停，不发起/继续播放
                    // The click is tracked before the early return, as it is for every path
                    // through onClick.
                    ClickTracker.trackViewOnClick(v)
                    return
                }
                playMode = 1
                if (this.playService == null) {
                    this.startPlayService()
                } else if (!playService!!.isInitMp3) {
                    playService!!.setMp3Data(buildPlayList())
                    playService!!.startMp3(adapter.selectedId)
                    binding.stopButton.setBackgroundResource(R.mipmap.play_stop_icon)
                } else if (playService!!.isPlayingMp3) {
                    playService!!.pauseMp3()
                    binding.stopButton.setBackgroundResource(R.mipmap.play_icon)
                } else {
                    playService!!.resumeMp3()
                    binding.stopButton.setBackgroundResource(R.mipmap.play_stop_icon)
                }
            }

            binding.rightButton.id -> {
                playMode = 0
                if (this.playService == null) {
                    // Mirrors the left button: playIndex wraps from the last row to 0; with 5
                    // rows, index 4 becomes 0.
                    if (playIndex < buildPlayList().size - 1) playIndex += 1
                    else playIndex = 0
                    startPlayService()
                } else {
                    playService!!.RightPlay()
                    updateNowPlaying()
                }
            }

            // For logged-in users the label is display-only. Otherwise the tap opens login and
            // closes this dialog.
            binding.playTime.id -> {
                if (UserManager.instance().isLoggedIn) {
                    ClickTracker.trackViewOnClick(v)
                    return
                }
                (requireActivity() as AppBaseActivity<*>).openLoginActivity()
                dismiss()
            }

            // Opens the listen settings dialog on the activity's fragment manager with a fixed
            // tag.
            binding.divider.id -> ListenNewsSettingDialog().show(
                requireActivity().getSupportFragmentManager(),
                "listendialog"
            )

            // Opens the speed dialog. Speed changes reach this fragment through the 9095 event.
            binding.bottomSpace.id -> ListenNewsSpeedDialog().show(
                requireActivity().getSupportFragmentManager(),
                "listenspeed"
            )

        }
        // Tracks the click for every branch that did not return early.
        ClickTracker.trackViewOnClick(v)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestWindowFeature has to come before the dialog's content is set, so the window is
        // configured before the base class inflates the view.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = getDialog()?.window
        window?.setGravity(Gravity.BOTTOM)
        // The window matches its parent in width and height, on a fully transparent background.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.popupAnimation)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Pairs with register in onViewCreated. Unbinding happens only if a binding was requested, since
     * unbinding an unbound connection throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (serviceBound) ServiceUtils.unbindService(serviceConnection)
        serviceBound = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(photoItem: PhotoItem) {
        // Each position code triggers one UI or playback update; codes not listed are ignored.
        when (photoItem.position) {
            9079 -> binding.stopButton.setBackgroundResource(R.mipmap.play_icon)
            // Same icon change as 9079, but also closes the dialog.
            9080 -> {
                binding.stopButton.setBackgroundResource(R.mipmap.play_icon)
                dismiss()
            }

            9081 -> binding.stopButton.setBackgroundResource(R.mipmap.play_stop_icon)
            9082 -> updateNowPlaying()
            // data must be an Int for the cast, but updateListenTime ignores the value and reads
            // the stored minutes.
            9092 -> if (UserManager.instance()
                    .isLoggedIn && photoItem.data != null
            ) updateListenTime(photoItem.data as Int)

            9094 -> {
                // Records the current time as the timer start, then lets updateTimerLabel start or
                // stop the activity timer.
                UserManager.instance().setTimerStart(System.currentTimeMillis())
                updateTimerLabel()
            }

            9096 -> {
                val type = UserManager.instance().timerType()
                // Ignored when no user timer is set. Otherwise data must be a Long number of
                // seconds, which is narrowed to Int, shown formatted and stored as the remaining
                // time.
                if (type == -1 || type == 0) return
                val totalSeconds = (photoItem.data as Long).toInt()
                binding.countdownText.text = AppHelper.formatDuration(totalSeconds).toString()
                UserManager.instance().setTimerRemaining(totalSeconds)
            }

            9097 -> {
                // Pauses through pauseMusic, resets the label, clears the stored remaining time
                // and timer type, and shows the play icon.
                playService?.pauseMusic()
                binding.countdownText.text = "定时"
                UserManager.instance().setTimerRemaining(0) // 清除剩余时间与定时类型
                UserManager.instance().setTimerType(0)
                binding.stopButton.setBackgroundResource(R.mipmap.play_icon)
            }

            9095 -> {
                // Applies the stored speed to the service when one is bound, then refreshes the
                // label either way.
                this.playService?.setSpeed(UserManager.instance().speed())
                updateSpeedLabel()
            }
        }
    }

    override fun onLoadMore() {
        // A failed request undoes this increment in requestData's catch.
        pageNo++
        requestData()
    }

    override fun onRefresh() {
        pageNo = 1
        requestData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before requestData, because the collector and updateNowPlaying use the
        // adapter it creates.
        EventBus.getDefault().register(this)
        initView()
        requestData()
    }

    override fun onItemChildClick(item: SuperBaseAdapter<*>?, view: View?, position: Int) {
        // Opens the tapped row's article by its type and id. This is separate from the row click,
        // which plays the row.
        val itemData = this.adapter.mData[position]
        AppHelper.openByType(itemData.type, itemData.id.toString(), activity, false)
    }
}
