/*
 * Shows a day or night news digest built from one ApiConfig and lets the user hear it read aloud
 * or play a single audio item. updateDetail stores the data, and refreshDetail rebuilds the list:
 * a header with the date and play control, rows grouped by column, and a footer with credits and
 * share buttons. In parallel it downloads the cover image and adds a faded reflection decoration.
 * Playback goes through PlayTtsServices, which is started and bound on demand; the action that
 * triggered the bind resumes in serviceConnection. EventBus events then keep the header icon and
 * row states in step with the service.
 */
package com.app.ui.fragment.daynight

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.os.Build
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.analytics.ClickTracker
import app.article.NewsArticle
import app.base.AppSettings
import app.core.dpToPx
import ext.setStatusBarLight
import app.decoration.BitmapDecoration
import app.binding.DayNightDinnerMainBinding
import app.binding.DayNightHeadItemBinding
import app.binding.DayNightItemFooterBinding
import app.theme.ThemeSkinManager
import com.app.ui.activity.BaseActivity
import com.app.ui.activity.special.MelneFenSpecialDetailActivity
import com.app.ui.base.BaseViewModel
import com.app.ui.base.BaseViewPager2RefreshFrament
import app.ui.common.ClickGuard
import com.app.ui.services.PlayTtsServices
import com.app.ui.view.VoisePlayingIcon
import com.app.utils.ViewClickAreaExpander
import app.util2.AppHelper
import app.util2.AppUtils
import util.LunarDate
import app.util2.PhotoItem
import util.StringUtils2
import com.app.ThisAppApplication
import com.app.ui.adapter.daynight.DayNightNewListAdapter
import com.melnefen.wmjx.R
import com.quick.qt.analytics.android.sdk.QtDataInstrumented

import audio.AsyncEvent
import me.panpf.sketch.request.CancelCause
import me.panpf.sketch.request.DownloadListener
import me.panpf.sketch.request.DownloadResult
import me.panpf.sketch.request.ErrorCause

import specials.ApiConfig

import java.util.ArrayList
import java.util.Date

import me.panpf.sketch.Sketch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DayNightNewsFragment : BaseViewPager2RefreshFrament<NewsArticle, DayNightDinnerMainBinding, BaseViewModel>(), View.OnClickListener {
    /**
     * Data the page renders; null until updateDetail runs, and every render path returns early
     * while it is null.
     */
    private var detail: ApiConfig? = null
    /**
     * True while a single mp3 item is being started; while set, playing-state events update the
     * row at selectedPosition instead of the header icon. togglePlayback resets it.
     */
    private var isStartingPlayback = false
    /**
     * Adapter position of the last tapped audio row; -1 until one is tapped.
     */
    private var selectedPosition = -1
    /**
     * Once non-empty, onServiceConnected starts mp3 playback instead of TTS, so the last tapped
     * audio item wins over a pending read-aloud.
     */
    private var audioUrl: String = ""
    private var audioTitle: String = ""
    /**
     * Header views, null until populateDetailViews inflates the header and replaced on every
     * rebuild; showPlayingIcon and showStaticIcon toggle between them.
     */
    private var playIcon: VoisePlayingIcon? = null
    private var staticIcon: ImageView? = null
    /**
     * Overwritten in setupScrollListener with a third of the screen height: the scroll distance at
     * which the toolbar becomes fully opaque.
     */
    private var scrollThreshold = 150f
    /**
     * Kept so the next downloaded cover removes the previous decoration before adding its own,
     * rather than stacking reflections.
     */
    private var reflectionDecoration: BitmapDecoration? = null

    /**
     * Last script built by buildTtsText, replayed by onServiceConnected because playTtsMusic does
     * nothing while the service is not yet bound.
     */
    private var ttsText: String = ""

    /**
     * Null before the bind completes and after a disconnect; callers use safe calls, so service
     * actions issued before binding are dropped.
     */
    var ttsService: PlayTtsServices? = null
    /**
     * Guards unbindService in onDestroy so an unbound connection is not released.
     */
    private var isBound = false

    /**
     * Resumes the pending action once the binder arrives: mp3 first, otherwise reflect or start
     * read-aloud for this detail.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            isBound = true
            // Works only with a local service whose binder is PlayTtsServices.LocalBinder; any
            // other binder throws ClassCastException.
            val binder = service as PlayTtsServices.LocalBinder
            // 获取服务实例
            ttsService = binder.service
            if (!StringUtils2.isEmpty(audioUrl)) {
                startMp3Playback()
            } else {
                // If the service already holds this detail's id, only its state is shown and
                // nothing is restarted.
                if (ttsService?.id == detail?.id) {
                    if (ttsService != null && ttsService!!.isPlay) {
                        //当前正在播放
                        showPlayingIcon()
                    }
                } else {
                    // Reached after togglePlayback built the text before the service existed,
                    // which starts the deferred read-aloud.
                    if (!StringUtils2.isEmpty(ttsText)) {
                        showPlayingIcon()
                        detail?.let {
                            playTtsMusic(ttsText, it.id, it.t)
                        }
                    }
                }
            }

        }

        // Only clears the reference; isBound stays true, so onDestroy still unbinds.
        override fun onServiceDisconnected(name: ComponentName) {
            ttsService = null
        }
    }


    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DayNightDinnerMainBinding {
        return DayNightDinnerMainBinding.inflate(inflater)
    }

    /**
     * Registers for EventBus here, matching the unregister in onDestroy. Refresh and load-more are
     * disabled because the whole list is built locally from detail.
     */
    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        binding.recycle.setRefreshEnabled(false)
        binding.recycle.setLoadMoreEnabled(false)
        binding.contentRoot.isEnabled = false

        binding.recycle.layoutManager = LinearLayoutManager(requireActivity())
        adapter = DayNightNewListAdapter(requireActivity())
        binding.recycle.setAdapter(adapter!!)
        binding.back.setOnClickListener(this)
        binding.share.setOnClickListener(this)
        // Widens the share button's touch area by dpToPx(12) in both arguments, applied through
        // the toolbar container.
        val normalContactExpander = ViewClickAreaExpander()
            .addArea(binding.share, dpToPx(12), dpToPx(12))
        normalContactExpander.attachTo(binding.tool)

        // gtype -1 and -2 are the column-title and separator rows made by populateColumns, so taps
        // on them are ignored. Type 0 rows whose face_3 contains ".mp3" play in the page;
        // everything else opens through AppHelper.
        adapter.setOnItemClickListener { view, t, position ->
            val pyItem = t as NewsArticle
            if (pyItem.gtype == -2 || pyItem.gtype == -1) {
                return@setOnItemClickListener
            }
            if (pyItem.type == 0 && AppSettings.containsText(pyItem.face_3, ".mp3")) {
                //音频
                selectedPosition = position
                audioUrl = pyItem.face_3
                audioTitle = pyItem.title
                playAudioItem()

            } else {
                AppHelper.openNewsItem(pyItem, requireActivity())
            }
        }
        // Renders a detail that updateDetail stored before the view existed.
        refreshDetail()
        //滑动到一定程度 显示导航
        setupScrollListener()
        // Matches the mode the scroll listener restores near the top of the page.
        setStatusBarLight(requireActivity(), false)
    }

    /**
     * 设置详情数据并刷新页面
     */
    fun updateDetail(detail: ApiConfig) {
        // Stores the detail first. Any exception from the attach check or the rebuild is
        // swallowed, and the stored detail is rendered later when initView calls refreshDetail.
        this.detail = detail
        try {
            requireActivity()
            refreshDetail()
        } catch (e: Exception) {
        }
    }


    /**
     * 刷新详情页面
     */
    private fun refreshDetail() {
        // Clears headers, footers and rows before rebuilding so repeated calls never duplicate
        // them; the list is emptied even when detail is null.
        this.scrollListToTop()
        adapter.removeAllHeaderView()
        adapter.removeAllFooterView()
        adapter.clearData()
        if (detail == null) return
        detail?.let {
            // The cover downloads asynchronously while the list is built at once, so the backdrop
            // and reflection appear later.
            loadHeaderBackground(it.face)
            populateDetailViews()
        }

    }

    /**
     * 开启播放服务
     */
    private fun startPlaybackService(bof: Boolean) {
        // Starts the service with the PLAY_MUSIC extras, then binds. bof is true on the mp3 path
        // and false on the read-aloud path, and is stored in isStartingPlayback.
        val ttsIntent = Intent(requireActivity(), PlayTtsServices::class.java)
        ttsIntent.putExtra("operation", PlayTtsServices.PLAY_MUSIC)
        ttsIntent.putExtra("isUpdate", true)
        ttsIntent.putExtra("type", 1)
        this.isStartingPlayback = bof
        // Android O and later need startForegroundService for a service started from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity?.startForegroundService(ttsIntent)
        } else {
            activity?.startService(ttsIntent)
        }

        // BIND_AUTO_CREATE; the result arrives asynchronously in serviceConnection. Callers only
        // reach this while ttsService is null.
        activity?.bindService(ttsIntent, serviceConnection, Context.BIND_AUTO_CREATE)

    }

    /**
     * Clears isPlayRear on every row so the next buildTtsText includes all rows again.
     */
    private fun complete() {
        for (i in adapter.data.indices) {
            adapter.data[i].isPlayRear = false
        }
    }

    /**
     * 播放
     */
    private fun togglePlayback() {
        // No service: the text is built now, but playback waits for onServiceConnected, which
        // plays ttsText.
        if (ttsService == null) {
            buildTtsText()
            startPlaybackService(false)
        } else {
            // Service idle: build and play this digest at once.
            if (!ttsService!!.isPlay) {
                buildTtsText()
                showPlayingIcon()
            } else { //当前正在播放
                if (ttsService != null && ttsService!!.isPlay) {
                    // Playing this digest pauses it; playing another id replaces it with this one.
                    if (ttsService?.id == detail?.id) {
                        //暂停当前播放
                        ttsService?.let {
                            it.pauseMusic()
                        }
                        showStaticIcon()
                    } else {
                        buildTtsText()
                        showPlayingIcon()
                    }
                } else {
                    showStaticIcon()
                }
            }
        }
        // Afterwards, state events refer to the header playback rather than a row.
        isStartingPlayback = false
    }

    /**
     * Truncates alphaF to an int and keeps the RGB channels, e.g. 127.5 gives alpha 127. The
     * caller clamps the upper bound to 255.
     */
    private fun withAlpha(color: Int, alphaF: Float): Int {
        val alpha = alphaF.toInt() // 0~255
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * On completion, decodes the cached file, sets the backdrop and swaps the reflection
     * decoration. The context check skips this when the fragment is detached; a cancel or error
     * leaves the backdrop unchanged.
     */
    private fun loadHeaderBackground(imageUrl: String) {
        Sketch.with(ThisAppApplication.getInstance())
            .download(AppHelper.prependBaseUrl(imageUrl), object : DownloadListener {
                override fun onStarted() {
                }

                override fun onCompleted(result: DownloadResult) {
                    val imageFile = result.getCacheEntry()?.getFile()
                    imageFile?.let {
                        context?.let {
                            val bitmap =
                                BitmapFactory.decodeFile(imageFile.absolutePath)
                            binding.backdrop.setImageBitmap(bitmap)
                            reflectionDecoration?.let { old -> binding.recycle.removeItemDecoration(old) }
                            val decoration = BitmapDecoration(createFadedReflection(bitmap))
                            reflectionDecoration = decoration
                            binding.recycle.addItemDecoration(decoration)

                        }
                    }
                }

                override fun onCanceled(cause: CancelCause) {
                }

                override fun onError(cause: ErrorCause) {

                }
            })
            .commit()

    }

    /**
     * Mirrors the image vertically and keeps its first 180 rows, which are the original's bottom
     * 180 rows upside down. It then paints a gradient over them that fades to the page background.
     * The source must be at least 180 pixels tall and width must be positive, or createBitmap
     * throws.
     */
    private fun createFadedReflection(originalBitmap: Bitmap): Bitmap {
        val width = originalBitmap.width
        val height = originalBitmap.height

        // 创建倒影：反转 + 透明度渐变
        val matrix = Matrix()
        matrix.setScale(1f, -1f) // 垂直翻转

        val flippedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, false)

        // 截取翻转图顶部180像素用于绘制倒影
        val reflectionBitmap = Bitmap.createBitmap(flippedBitmap, 0, 0, width, 180)
        val canvas = Canvas(reflectionBitmap)

        // 使用线性渐变作为遮罩
        val paint = Paint()
        // Same colour choice as contentRoot's background in populateDetailViews, so the
        // reflection's bottom edge blends into the page.
        val color = ResourcesCompat.getColor(
            resources,
            if (detail?.template == 7) R.color.day_bg_color else R.color.night_bg_color,
            null
        ) // 渐变结束颜色

        // The gradient spans the same fixed 180 pixels as the crop.
        val shader = LinearGradient(
            0f, 0f, 0f, 180f,  // 从上到下渐变
            Color.TRANSPARENT, color,
            Shader.TileMode.CLAMP
        )
        paint.shader = shader

        canvas.drawRect(0f, 0f, width.toFloat(), 180f, paint)

        return reflectionBitmap
    }


    private fun setupScrollListener() {
        // Example: a 1800-pixel screen gives a threshold of 600, so scrollY 300 gives an alpha of
        // 127.5, truncated to 127 in withAlpha.
        scrollThreshold = (AppUtils.getScreenHeight() / 3).toFloat()
        binding.scroll.setOnVerticalScrollChangeListener { _, _, _, _ ->
            var alphaFloat = binding.scroll.scrollY / scrollThreshold * 255

            if (alphaFloat >= 255f) alphaFloat = 255f

            // 背景顶部导航渐变
            val whiteColor = ThemeSkinManager.getInstance().getCurrentSkinPack()
                .getColor(R.color.color_white)
            binding.toolbar.setBackgroundColor(withAlpha(whiteColor, alphaFloat))

            // Between 25 and 80 nothing changes, so icons and title keep their last state. With a
            // threshold of 600, alpha stays below 25 up to about 58 pixels of scroll and passes 80
            // after about 188.
            when {
                alphaFloat < 25f -> {
                    binding.back.setBackgroundResource(R.drawable.back_icon_w)
                    binding.share.setBackgroundResource(R.mipmap.share_icon_w)
                    binding.title.visibility = View.GONE
                    //是否当前是主题色
                    if (!ThemeSkinManager.getInstance().isOriginalSkin()) {
                        setStatusBarLight(requireActivity(), false)
                    }
                }

                alphaFloat > 80f -> {
                    // On the original skin the white icons stay even once the toolbar is opaque;
                    // other skins switch to the dark icons and the other status-bar mode.
                    if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                        binding.back.setBackgroundResource(R.drawable.back_icon_w)
                        binding.share.setBackgroundResource(R.mipmap.share_icon_w)
                    } else {
                        binding.back.setBackgroundResource(R.drawable.back_icon_b)
                        binding.share.setBackgroundResource(R.mipmap.share_icon_b)
                    }
                    binding.title.visibility = View.VISIBLE
                    //是否当前是主题色
                    if (!ThemeSkinManager.getInstance().isOriginalSkin()) {
                        setStatusBarLight(requireActivity(), true)
                    }
                }
            }

        }
    }

    /**
     * 滚动到首个Item
     */
    private fun scrollListToTop() {
        binding.recycle.scrollToPosition(0);
    }


    /**
     * 填充详情页的列表数据、头部和尾部
     */
    private fun populateDetailViews() {
        // Order matters: rows come first, then the header, then the footer. The catch swallows any
        // failure, which can leave the list partly built.
        if (detail == null) return
        detail?.let {
            try {
                requireActivity()
                //添加列表主体数据
                populateColumns(it)
                // Toolbar title, shown only after scrolling past alpha 80.
                binding.title.text = it.t
                //1、添加列表头部
                val headerViewBinding = DayNightHeadItemBinding.inflate(layoutInflater)
                adapter.addHeaderView(headerViewBinding.root)
                // Header icons are taken from the new header on each rebuild; older references are
                // dropped.
                playIcon = headerViewBinding.playIconAnim
                staticIcon = headerViewBinding.playIcon
                headerViewBinding.listener.setOnClickListener(this)
                binding.topTitle.setOnClickListener(this)
                // template 7 selects the day artwork and colours; every other value selects night.
                binding.topBg.setBackgroundResource(if (it.template == 7) R.mipmap.morning_top else R.mipmap.night_top)
                //设置背景色
                binding.contentRoot.setBackgroundColor(
                    ResourcesCompat.getColor(
                        resources,
                        if (it.template == 7) R.color.day_bg_color else R.color.night_bg_color,
                        null
                    )
                )

                //2、添加尾部
                val footerViewBinding =
                    DayNightItemFooterBinding.inflate(layoutInflater)

                footerViewBinding.zrbjTitle.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        if (it.template == 7) R.color.list_title_color else R.color.color_white,
                        null
                    )
                )
                footerViewBinding.xbTitle.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        if (it.template == 7) R.color.list_title_color else R.color.color_white,
                        null
                    )
                )

                // Credit lines are left empty when executive or editor is null or empty, instead
                // of formatting a blank name.
                footerViewBinding.zrbjTitle.setText(
                    if (!it.executive.isNullOrEmpty()) String.format(
                        resources.getString(
                            R.string.executive_name
                        ), it.executive
                    ) else ""
                )
                footerViewBinding.xbTitle.setText(
                    if (!it.editor.isNullOrEmpty()) String.format(
                        resources.getString(
                            R.string.editor_name
                        ), it.editor
                    ) else ""
                )
                footerViewBinding.friend.setOnClickListener(this)
                footerViewBinding.moments.setOnClickListener(this)
                footerViewBinding.dayNightShare.setOnClickListener(this)

                adapter.addFooterView(footerViewBinding.root)

                //处理时间：阴历、阳历、农历、年、月、日
                val timeMillis = it.intime * 1000

                val time = AppHelper.splitDate(timeMillis)
                val sign = AppHelper.getWeekdayName(Date(timeMillis))

                // time[1] and time[2] are zero-padded, e.g. month 3 and day 7 give "03/07".
                headerViewBinding.time1.text =
                    "${if (time[1] < 10) "0${time[1]}" else "${time[1]}"}/${if (time[2] < 10) "0${time[2]}" else "${time[2]}"}"
                // Built from the same year, month and day; convert() must run before yearSign and
                // dayName are read.
                val lunar = LunarDate(time[0], time[1], time[2])
                lunar.convert()
                headerViewBinding.time.text =
                    "${sign} ${time[0]}年\n${lunar.yearSign}${lunar.dayName}"

                // The header was just recreated with the static icon, so the animation is restored
                // if the service is already playing this detail.
                syncPlayingIcon()
            } catch (e: Exception) {

            }
        }
    }

    /**
     * 同步播放状态
     */
    private fun syncPlayingIcon() {
        if (detail == null) return
        detail?.let {
            // Shows the animation only when the service is playing and its id equals detail's id;
            // otherwise the icons are left unchanged.
            if (ttsService != null && ttsService!!.isPlay) {
                ttsService?.let {
                    if (it.id == detail!!.id) showPlayingIcon()
                }
            }
        }
    }

    /**
     * 全部阅读
     */
    private fun buildTtsText() {
        // Builds one script: the opening string for the template, the first column's first item,
        // then each regular row (gtype 0) not yet marked isPlayRear, then the closing string. Each
        // segment is followed by the same literal separator. Does nothing when the list is empty.
        if (adapter.data.size > 0) {
            val textList = StringBuffer()
            if (detail != null) {
                //处理开头
                textList.append(if (detail!!.template == 7) resources.getString(R.string.day_start) else resources.getString(R.string.night_start))
                textList.append("torvitix_special")
                // Column 0 is shown in topTitle rather than in the list, so its first item is read
                // from detail directly.
                val columnItem = detail!!.columns[0]
                if (null != columnItem && !columnItem.items.isNullOrEmpty()) {
                    if (!StringUtils2.isEmpty((columnItem.items[0] as NewsArticle).title)) {
                        textList.append((columnItem.items[0] as NewsArticle).title)
                        textList.append("torvitix_special")
                    }
                    if (!StringUtils2.isEmpty((columnItem.items[0] as NewsArticle).description)) {
                        textList.append((columnItem.items[0] as NewsArticle).description)
                        textList.append("torvitix_special")
                    }
                }
            }

            for (i in 0 until adapter.data.size) {
                // Marking rows with isPlayRear excludes them from later scripts until complete()
                // clears the flags.
                if (adapter.data[i].gtype == 0 && !adapter.data[i].isPlayRear) {
                    adapter.data[i].isPlayRear = true
                    val title = adapter.data[i].title
                    val description = adapter.data[i].description
                    if (!StringUtils2.isEmpty(title)) {
                        textList.append(title)
                        textList.append("torvitix_special")
                    }
                    if (!StringUtils2.isEmpty(description)) {
                        textList.append(description)
                        textList.append("torvitix_special")
                    }
                }
            }

            if (detail != null) {
                textList.append(if (detail!!.template == 7) resources.getString(R.string.day_end) else resources.getString(R.string.night_end))
                ttsText = textList.toString()
                // ttsText is saved before playing because playTtsMusic does nothing when the
                // service is unbound.
                playTtsMusic(textList.toString(), detail!!.id, detail!!.t)
            }

        }
    }


    /**
     * 播放音频
     */
    private fun playAudioItem() {
        // Without a service, startMp3Playback runs later from onServiceConnected, which checks
        // audioUrl.
        if (ttsService == null) {
            startPlaybackService(true)
        } else {
            startMp3Playback()
        }
        // The header returns to the static icon because the digest read-aloud is not what plays
        // now.
        showStaticIcon()
    }

    /**
     * 播放TTS文本
     */
    private fun playTtsMusic(textStr: String, id: Int, title: String) {
        // Prepends the separator literal to the script and sends type 25, the same type
        // startMp3Playback uses. Nothing happens when the service is null.
        ttsService?.playMusic(
            25, "torvitix_special$textStr", id,
            title
        )
    }


    /**
     * 显示静态播放图标
     */
    private fun showStaticIcon() {
        playIcon?.stop()
        playIcon?.visibility = View.GONE
        staticIcon?.visibility = View.VISIBLE
    }

    /**
     * 拼接栏目列表数据
     */
    private fun populateColumns(it: ApiConfig) {
        // Column 0 only fills topTitle, and its first item becomes the tag that onClick opens.
        // Each later non-empty column adds a title row (gtype -1), its items with the last one
        // flagged isHaveDivision, and a separator row (gtype -2). Example: columns A(1 item),
        // B(2), C(empty) give four rows: B's title, B1, B2, separator.
        if (!it.columns.isNullOrEmpty()) {
            val columns = ArrayList<NewsArticle>()
            it.columns.forEachIndexed { index, columnItem ->
                if (index == 0) {
                    //显示在顶部
                    if (columnItem.items.size > 0) {
                        binding.topTitle.text = columnItem.items[0].title
                        binding.topTitle.tag = columnItem.items[0]
                    }

                } else {

                    if (!columnItem.items.isNullOrEmpty()) {
                        val column = NewsArticle()
                        column.gtype = -1
                        column.title = columnItem.title
                        columns.add(column)

                        (columnItem.items[columnItem.items.size - 1]).isHaveDivision = true
                        columns.addAll(columnItem.items)
                        val ly = NewsArticle()
                        ly.gtype = -2
                        columns.add(ly)

                    }
                }
            }
            adapter.addData(columns)

        }
    }

    @QtDataInstrumented
    override fun onClick(view: View?) {
        val id = view?.id
        when (id) {
            R.id.listern -> {
                //播放音频消息
                if (!ClickGuard.isAllowed()) {
                    ClickTracker.track(view)
                    return
                }
                togglePlayback()
            }

            binding.back.id -> {
                //返回
                requireActivity().finish()
            }

            // The share dialog opens only when the host is MelneFenSpecialDetailActivity; the
            // image variant passes "1-1" and the cover URL.
            binding.share.id, R.id.dynightshare -> {
                //分享
                detail?.let {
                    run {
                        val imageUrl = it.face
                        if (!StringUtils2.isEmpty(imageUrl)) {
                            (requireActivity() as? MelneFenSpecialDetailActivity)?.showShareDialog(
                                it.share,
                                true,
                                true,
                                "1-1",
                                imageUrl
                            )
                        } else {
                            (requireActivity() as? MelneFenSpecialDetailActivity)?.showShareDialog(
                                it.share,
                                true,
                                true
                            )
                        }
                    }
                }

            }

            binding.topTitle.id -> {
                //头部标题跳转
                val item = view?.tag as? NewsArticle
                if (item != null) {
                    AppHelper.openNewsItem(item, requireActivity())
                }
            }

            R.id.friend -> {
                //分享好友
                detail?.let {
                    // Both share rows use BaseActivity.onItemSelected with the share data; they
                    // differ only in the index, 0 or 3.
                    run {
                        (requireActivity() as? BaseActivity<*>)?.onItemSelected(it.share, 0)
                    }
                }
            }

            R.id.pyq -> {
                //分享朋友圈
                detail?.let {
                    run {
                        (requireActivity() as? BaseActivity<*>)?.onItemSelected(it.share, 3)
                    }
                }
            }
        }
        ClickTracker.track(view)
    }

    /**
     * Unregisters from EventBus, calls setCurrentid(-1) on the service, and unbinds only if a bind
     * was recorded.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        ttsService?.setCurrentid(-1)
        if (isBound) {
            activity?.unbindService(serviceConnection)
            isBound = false
        }
    }


    /**
     * 播放音频
     */

    private fun startMp3Playback() {
        // Sends a one-item list of type 25. Its id is detail's id, and its title is audioTitle or,
        // if that is empty, detail's title. The URL is audioUrl prefixed with the base URL.
        val list = ArrayList<AsyncEvent>()
        val mp3Item = AsyncEvent()
        mp3Item.type = 25
        if (detail != null) {
            mp3Item.id = detail!!.id
            if (StringUtils2.isEmpty(audioTitle)) {
                mp3Item.title = detail!!.title
            } else {
                mp3Item.title = audioTitle
            }
        }
        mp3Item.url = AppHelper.prependBaseUrl(audioUrl)
        list.add(mp3Item)
        ttsService?.let {
            it.setMp3Data(list)
        }
        // Set before startMp3 so the state events it causes are routed to the row at
        // selectedPosition.
        this.isStartingPlayback = true
        ttsService?.let {
            it.startMp3(list[0].id)
        }
    }

    /**
     * 显示播放动画
     */
    private fun showPlayingIcon() {
        playIcon?.start()
        playIcon?.visibility = View.VISIBLE
        staticIcon?.visibility = View.GONE
    }

    /**
     * position 9088 clears every row's isPlayRear flag. position 9046 carries a Boolean playing
     * state in data and, when playing, an Int id in extra. Events whose data is not a Boolean are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(callbackEvent: PhotoItem) {
        when (callbackEvent.position) {
            9088 -> complete()
            9046 -> {
                // While a single item is starting, the state goes only to the row at
                // selectedPosition, and the header is left alone.
                if (this.isStartingPlayback) {
                    val state = callbackEvent.data as? Boolean
                    state?.let {
                        if (it) {
                            (adapter as DayNightNewListAdapter).updatePlayingState(
                                selectedPosition,
                                it
                            )
                        } else {
                            (adapter as DayNightNewListAdapter).updatePlayingState(
                                selectedPosition,
                                it
                            )
                        }
                    }
                    return
                }
                //刷新片头音乐右边动画
                val state = callbackEvent.data as? Boolean
                state?.let {
                    if (it) {
                        //播放
                        val newsId = callbackEvent.extra as? Int
                        // A playing id equal to this detail's id shows the animation, and any
                        // other id shows the static icon. If either id is null, nothing changes.
                        val detailId = detail?.id
                        newsId?.let { nwId ->
                            detailId?.let { dtId ->
                                if (nwId != dtId) {
                                    showStaticIcon()
                                } else {
                                    showPlayingIcon()
                                }
                            }
                        }
                    } else {
                        // On stop, the header goes static and all rows become eligible for the
                        // next script.
                        showStaticIcon()
                        complete()
                    }
                }

            }
        }
    }
}
