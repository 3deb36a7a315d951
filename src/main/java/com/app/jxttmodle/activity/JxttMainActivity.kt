/*
 * Runs the app's main five-tab screen. It builds the tab fragments and a bottom bar bound to the
 * view pager, reskins the toolbars, the bottom bar and the tab icons when skin events arrive, and
 * routes clicks, back presses and tab reselection. EventBus events drive most state changes:
 * PhotoItem codes trigger play-time sync, notification clearing, tab reselection and skin reloads,
 * while BaseMessage events refresh the last tab and raise message notifications. A lifecycle-bound
 * countdown posts the remaining play seconds on each tick, and play time is fetched in a coroutine
 * that retries on each resume until a request succeeds. The fragments list is indexed by position
 * throughout, so its order must match the tab order and the fixed indices used elsewhere.
 */
package com.app.jxttmodle.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.app.ThisAppApplication
import com.app.ui.activity.MainActivity
import com.app.ui.activity.camera.CaptureActivity
import com.app.ui.activity.freely.FreelyUserMainActivity
import com.app.ui.activity.message.AppMessageMainActivity
import com.app.ui.activity.message.ChatRoomActivity
import com.app.ui.activity.sendvideo.VideoSelectMainActivity
import com.app.ui.activity.weather.WeacherDetailActivity
import com.app.ui.fragment.base.BaseFragment
import com.app.ui.fragment.dialog.FreelyAllSendDialog
import com.app.ui.fragment.main.jxtt.JxttMelneFenProgessWebFragment
import com.app.ui.fragment.main.jxtt.TorvitixMainUserFragment
import com.app.ui.fragment.tabfragment.MainUserFragment
import com.app.ui.fragment.tabfragment.jxtt.JxttMainNewsFragment
import com.app.ui.fragment.tabfragment.jxtt.JxttMainTabFreelyFragment
import com.app.ui.fragment.tabfragment.video.MainVideoFragment
import com.app.ui.services.PlayTtsServices
import com.drake.interval.Interval
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.bottombar.PageNavigationView
import com.melnefen.bottombar.custorm.NormalItemView
import com.melnefen.bottombar.internal.CustomItemLayout
import com.melnefen.bottombar.item.BaseTabItem
import com.melnefen.chat.model.BaseMessage
import com.melnefen.chat.model.MsgType
import com.melnefen.wmjx.R
import app.model5.AdEntry
import app.network.ApiUrls
import app.util2.AppHelper
import app.util2.PhotoItem
import util.StringUtils2
import encode.EncodeThread
import app.ui.common.ClickGuard
import app.core.applyUiNightMode
import app.core.applyNightModeImmersionBar
import app.core.cancelNotifications
import app.core.downloadTheme
import app.core.isNightMode as isSystemNightMode
import app.core.uploadPlayTime
import app.model4.PlayTime
import app.notification.MessageNotifier
import skin.SkinResourceManager
import app.theme.ThemeSkinManager
import user.UserManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.alee.component.skin.service.ISwitchThemeSkinObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import java.util.concurrent.TimeUnit

class JxttMainActivity : MainActivity(), EncodeThread, ISwitchThemeSkinObserver {

    /**
     * Holds the running countdown so that startPlayTimer and stopPlayTimer can cancel it before a
     * new one replaces it.
     */
    private var playTimer: Interval? = null
    /**
     * The lookup runs once, on first access, and the result is cached for the activity's life, so
     * the first getBottomBar call must come after the layout holding alphaIndicator is set.
     */
    private val bottomBarLazy = lazy { findViewById<PageNavigationView>(R.id.alphaIndicator) }
    /**
     * Read and cleared in onPermissionResult; while it is true, a granted permission opens the
     * video recorder.
     */
    private var pendingVideoRecord = false

    /**
     * Adds exactly five fragments, indexed 0 to 4 in the same order as the tabs built in
     * initTabIndicator. isSkinSkipped and the PhotoItem handler cast index 0 and index 4 to
     * concrete types, and the BaseMessage handler uses the last entry, so reordering this list
     * breaks those casts.
     */
    override fun initFragments() {
        for (i in 0..4) {
            fragments.add(
                when (i) {
                    0 -> JxttMainNewsFragment()
                    1 -> MainVideoFragment()
                    2 -> JxttMainTabFreelyFragment()
                    3 -> JxttMelneFenProgessWebFragment()
                    else -> TorvitixMainUserFragment()
                }
            )
        }
    }

    /**
     * The play-time fetch is only launched here; it runs later, once the activity reaches RESUMED.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThisAppApplication.getInstance().onAppReady()
        synchronousPlayTime()
        // The three upload counters are zeroed before syncPlayTime reads the pending seconds to
        // upload.
        UserManager.getInstance().setUploadInterval(0)
        UserManager.getInstance().setUploadCount(0)
        UserManager.getInstance().setLastUploadTime(0L)
        syncPlayTime()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
    }

    override fun initTabIndicator() {
        // Existing page-change listeners are removed before the controller is attached, so only
        // listeners added from here on remain on the pager.
        viewPager.clearOnPageChangeListeners()
        val controller = getBottomBar().custom()
            .addItem(createTabItem(R.drawable.news_n, R.drawable.news_s, "\u9996\u9875", true))
            .addItem(createTabItem(R.drawable.video_n, R.drawable.video_s, "\u89c6\u9891", true))
            .addItem(createTabItem(R.drawable.topic_n, R.drawable.topic_s, "\u81ea\u5a92\u4f53", true))
            .addItem(createTabItem(R.drawable.paper_n, R.drawable.paper_s, "\u8bfb\u62a5", true))
            .addItem(createTabItem(R.drawable.mine_n, R.drawable.mine_s, "\u6211\u7684", true))
            .build()
        // Binding to the pager makes tab position N show fragments[N]; the activity itself listens
        // for tab selections and reselections.
        controller.setupWithViewPager(viewPager)
        controller.addTabItemSelectedListener(this)
    }

    /**
     * pendingVideoRecord is cleared after every permission result, granted or not, so one grant
     * opens the recorder at most once.
     */
    override fun onPermissionResult(permission: String?, granted: Boolean) {
        super.onPermissionResult(permission, granted)
        if (pendingVideoRecord && granted) {
            val intent = Intent()
            // The recorder screen is addressed by a class-name string rather than a class
            // reference.
            intent.setClassName(this, "com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity")
            startActivity(intent)
        }
        pendingVideoRecord = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(eventItem: PhotoItem) {
        // Each code is handled on the main thread, and super.onEventMainThread still runs for
        // every code, handled here or not.
        when (eventItem.position) {
            9004 -> {
                ThisAppApplication.getInstance().onAppReady()
                synchronousPlayTime()
            }
            9005 -> {
                cancelNotifications(this)
                UserManager.getInstance().setPlayTime(0)
            }
            9087 -> {
                // Selecting the already selected index re-fires selection for the current tab
                // without changing the page.
                val current = getBottomBar().getNavigationController().getSelected()
                getBottomBar().getNavigationController().setSelect(current)
            }
            9089 -> {
                // Code 9089 applies the skin as not night and not default, then reloads the user
                // tab at index 4 if it has the expected type.
                skinManager = SkinResourceManager.getInstance()
                isSkinSkipped(false, false)
                (fragments[4] as? TorvitixMainUserFragment)?.onReloadPage()

            }
            9090 -> {
                // Code 9090 clears the nightMode flag, reloads the skin manager before applying,
                // then calls isSkinSkipped with both flags true and refreshes the status bar.
                if (nightMode) {
                    nightMode = false
                }
                skinManager = SkinResourceManager.getInstance()
                skinManager!!.reload()
                isSkinSkipped(true, true)
                if (fragments[4] is TorvitixMainUserFragment) {
                    (fragments[4] as TorvitixMainUserFragment).onReloadPage()
                }
                updateStatusBarStyle()
            }
        }
        // Runs after the local handling, so subclass effects come first for codes 9004 to 9090.
        super.onEventMainThread(eventItem)
    }

    /**
     * Starts a fresh countdown of the stored play-time seconds. The previous timer is cancelled
     * first, so two countdowns never post ticks at once. life(this) ties the timer to this
     * activity's lifecycle.
     */
    fun startPlayTimer() {
        playTimer?.cancel()
        val timeSeconds = UserManager.getInstance().getPlayTimeSeconds()
        val countDown = Interval(timeSeconds.toLong(), 1, TimeUnit.SECONDS).life(this)
        playTimer = countDown
        countDown.end
        // Each tick posts code 9096 with end minus the tick value: with a 60-second end, a tick of
        // 15 posts 45.
        playTimer?.subscribe { remaining ->
            val ts = playTimer!!.end - remaining
            // 发送倒计时
            EventBus.getDefault().post(PhotoItem().setPosition(9096).setData(ts))
        }!!
            .finish {
                // When the countdown ends, code 9097 is posted only if the play state is neither 0
                // nor -1; for those two states the finish is silent.
                val state = UserManager.getInstance().getPlayState()
                if (state == 0 || state == -1) {
                    return@finish
                }
                EventBus.getDefault().post(PhotoItem().setPosition(9097))
            }.start()
    }

    /**
     * Cancels the current countdown if one exists; with no timer started, it does nothing.
     */
    fun stopPlayTimer() {
        playTimer?.cancel()
    }

    /**
     * Fetches the server play time and stores it. Any exception other than cancellation is
     * swallowed, the block ends, and repeatOnLifecycle runs it again the next time the activity
     * reaches RESUMED, so the request repeats on each resume until one succeeds.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun synchronousPlayTime() {
        // The empty CoroutineExceptionHandler keeps any failure that escapes the block from
        // reaching the default handler.
        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, _ -> }) {
            val M_FAIL_RETRY_COUNT = -1 //无限重试
            val retryCount = Ref.IntRef()
            this@JxttMainActivity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                try {
                    val response = RxHttp.get(ApiUrls.usersPath + "/ting")
                        .toAwait<PlayTime>(BaseRxHttp.wrapResponseParser(typeOf<PlayTime>().javaType))
                        .await()
                    //请求返回直接走这里
                    UserManager.getInstance().setPlayTime(response.time)
                    // Cancelling the outer launch also ends repeatOnLifecycle, so a successful
                    // response stops all later retries.
                    this@launch.cancel()
                } catch (e: Exception) {
                    // Cancellation is rethrown so that leaving RESUMED, or the cancel above, can
                    // stop the coroutine.
                    if (e is CancellationException) throw e
                } finally {
                    // With the limit at -1, the first check is false and the counter is never
                    // incremented, so no retry cap applies.
                    if (M_FAIL_RETRY_COUNT != -1 && ++retryCount.element >= M_FAIL_RETRY_COUNT) {
                        //这里强制取消，如果不取消，会一直请求下去
                        this@launch.cancel()
                    }
                }
            }
        }
    }

    /**
     * Runs the base skin loading once, the first time the activity is resumed after this call,
     * then cancels itself. An exception from super.loadSkin is not caught inside the block, so it
     * ends the coroutine and the empty handler swallows it, with no retry.
     */
    override fun loadSkin() {
        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, _ -> }) {
            val M_FAIL_RETRY_COUNT = -1 //无限重试
            val retryCount = Ref.IntRef()
            this@JxttMainActivity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                try {
                    super.loadSkin()
                    this@launch.cancel()
                } finally {
                    if (M_FAIL_RETRY_COUNT != -1 && ++retryCount.element >= M_FAIL_RETRY_COUNT) {
                        this@launch.cancel()
                    }
                }
            }
        }
    }

    /**
     * Uploads any play seconds still pending from earlier use. A value of zero or below means
     * nothing to send, so the method returns without a request. The stored count is reset to 0
     * only inside the callback passed to uploadPlayTime.
     */
    private fun syncPlayTime() {
        val pendingSeconds = UserManager.getInstance().getPendingPlayTime()
        if (pendingSeconds <= 0) return
        uploadPlayTime(pendingSeconds) {
            UserManager.getInstance().resetPlayTime(0)
        }
    }

    /**
     * Has no effect; the font scale argument is ignored.
     */
    fun setFontScale(fontScale: Float) {
        // do nothing
    }

    /**
     * On login, the UI mode follows the system if that setting is on: 32 when isSystemNightMode
     * reports night, else 16. Otherwise theme mode 4098 is switched to directly, and any other
     * mode downloads the stored theme entry. On logout, theme 4096 is always selected.
     */
    override fun onLoginStateChanged(isLogin: Boolean) {
        if (isLogin) {
            if (UserManager.getInstance().isFollowSystemTheme()) {
                applyUiNightMode(if (isSystemNightMode(resources)) 32 else 16)
            } else {
                if (UserManager.getInstance().getThemeMode() == 4098) {
                    ThemeSkinManager.getInstance().switchTheme(4098)
                } else {
                    // An empty stored theme entry skips the download, so the current skin stays in
                    // place.
                    val themeEntry = UserManager.getInstance().getThemeUrl()
                    if (!StringUtils2.isEmpty(themeEntry)) {
                        val ad_entry = AdEntry()
                        ad_entry.setParam(themeEntry)
                        downloadTheme(this@JxttMainActivity, ad_entry, false) { }
                    }
                }
            }
        } else {
            ThemeSkinManager.getInstance().switchTheme(4096)
        }
    }

    /**
     * Returns the cached bottom bar view from bottomBarLazy.
     */
    private fun getBottomBar(): PageNavigationView {
        return bottomBarLazy.value
    }

    /**
     * Builds one bottom tab with its unselected and selected icons and title. Every tab gets the
     * same top spacing and selected-state background. The text colours set here are the initial
     * ones; isSkinSkipped later replaces icons and colours through setItemSkin.
     */
    private fun createTabItem(
        unselectedId: Int, selectedId: Int, title: String, isFirst: Boolean
    ): BaseTabItem {
        val tab = NormalItemView(this)
        val spaceTop = resources.getDimensionPixelOffset(R.dimen.space_4)
        val selectedBottomRes = R.drawable.hometab_click_all_select
        tab.initialize(
            unselectedId,
            selectedId,
            title,
            isFirst,
            spaceTop,
            selectedBottomRes
        )
        tab.setTextDefaultColor(
            ContextCompat.getColor(
                this,
                R.color.toolbar_txt_n
            )
        )
        tab.setTextCheckedColor(
            ContextCompat.getColor(
                this,
                R.color.toolbar_txt_s
            )
        )
        return tab
    }

    /**
     * Forwards to onPageSelected, then adjusts the status bar only in night mode. With a pager of
     * 5 children, positions 1 to 3 get dark status-bar text and return early, while positions 0
     * and 4 go through updateStatusBarStyle.
     */
    override fun onTabSelected(position: Int, positionOffset: Int) {
        onPageSelected(position)
        if (nightMode) {
            viewPager?.let {
                if (position != 0 && position != (it.childCount - 1)) {
                    ImmersionBar.with(this).statusBarDarkFont(true).init()
                    return
                }
                updateStatusBarStyle()
            }
        }
    }

    /**
     * ClickGuard rejects rapid repeat taps. Any type chosen in the dialog opens the same video
     * selection screen, whatever the type.
     */
    private fun showSendAllDialog() {
        if (!ClickGuard.isAllowed()) return
        val dialog = FreelyAllSendDialog()
        dialog.setOnTypeSelectListener {
            startActivityByClass(VideoSelectMainActivity::class.java)
        }
        dialog.show(supportFragmentManager, "send_all")
    }

    /**
     * Routes taps by view id; ids not listed here go to the base class.
     */
    override fun click(view: View) {
        when (view.id) {
            // Without a login, this opens the login screen instead and returns.
            R.id.user_center_video_click_id -> {
                if (!UserManager.getInstance().isLoggedIn()) {
                    openLoginActivity()
                    return
                }
                startActivityByClass(FreelyUserMainActivity::class.java)
            }

            R.id.publisher_click_id -> showSendAllDialog()

            R.id.freely_publisher_click_id -> showSendAllDialog()

            R.id.weather_root -> startActivityByClass(WeacherDetailActivity::class.java)

            // The scan screen is started with isApp set to true in the intent extras.
            R.id.scanid -> {
                val it = Intent()
                it.putExtra("isApp", true)
                startActivityWithIntent(it, CaptureActivity::class.java)
            }

            else -> super.click(view)
        }
    }

    /**
     * Back is first offered to the video player manager; only if it does not consume the event
     * does navigation happen here. super.onBackPressed is never called, so back never finishes
     * this activity.
     */
    override fun onBackPressed() {
        if (!com.dueeeke.videoplayer.player.VideoViewManager.instance().onBackPressed()) {
            // From any tab other than the first, back returns to tab 0 without animation, and
            // currentPage is updated to match.
            if (currentPage != 0) {
                currentPage = 0
                viewPager.setCurrentItem(currentPage, false)
            } else {
                // On the first tab, the task moves to the background instead of closing.
                moveTaskToBack(true)
                // The handoff is marked only when the TTS service is not playing.
                if (!(PlayTtsServices.isPlay)) {
                    markTtsHandedOff()
                }
            }
        }
    }

    /**
     * Repaints the toolbars, bottom bar, tab icons and first-tab views from the skin manager, or
     * from built-in resources in night mode. Every path returns true, including a missing skin
     * manager and a failed toolbar reset.
     */
    override fun isSkinSkipped(isNight: Boolean, isDefaultSkin: Boolean): Boolean {
        val skinManager = skinManager ?: return true
        try {
            // The toolbar images are cleared first so the old skin is not left showing (the toolbar
            // is the screen's Toolbar, so its skin is its background). If either
            // view is missing, the method stops here before any other change.
            findViewById<ImageView>(R.id.toolbar1).setImageResource(0)
            findViewById<ImageView>(R.id.toolbar1).invalidate()
            findViewById<View>(R.id.toolbar).background = null
            findViewById<View>(R.id.toolbar).invalidate()
        } catch (e: Exception) {
            return true
        }
        // A skin failure inside the news fragment is ignored, so the activity-level updates below
        // still run.
        try {
            (fragments[0] as? JxttMainNewsFragment)?.applySkin(skinManager)
        } catch (e: Exception) {
        }
        // One catch covers every step below, so an exception at any step, such as a failed cast or
        // an unreadable colour string, silently skips all the steps after it.
        try {
            //底部导航栏
            if (isNight) {
                (getBottomBar().getChildAt(0) as CustomItemLayout).setShadowElevation(resources.getDimensionPixelOffset(R.dimen.material_bottom_navigation_elevation29))

                getBottomBar().getChildAt(0).setBackgroundColor(resources.getColor(R.color.boot_bg))
            } else {
                // Outside night mode, a skin background for the bar uses the smaller elevation;
                // without one, the bar gets the larger elevation and the current skin pack's
                // colour.
                val bgDrawable = skinManager.getDrawable(R.color.boot_bg)
                if (bgDrawable != null) {
                    (getBottomBar().getChildAt(0) as CustomItemLayout).setShadowElevation(resources.getDimensionPixelOffset(R.dimen.material_bottom_navigation_elevation2))
                    getBottomBar().getChildAt(0).background = bgDrawable
                } else {
                    (getBottomBar().getChildAt(0) as CustomItemLayout).setShadowElevation(resources.getDimensionPixelOffset(R.dimen.material_bottom_navigation_elevation29))
                    getBottomBar().getChildAt(0).setBackgroundColor(ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(R.color.boot_bg))
                }
            }

            if (isNight) {
                findViewById<View>(R.id.toolbar1).setBackgroundColor(
                    resources.getColor(
                        R.color.transparent
                    )
                )
            } else {
                // When the skin has no top_bg drawable, toolbar1 keeps the cleared state set at
                // the top of this method.
                if (skinManager.getDrawable(R.color.top_bg) != null) {
                    findViewById<View>(R.id.toolbar1).background =
                        skinManager.getDrawable(R.color.top_bg)
                }
            }
            //顶部导航栏
            if (isNight) {
                // In night mode, the toolbar colour comes from the current skin pack rather than
                // from app resources.
                findViewById<View>(R.id.toolbar).setBackgroundColor(
                    ThemeSkinManager.getInstance().getCurrentSkinPack()
                        .getColor(R.color.news_topbanner)
                )
            } else {
                // Without a skin drawable, the toolbar background stays null from the earlier
                // reset.
                if (skinManager.getDrawable(R.color.news_topbanner) != null) findViewById<View>(
                    R.id.toolbar
                ).background = skinManager.getDrawable(
                    R.color.news_topbanner
                )
            }

            // For each of these three icons, night mode uses the built-in image, and otherwise the
            // skin's drawable is used when present, falling back to the built-in one. The two
            // first-tab lookups assume fragments[0] is a JxttMainNewsFragment with those views.
            if (isNight) ((fragments[0] as JxttMainNewsFragment).findViewInRoot(
                R.id.publisher_click_id
            ) as ImageView)
                .setImageResource(R.mipmap.release_icon) else if (skinManager.getDrawable(R.mipmap.release_icon) != null) ((fragments[0] as JxttMainNewsFragment).findViewInRoot(
                R.id.publisher_click_id
            ) as ImageView)
                .setImageDrawable(skinManager.getDrawable(R.mipmap.release_icon)) else ((fragments[0] as JxttMainNewsFragment).findViewInRoot(
                R.id.publisher_click_id
            ) as ImageView).setImageResource(R.mipmap.release_icon)

            if (isNight) ((fragments[0] as JxttMainNewsFragment).findViewInRoot(R.id.column_more) as ImageView)
                .setImageResource(R.mipmap.column_more) else if (skinManager.getDrawable(R.mipmap.column_more) != null) ((fragments[0] as JxttMainNewsFragment).findViewInRoot(
                R.id.column_more
            ) as ImageView).setImageDrawable(skinManager.getDrawable(R.mipmap.column_more)) else ((fragments[0] as JxttMainNewsFragment).findViewInRoot(
                R.id.column_more
            ) as ImageView).setImageResource(R.mipmap.column_more)

            if (isNight) findViewById<View>(R.id.main_left_icon).setBackgroundResource(R.mipmap.applogo_icon) else if (skinManager.getDrawable(
                    R.mipmap.applogo_icon
                ) != null
            ) findViewById<View>(R.id.main_left_icon).background =
                skinManager.getDrawable(R.mipmap.applogo_icon) else findViewById<View>(R.id.main_left_icon).setBackgroundResource(
                R.mipmap.applogo_icon
            )

            if (isNight) {
                (findViewById<View>(R.id.weather_title) as TextView).setTextColor(
                    resources.getColor(
                        R.color.weather_txt
                    )
                )
                (findViewById<View>(R.id.weather_wd) as TextView).setTextColor(
                    resources
                        .getColor(R.color.weather_txt)
                )
            } else {
                // A non-empty skin colour string colours both weather texts; an empty one falls
                // back to the resource colour.
                val weatherSkinColor = skinManager.getColorString(R.color.weather_txt)
                if (!StringUtils2.isEmpty(weatherSkinColor)) {
                    (findViewById<View>(R.id.weather_title) as TextView).setTextColor(
                        Color.parseColor(
                            weatherSkinColor
                        )
                    )
                    (findViewById<View>(R.id.weather_wd) as TextView).setTextColor(
                        Color.parseColor(
                            weatherSkinColor
                        )
                    )
                } else {
                    (findViewById<View>(R.id.weather_title) as TextView).setTextColor(
                        resources.getColor(
                            R.color.weather_txt
                        )
                    )
                    (findViewById<View>(R.id.weather_wd) as TextView).setTextColor(
                        resources
                            .getColor(R.color.weather_txt)
                    )
                }
            }
            //底部导航栏
            val toobarbgSkinColor = skinManager.getColorString(R.color.toolbar_txt_n)
            // Null or empty skin strings fall back to resource colours. A string that
            // Color.parseColor cannot read throws, and the shared catch then skips all tab
            // updates.
            val toobarSelectTxtColorString =
                skinManager.getColorString(R.color.toolbar_txt_s)
            val toobarbg: Int =
                if (toobarbgSkinColor == null || toobarbgSkinColor.isEmpty()) {
                    resources
                        .getColor(R.color.toolbar_txt_n)
                } else {
                    Color.parseColor(
                        skinManager.getColorString(
                            R.color.toolbar_txt_n
                        )
                    )
                }
            val toobarSleectTxtColor: Int =
                if (toobarSelectTxtColorString == null || toobarSelectTxtColorString.isEmpty()) {
                    resources
                        .getColor(R.color.toolbar_txt_s)
                } else {
                    Color.parseColor(
                        skinManager.getColorString(
                            R.color.toolbar_txt_s
                        )
                    )
                }
            // The same pair of variables is reused for each tab in turn, indices 0 to 4, matching
            // the tab order in initTabIndicator.
            var defaultIcon: Drawable? = null
            var selectedIcon: Drawable? = null
            if (isDefaultSkin) {
                defaultIcon = (resources.getDrawable(R.drawable.news_n))
                selectedIcon = (resources.getDrawable(R.drawable.news_s))
            } else {
                defaultIcon =
                    (skinManager.getDrawable(R.drawable.news_n))
                selectedIcon =
                    (skinManager.getDrawable(R.drawable.news_s))
                // The fallback depends only on the unselected icon: if the skin has it but lacks
                // the selected one, selectedIcon is passed as null.
                if (defaultIcon == null) {
                    defaultIcon = (resources.getDrawable(R.drawable.news_n))
                    selectedIcon = (resources.getDrawable(R.drawable.news_s))
                }
            }
            // Applies the icons and both text colours to tab 0; the blocks that follow do the same
            // for tabs 1 to 4.
            getBottomBar().getNavigationController().setItemSkin(
                0,
                defaultIcon,
                selectedIcon,
                toobarbg,
                toobarSleectTxtColor
            )
            if (isDefaultSkin) {
                defaultIcon = (resources.getDrawable(R.drawable.video_n))
                selectedIcon = (resources.getDrawable(R.drawable.video_s))
            } else {
                defaultIcon =
                    (skinManager.getDrawable(R.drawable.video_n))
                selectedIcon =
                    (skinManager.getDrawable(R.drawable.video_s))
                if (defaultIcon == null) {
                    defaultIcon = (resources.getDrawable(R.drawable.video_n))
                    selectedIcon = (resources.getDrawable(R.drawable.video_s))
                }
            }
            getBottomBar().getNavigationController().setItemSkin(
                1,
                defaultIcon,
                selectedIcon,
                toobarbg,
                toobarSleectTxtColor
            )
            if (isDefaultSkin) {
                defaultIcon = (resources.getDrawable(R.drawable.topic_n))
                selectedIcon = (resources.getDrawable(R.drawable.topic_s))
            } else {
                defaultIcon =
                    (skinManager.getDrawable(R.drawable.topic_n))
                selectedIcon =
                    (skinManager.getDrawable(R.drawable.topic_s))
                if (defaultIcon == null) {
                    defaultIcon = (resources.getDrawable(R.drawable.topic_n))
                    selectedIcon = (resources.getDrawable(R.drawable.topic_s))
                }
            }
            getBottomBar().getNavigationController().setItemSkin(
                2,
                defaultIcon,
                selectedIcon,
                toobarbg,
                toobarSleectTxtColor
            )
            if (isDefaultSkin) {
                defaultIcon = (resources.getDrawable(R.drawable.paper_n))
                selectedIcon = (resources.getDrawable(R.drawable.paper_s))
            } else {
                defaultIcon =
                    (skinManager.getDrawable(R.drawable.paper_n))

                selectedIcon =
                    (skinManager.getDrawable(R.drawable.paper_s))

                if (defaultIcon == null) {
                    defaultIcon = (resources.getDrawable(R.drawable.paper_n))
                    selectedIcon = (resources.getDrawable(R.drawable.paper_s))
                }
            }
            getBottomBar().getNavigationController().setItemSkin(
                3,
                defaultIcon,
                selectedIcon,
                toobarbg,
                toobarSleectTxtColor
            )
            if (isDefaultSkin) {
                defaultIcon = (resources.getDrawable(R.drawable.mine_n))
                selectedIcon = (resources.getDrawable(R.drawable.mine_s))
            } else {
                defaultIcon =
                    (skinManager.getDrawable(R.drawable.mine_n))
                selectedIcon =
                    (skinManager.getDrawable(R.drawable.mine_s))
                if (defaultIcon == null) {
                    defaultIcon = (resources.getDrawable(R.drawable.mine_n))
                    selectedIcon = (resources.getDrawable(R.drawable.mine_s))
                }
            }
            getBottomBar().getNavigationController().setItemSkin(
                4,
                defaultIcon,
                selectedIcon,
                toobarbg,
                toobarSleectTxtColor
            )
        } catch (e: Exception) {

        }
        // Reached after the big block completes or its exception is swallowed.
        return true
    }

    /**
     * Records the page, pauses any playing video, and gives a BaseFragment page its secondary
     * action. It then posts code 9072 for the first page and 9071 for every other page.
     */
    override fun onPageSelected(position: Int) {
        currentPage = position
        pauseVideoPlayer()
        if (fragments[currentPage] is BaseFragment<*>) (fragments[currentPage] as BaseFragment<*>).onSecondaryAction()
        if (position == 0) {
            EventBus.getDefault().post(PhotoItem().setPosition(9072))
        } else {
            EventBus.getDefault().post(PhotoItem().setPosition(9071))
        }
    }

    /**
     * Handles chat messages on the main thread. A SETTING message only refreshes the user stats on
     * the last tab. Any other message reloads that tab, ignoring errors, and then raises a
     * notification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msg: BaseMessage) {
        if (msg.msgType == MsgType.SETTING.ordinal) {
            (fragments[fragments.size - 1] as MainUserFragment).onUserStatsChanged()
        } else {
            try {
                (fragments[fragments.size - 1] as MainUserFragment).onReloadPage()
            } catch (e: Exception) {
            }
            // A uid of zero or below always notifies. A positive uid notifies only when neither
            // the chat room nor the message list is the current activity, so the user is not
            // notified for a conversation already on screen.
            if (msg.uid <= 0) {
                MessageNotifier.getInstance()!!.onMessage(msg)
            } else {
                val cxt = ThisAppApplication.getInstance().getCurrentActivity()
                if ((cxt !is ChatRoomActivity) && (cxt !is AppMessageMainActivity)) {
                    MessageNotifier.getInstance()!!.onMessage(msg)
                }
            }
        }
    }

    /**
     * An intent with type 100 opens the item currently held by the TTS service, using its stored
     * type and id, before the base handling runs.
     */
    override fun onNewIntent(intent: Intent) {
        if (intent.getIntExtra("type", 0) == 100) {
            AppHelper.openByType(
                PlayTtsServices.type, PlayTtsServices.id.toString(), this, false
            )
        }
        super.onNewIntent(intent)
    }

    /**
     * Reapplies the status-bar setup for the current night mode after a theme switch.
     */
    override fun onThemeSkinSwitchRunOnUiThread() {
        applyNightModeImmersionBar(this)
    }

    /**
     * Handles a tap on a bottom tab, throttled by ClickGuard. For a BaseFragment with swipe
     * disabled, the tab is selected directly. For any other fragment, including one with swipe
     * enabled, onRepeat is called on the tab item instead of selecting it.
     */
    override fun selectTab(index: Int) {
        if (!ClickGuard.isAllowed()) return
        if (fragments != null) {
            val fr = fragments[index] as? BaseFragment<*>
            if (fr != null && !fr.isSwipeEnabled) {
                getBottomBar().getNavigationController().setSelect(index)
            } else {
                getBottomBar().getNavigationController().getItem(index).onRepeat()
            }
        }
    }
}
