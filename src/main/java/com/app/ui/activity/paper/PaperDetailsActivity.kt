/*
 * Shows one newspaper article in a web view by fetching its HTML, optionally looking up a headline
 * and lead image from the page layout data, rewriting the markup and loading the result.
 * onBindingReady builds the web proxy, reads both ids from the intent, wires the retry and share
 * buttons and then starts the first load. setPageState switches between a skeleton overlay and the
 * multi-state view. A successful load fills shareEntity, which the share button reads. Dark mode
 * is applied through an attribute on the html tag, set by string replacement at load time and by
 * JavaScript when the theme changes later.
 */
package com.app.ui.activity.paper

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Checkable
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.melnefen.paper.SkeletonHelper
import com.melnefen.paper.ViewExtensions
import com.melnefen.paper.entity.PaperDetailsEntity
import com.melnefen.paper.entity.PaperEntity
import com.melnefen.paper.entity.PaperTime
import com.melnefen.paper.entity.ShareEntity
import com.melnefen.paper.webview.AgentWebProxy
import com.melnefen.wmjx.R
import app.binding.ActPaperDetailsBinding
import share.ShareInfo
import app.theme.ThemeSkinManager
import app.util2.AppHelper
import util.StringUtils2
import app.web.loadHtml

class PaperDetailsActivity : BaseBindingActivity<ActPaperDetailsBinding, BaseViewModel, String>() {

    @JvmField
    var contentId = 0

    @JvmField
    var paperId = 0
    private var startTime: Long = 0
    /**
     * Stays null until a load succeeds, so the share button does nothing before then.
     */
    private var shareEntity: ShareEntity? = null
    private val skeleton: SkeletonHelper by lazy { SkeletonHelper() }
    /**
     * Created in initWebView, which has to run before getPaperDetail or a theme switch touches it.
     */
    private lateinit var mWebProxy: AgentWebProxy
    /**
     * The dark colour values apply only while the html element carries data-color-mode="dark";
     * otherwise the light defaults, including a transparent background, are used.
     */
    private val styleHead = """<style type="text/css">/* 默认主题（浅色） */:root { --bg-color: #00000000;--text-color: #333333; }/* 深色主题 */:root[data-color-mode="dark"] { --bg-color: #1a1a1a;--text-color: #e0e0e0; }/* 应用主题变量 */body { margin:0;font-size:.24rem;width:100%;height:100%;background-color: var(--bg-color);color: var(--text-color);transition: background-color 0.3s ease; /* 可选：过渡动画 */ }.index-text{ background: var(--bg-color); }strong,title,h5,h4{ color: var(--text-color); }</style>"""

    /**
     * 加载内容
     */
    private fun getPaperDetail() {
        // State 3 only shows the skeleton and leaves the multi-state view as it was.
        setPageState(3)
        scopeNetLife {
            val url =
                "https://content-api.example/app/v4/paper/show?contentid=" + contentId + "&paperId=" + paperId
            // If this request fails, control goes to the catch block and the error state is shown.
            var detailsEntity = Get<PaperDetailsEntity>(url).await()

            var newsTitle = intent.getStringExtra("title")
            var newsImg = intent.getStringExtra("news_img")
            // The layout lookup runs only when the intent supplied no image, and it can also
            // replace the intent's title.
            if (TextUtils.isEmpty(newsImg)) {
                val paperIdParam = if (paperId > 0) "?paper_id=$paperId" else ""
                // For example, paperId 12 with paper_time T gives "?paper_id=12&paper_date=T".
                // With paperId 0 it gives "?paper_date=T", and with neither value there is no
                // query at all.
                val paperDateParam = if (!detailsEntity.info?.paper_time.isNullOrEmpty()) {
                    (if (paperIdParam.isEmpty()) "?" else "&") + "paper_date=" + detailsEntity.info?.paper_time
                } else {
                    ""
                }
                val paperTimeUrl =
                    "https://epaper-api.example/paper-api/epaper/getPaperTimeByDate" + paperIdParam + paperDateParam
                var paperTimeId = 0
                // A failed time lookup is ignored, so paperTimeId stays 0 and the paper_time_id
                // parameter is left out.
                try {
                    val paperTime = Get<PaperTime>(paperTimeUrl).await()
                    paperTimeId = paperTime.id
                } catch (e: Exception) {
                }
                val paperTimeParam = if (paperTimeId > 0) "&paper_time_id=$paperTimeId" else ""
                var paperInfoUrl =
                    "https://content-api.example/app/v4/paper/getPaper?width=1050&url&channelId=0&paper_id=" +
                            detailsEntity.info?.paper_id + paperTimeParam
                // 获取版面数据
                var paperEntity = Get<PaperEntity>(paperInfoUrl).await()

                // 从版面数据获取新闻信息
                paperEntity.list?.forEach { entry ->
                    if (entry.id == detailsEntity.info?.paper_id) {
                        // If several entries match, the last one's name wins.
                        newsTitle = entry.name
                    }
                }
                paperEntity.data2?.forEach { data ->
                    data.newstitle?.forEach {
                        if (it.contentid == detailsEntity.info?.id) {
                            // The last matching news entry sets the image, and that value may be
                            // null.
                            newsImg = data.news_img
                        }
                    }
                }
            }

            // Inside run, result and share refer to the entity's fields; the local result declared
            // further down shadows the field.
            detailsEntity.run {
                // A null body loads nothing, but the share data is still stored and the content
                // state is still shown.
                result?.let { content ->
                    // 正则表达式匹配目标格式
                    val pattern =
                        """(<span\s+class="news-time"[^>]*>)(<!--publish_time-->)(\s*)([^<]+)(</span>)""".toRegex()
                    // 执行替换操作
                    val replaced = pattern.replace(content) { matchResult ->
                        matchResult.groupValues[1] +
                                matchResult.groupValues[2] +
                                matchResult.groupValues[3] +
                                (newsTitle?.let { TextUtils.htmlEncode(it) + " | " } ?: "") +
                                matchResult.groupValues[4] +
                                matchResult.groupValues[5]
                    }

                    // The lead image is inserted into the body first, and then the theme
                    // stylesheet is added to the head.
                    var result = AppHelper.injectIntoHead(replaceNewsImages(replaced, newsImg), styleHead)

                    if (ThemeSkinManager.getInstance().isDarkMode()) {
                        // Adds the attribute to every "<html" occurrence so the dark CSS variables
                        // apply from the first paint.
                        result = result!!.replace("<html", "<html data-color-mode=\"dark\"")
                        mWebProxy.agentWeb.webCreator.webView.setBackgroundColor(Color.parseColor("#222222"))
                    }

                    mWebProxy.agentWeb.loadHtml(result!!)
                }
                shareEntity = share
                // Hides the skeleton and shows the content view.
                setPageState(0)
            }
        }.catch {
            setPageState(1)
        }
    }

    // 0：内容，1：错误，3：加载中（骨架屏）
    private fun setPageState(state: Int) {
        // State 3 returns early; 0 also hides the skeleton; any other value, such as 1, only sets
        // the multi-state view.
        when (state) {
            3 -> {
                showSkeleton()
                return
            }
            0 -> hideSkeleton()
        }
        binding.multiStateView.viewState = state
    }

    private fun showSkeleton() {
        skeleton.show(binding.show, lifecycle, R.layout.view_manuscript_skeleton)
    }

    private fun hideSkeleton() {
        skeleton.hide()
    }

    private fun initWebView() {
        mWebProxy = AgentWebProxy(this@PaperDetailsActivity,
            binding.container,
            true,
            { },
            { },
            { web, url ->
                handleUrlLoading(web, url)
            },
            {}, null, getExtraUrl(), null
        )
        // Lets http resources load inside pages that are otherwise served over https.
        mWebProxy.agentWeb.agentWebSettings.webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // The proxy observes the activity lifecycle from here on.
        lifecycle.addObserver(mWebProxy)
    }

    private fun handleUrlLoading(web: WebView?, url: String?): Boolean {
        return false
    }

    override fun createViewModel() = BaseViewModel()

    override fun onBindingReady() {
        initWebView()
        // A missing extra defaults to 0, and paperId 0 drops paper_id from the time lookup.
        contentId = intent.getIntExtra("contentId", 0)
        paperId = intent.getIntExtra("paperId", 0)
        startTime = System.currentTimeMillis()

        //重试
        binding.multiStateView.getView(1)?.let {
            // "重试"按钮的点击事件
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTime = System.currentTimeMillis()
                    // Ignores taps that come within 800 ms of the last recorded tap on this view,
                    // unless the view is Checkable.
                    if (currentTime - ViewExtensions.getLastClickTime(it) > 800 || it is Checkable) {
                        ViewExtensions.setLastClickTime(it, currentTime)
                        getPaperDetail()
                    }
                }
            })
        }

        // The base setup runs after the retry listener is wired and before the first load.
        super.onBindingReady()

        getPaperDetail()

        binding.more.setOnClickListener {
            shareEntity ?: return@setOnClickListener
            val shareInfo = ShareInfo()
            // The link is built only from the two ids.
            shareInfo.link = "https://share-site.example/papers/" + paperId + "/" + contentId

            // The title is set only when it is non-empty, and it is trimmed.
            if (!StringUtils2.isEmpty(shareEntity!!.title)) {
                shareInfo.title = shareEntity!!.title.trim()
            }
            shareInfo.description = ""

            showShareDialog(shareInfo, true, false)
        }
    }

    override fun onPermissionGranted() {
        // Reloads the current page once a permission is granted.
        mWebProxy.agentWeb.urlLoader.reload()
    }

    fun getExtraUrl(): String {
        return ""
    }

    override fun inflateBinding(layoutInflater: LayoutInflater?) =
        ActPaperDetailsBinding.inflate(layoutInflater!!)

    /**
     * A null image returns the HTML unchanged. Otherwise every opening news-tex div is followed by
     * an image block whose src is HTML-encoded.
     */
    private fun replaceNewsImages(html: String, newsImage: String?): String {
        if (newsImage == null) return html
        // 模式1：确保替换结构正确
        val pattern1 = """(<div\s+class="news-tex"[^>]*>)""".toRegex()
        return pattern1.replace(html) { matchResult ->
            """
        ${matchResult.groupValues[1]}
        <div class="news-top-pic">
            <img src="${newsImage?.let { TextUtils.htmlEncode(it) }}" style="width:100%; margin-bottom:10px;">
        </div>
        """
        }
    }

    /**
     * Switches the theme by setting the attribute through JavaScript, so the CSS variables change
     * without reloading the page; the view background is set to match.
     */
    override fun onThemeSkinSwitchRunOnUiThread() {
        super.onThemeSkinSwitchRunOnUiThread()

        val isDarkTheme = ThemeSkinManager.getInstance().isDarkMode()
        if (isDarkTheme) {
            mWebProxy.agentWeb.webCreator.webView.setBackgroundColor(Color.parseColor("#222222"))
            // 切换深色主题（动态执行）
            mWebProxy.agentWeb.jsAccessEntrace.callJs(
"document.documentElement.setAttribute('data-color-mode', 'dark');")
        } else {
            mWebProxy.agentWeb.webCreator.webView.setBackgroundColor(Color.parseColor("#ffffff"))
            // 切换浅色主题（动态执行）
            mWebProxy.agentWeb.jsAccessEntrace.callJs(
"document.documentElement.setAttribute('data-color-mode', 'light');")
        }
    }
}
