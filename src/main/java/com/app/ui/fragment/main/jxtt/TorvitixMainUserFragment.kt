/*
 * Drives the user tab screen: a pull-to-refresh layout wraps a nested scroll view whose top image
 * stretches with the refresh header and shrinks as the content scrolls, plus two ad banners filled
 * from one ad request. initView subscribes to skin switches, wires clicks, sets up refresh, paints
 * the top background, starts the ad load and binds banner clicks, and onDestroy drops the skin
 * subscription. Each pull to refresh reloads user data when logged in (or opens login otherwise)
 * and launches the ad load again. The scroll callback and the header listener share headerHeight
 * and the scrolled flag to size the top image, and every path that ends a load calls onDestroyHook
 * to close the refresh animation.
 */
package com.app.ui.fragment.main.jxtt

import app.model5.AdConfig
import app.model5.AdEntry
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.network.ApiUrls
import com.app.bean.user.UserProfile
import com.app.ui.activity.BaseActivity
import com.app.ui.activity.user.ThemeSetAllMainActivity
import com.app.ui.activity.web.MelneFenNlWebActivity
import com.app.ui.fragment.tabfragment.MainUserFragment
import com.app.ui.view.banner.AppImageBanner
import com.melnefen.wmjx.R
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import app.core.SilentExceptionHandler
import app.core.downloadTheme
import app.core.initHeader
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.alee.component.skin.service.ISwitchThemeSkinObserver
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf
import skin.SkinResourceManager
import app.theme.ThemeSkinManager
import app.analytics.ClickTracker
import user.UserManager
import app.util2.AppHelper
import app.util2.AppUtils
import util.StringUtils2

class TorvitixMainUserFragment : MainUserFragment(), NestedScrollView.OnScrollChangeListener,
    OnRefreshListener, ISwitchThemeSkinObserver {

    /**
     * Views are looked up lazily through findViewByIdCached, so they must not be touched before
     * the layout exists; the first use is in initView.
     */
    private val scrollView by lazy { findViewByIdCached<View>(R.id.nestscroll) as NestedScrollView }
    private val refreshLayout by lazy { findViewByIdCached<View>(R.id.refresh) as BetterSmartRefreshLayout }
    private val topImage by lazy { findViewByIdCached<View>(R.id.topimg) as ImageView }
    private val themeBanner by lazy { findViewByIdCached<View>(R.id.theme_banner) as AppImageBanner }
    private val topBanner by lazy { findViewByIdCached<View>(R.id.topbanner) as AppImageBanner }

    /**
     * Set by each content scroll; while true, header-move events leave the top image alone until
     * one arrives with an offset above 5.
     */
    private var scrolled = false
    /**
     * Natural height of the top image, captured on the first scroll or header move; 0 means not
     * yet measured, and every resize is computed from this base rather than from the current
     * height.
     */
    private var headerHeight: Int = 0

    private fun launchThemeData() {
        // -1 表示不限制执行次数
        val times = -1
        // The coroutine is tied to the fragment's lifecycle scope and runs on the main thread so
        // the collector can touch views; only the network await is moved to IO through flowOn.
        this.lifecycleScope.launch(Dispatchers.Main + SilentExceptionHandler(CoroutineExceptionHandler.Key)) {
            var count = 0
            // repeatOnLifecycle would rerun the block on every resume, but the cancel after
            // collect ends the whole launch after the first full pass, so each call to this method
            // loads the ads once, at the first RESUMED state.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                try {
                    // The path joins the flavor suffix, both slot keys and the version name;
                    // upstream errors are swallowed by the empty catch, so a failed request emits
                    // nothing and leaves the banners as they were.
                    RxHttp.get(ApiUrls.adsPath + AppHelper.getFlavorSuffix() + "/skinmine,minetop/" + AppHelper.getVersionName())
                        .toAwait(BaseRxHttp.wrapResponseParser<ArrayList<AdConfig>>(javaTypeOf<ArrayList<AdConfig>>()))
                        .toFlow().flowOn(Dispatchers.IO).catch {
                        }.collect(collector = {
                            if (it.isNullOrEmpty()) {
                                (findViewByIdCached<View>(R.id.theme_group) as Group).visibility =
                                    View.GONE
                                (findViewByIdCached<View>(R.id.topcardroot) as LinearLayout).visibility =
                                    View.GONE
                            } else {
                                // A null or empty reply hides both the theme group and the top
                                // card; otherwise each entry is routed by key, with "skinmine"
                                // feeding the theme banner and any other key feeding the top card,
                                // so a slot absent from the reply keeps its previous visibility.
                                it?.forEach { itemConfig ->
                                    if (itemConfig.key == "skinmine") {
                                        if (itemConfig.ads.isNullOrEmpty()) {
                                            (findViewByIdCached<View>(R.id.theme_group) as Group).visibility =
                                                View.GONE
                                        } else {
                                            (findViewByIdCached<View>(R.id.theme_group) as Group).visibility =
                                                View.VISIBLE
                                            themeBanner.setData(itemConfig.ads)
                                            // With a single ad, autoplay and looping are turned
                                            // off; with two or more the banner keeps its own
                                            // settings.
                                            if (itemConfig.ads.size <= 1) {
                                                themeBanner.setAutoPlay(false)
                                                themeBanner.setLoopEnabled(false)
                                            }
                                            themeBanner.start()
                                        }
                                    } else {
                                        if (itemConfig.ads.isNullOrEmpty()) {
                                            (findViewByIdCached<View>(R.id.topcardroot) as LinearLayout).visibility =
                                                View.GONE
                                        } else {
                                            (findViewByIdCached<View>(R.id.topcardroot) as LinearLayout).visibility =
                                                View.VISIBLE
                                            topBanner.setData(itemConfig.ads)
                                            // The first ad's banner URL may carry w and h query
                                            // parameters used as width and height, so w=600 and
                                            // h=150 parse to 600 and 150, while a missing or empty
                                            // w falls back to 680 by 100.
                                            val banner = itemConfig.ads[0].getBanner()
                                            val sw = AppHelper.getQueryParam("w", banner)
                                            val sh = AppHelper.getQueryParam("h", banner)
                                            val w: Int
                                            val h: Int
                                            if (!StringUtils2.isEmpty(sw)) {
                                                w = Integer.parseInt(sw!!)
                                                h = Integer.parseInt(sh!!)
                                            } else {
                                                w = 680
                                                h = 100
                                            }
                                            // W is the screen width less twice the space_24
                                            // dimension, passed with the w and h pair; on a
                                            // 1080-pixel screen with a 48-pixel dimension that is
                                            // 1080 - 96 = 984.
                                            val W = AppUtils.getScreenWidth() - resources.getDimensionPixelOffset(R.dimen.space_24)*2
                                            AppUtils.scaleViewHeight(topBanner, h, w, W)
                                            if (itemConfig.ads.size <= 1) {
                                                topBanner.setAutoPlay(false)
                                                topBanner.setLoopEnabled(false)
                                            }
                                            topBanner.start()
                                        }
                                    }
                                }
                            }
                        })
                    // Ends the outer launch once collection completes, which stops
                    // repeatOnLifecycle from requesting again on later resumes.
                    this@launch.cancel()
                } finally {
                    // With times fixed at -1 this check never fires; a positive times would cancel
                    // after that many passes.
                    if (times != -1 && ++count >= times) {
                        this@launch.cancel()
                    }
                }
            }
        }
    }

    /**
     * Theme banner clicks hand the entry to downloadTheme only while the fragment has an activity;
     * top card clicks open the entry at the clicked index of the banner's source list.
     */
    private fun bindBannerClicks() {
        themeBanner.setOnItemClickL {
            val activity = getActivity() ?: return@setOnItemClickL
            val entry = themeBanner.getItemPosition(it) as AdEntry
            activity.downloadTheme(entry) { onAdDialogResult(it) }
        }
        topBanner.setOnItemClickL {
            AppHelper.openEntry(topBanner.getSource()[it] as AdEntry, requireActivity())
        }
    }

    private fun onAdDialogResult(flag: Boolean) {

    }

    /**
     * Refresh is enabled and load more disabled; the scroll listener and HeaderOffsetListener both
     * resize the top image, and a pull calls onRefresh.
     */
    private fun setupRefresh() {
        initHeader(refreshLayout)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        // 滚动监听
        scrollView.setOnScrollChangeListener(this)
        refreshLayout.setOnMultiListener(HeaderOffsetListener())
        // 刷新监听
        refreshLayout.setOnRefreshListener(this)
    }

    /**
     * Without a current theme the bundled top drawable is shown; with one, the skin's
     * mine_topbanner resource is tried first and the bundled drawable is the fallback when the
     * skin returns none.
     */
    private fun updateTopBackground() {
        val s = UserManager.getInstance().solarCurrentTheme
        if (s.isEmpty()) {
            topImage.setImageDrawable(
                ThemeSkinManager.instance.context.getDrawable(R.drawable.torvitix_user_top_color_bg)
            )
        } else {
            val color = SkinResourceManager.getInstance().getDrawable(R.color.mine_topbanner)
            if (color != null) {
                topImage.setImageDrawable(color)
            } else {
                topImage.setImageDrawable(
                    ThemeSkinManager.instance.context.getDrawable(R.drawable.torvitix_user_top_color_bg)
                )
            }
        }
    }

    /**
     * Repaints the top background after the parent's handling.
     */
    override fun onSecondaryAction() {
        super.onSecondaryAction()
        updateTopBackground()
    }

    /**
     * Logged-in users reload profile and recommendations, whose callbacks close the refresh;
     * otherwise the refresh is closed at once and the login screen opens if the host is a
     * BaseActivity. The ad load restarts in both cases.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (UserManager.getInstance().isLoggedIn()) {
            requestData() // 加载登录的用户数据
            requestRecommender()
        } else {
            onDestroyHook()
            val activity = requireActivity()
            if (activity is BaseActivity<*>) {
                activity.openLoginActivity()
            }
        }
        launchThemeData() // 加载主题数据
    }

    /**
     * Loaded user info ends the pull-to-refresh animation.
     */
    override fun onUserInfoLoaded(userInfo: UserProfile?) {
        super.onUserInfoLoaded(userInfo)
        onDestroyHook()
    }

    /**
     * Scrolls back to the top and triggers a refresh after 200 ms, always reporting true.
     */
    override fun isSwipeEnabled(): Boolean {
        scrollView.scrollTo(0, 0)
        refreshLayout.autoRefresh(200)
        return true
    }

    /**
     * The skin subscription made here is paired with the unsubscribe in onDestroy; both text
     * buttons route their clicks to onClick.
     */
    override fun initView() {
        super.initView()
        ThemeSkinManager.instance.service.subscribeSwitchThemeSkin(this)
        (findViewByIdCached<View>(R.id.theme_txt) as TextView).setOnClickListener(this)
        (findViewByIdCached<View>(R.id.user_center_ggkl_click_id) as TextView).setOnClickListener(
            this
        )
        setupRefresh()
        updateTopBackground()
        launchThemeData()
        bindBannerClicks()

    }

    @QtDataInstrumented
    override fun onClick(v: View) {
        // The two local buttons are handled and tracked here and return early; any other view goes
        // to the parent's onClick and is tracked afterwards.
        if (v.getId() == R.id.theme_txt) {
            startClass(ThemeSetAllMainActivity::class.java)
            ClickTracker.track(v)
            return
        } else if (v.getId() == R.id.user_center_ggkl_click_id) {
            val intent = Intent()
            // The page address is passed to the web activity under the id extra.
            intent.putExtra("id", "https://ad.portal.example/lm/2025/app_ad/")
            startActivityTo(intent,MelneFenNlWebActivity::class.java)
            ClickTracker.track(v)
            return
        }
        super.onClick(v)
        ClickTracker.track(v)
    }

    override fun onDestroy() {
        super.onDestroy()
        ThemeSkinManager.instance.service.unsubscribeSwitchThemeSkin(this)
    }

    // 滚动时同步缩小顶部图片高度
    override fun onScrollChange(
        scrollView: NestedScrollView,
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int
    ) {
        // Marks that the content has scrolled so HeaderOffsetListener skips header moves until a
        // pull passes 5 pixels.
        scrolled = true
        val p: ViewGroup.LayoutParams = topImage.layoutParams
        // 记录顶部图片初始高度
        if (headerHeight == 0) {
            headerHeight = topImage.height
        }
        // The image shrinks one pixel per pixel scrolled from its recorded height: with
        // headerHeight 300 and t 120 it becomes 180.
        p.height = headerHeight - t
        topImage.layoutParams = p
    }

    override fun onThemeSkinSwitch() {
        // Skin switch notifications are handed to the default onThemeSkinSwitch; the UI-thread callback below redraws the
        // background.
        super.onThemeSkinSwitch()
    }

    override fun onThemeSkinSwitchRunOnUiThread() {
        updateTopBackground()
    }

    /**
     * Any request error closes the refresh animation after the parent's handling.
     */
    override fun onError(e: Throwable?) {
        super.onError(e)
        // 异常关闭刷新界面
        onDestroyHook()
    }

    /**
     * Closes the refresh animation before delegating, so every caller in this class also stops the
     * spinner.
     */
    override fun onDestroyHook() {
        refreshLayout.finishRefresh()
        super.onDestroyHook()
    }

    // 下拉监听
    inner class HeaderOffsetListener : SimpleMultiListener() {
        /**
         * While scrolled is set, moves are skipped; the first move past 5 pixels clears the flag
         * and is itself skipped, and later moves stretch the image.
         */
        override fun onHeaderMoving(
            header: RefreshHeader?,
            isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int,
            maxDragHeight: Int
        ) {
            if (scrolled) {
                if (offset > 5) {
                    scrolled = false
                }
                return
            }
            // 头部滚动同步
            val p: ViewGroup.LayoutParams = topImage.layoutParams
            // The outer property is qualified because the parameter named headerHeight, the
            // refresh header's own height, shadows it.
            if (this@TorvitixMainUserFragment.headerHeight == 0) {
                this@TorvitixMainUserFragment.headerHeight = topImage.height
            }
            // Pulling stretches the image by the header offset: a recorded 300 with offset 50
            // gives 350, and returning to offset 0 restores 300.
            p.height = this@TorvitixMainUserFragment.headerHeight + offset
            topImage.layoutParams = p
            // Reached only for moves that were not skipped above.
            super.onHeaderMoving(
                header, isDragging, percent, offset, headerHeight,
                maxDragHeight
            )
        }
    }
}
