package com.melnefen.paper.webview

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.d_2
import com.just.agentweb.AgentWeb
import com.just.agentweb.i1_2
import com.just.agentweb.q_2
import com.just.agentweb.v0_2
import com.just.agentweb.z0_2
import app.theme.ThemeSkinManager
import app.web.JsBridge
import web.ResourceInterceptor
import app.web.WebViewPool

class AgentWebProxy(
    private val activity: Activity,
    private val webParent: ViewGroup,
    private val useIndicator: Boolean,
    val onPageFinished: ((WebView?) -> Unit)?,
    val onPageStarted: (() -> Unit)?,
    val shouldOverrideUrl: ((WebView?, String?) -> Boolean)?,
    val onTitleReceived: ((String?) -> Unit)?,
    private val customChromeClient: z0_2?,
    private val url: String?,
    private val permissionType: q_2.d_2?
) : LifecycleObserver {
    /**
     * Keep these two declarations above the init block. Kotlin runs initializers in source order,
     * so a later "= null" would wipe the clients that buildAgentWeb caches.
     */
    private var webClient: i1_2? = null
    private var chromeClient: z0_2? = null
    /**
     * Built on first access. The init block touches it, so the WebView and its clients exist by
     * the end of construction.
     */
    val agentWeb by lazy { buildAgentWeb(this) }
    /**
     * Lazy because JsBridge needs agentWeb's url loader and JS entry. First use at registration
     * forces agentWeb to be built before it.
     */
    private val jsInterface: JsBridge by lazy {
        JsBridge(
            agentWeb.urlLoader,
            agentWeb.jsAccessEntrace,
            activity,
            ::handleBack
        )
    }

    init {
        agentWeb.n().a("jxmfkj", jsInterface)
        agentWeb.h().c().mediaPlaybackRequiresUserGesture = false
        // Android rejects third-party cookies by default. This allows them for the view this proxy
        // loads into.
        CookieManager.getInstance().setAcceptThirdPartyCookies(agentWeb.q().d(), true)
        agentWeb.h().c().useWideViewPort = true //自适应屏幕
        agentWeb.h().c().setSupportZoom(true)
        agentWeb.h().c().setGeolocationEnabled(true)
        agentWeb.h().c().builtInZoomControls = true
        agentWeb.h().c().displayZoomControls = false
        agentWeb.h().c().loadWithOverviewMode = true
        LogUtils.i("来了userAgentString")
        agentWeb.h().c().userAgentString = "${agentWeb.h().c().userAgentString} AgentWeb/5.0.0  UCBrowser/11.6.4.950 ${WebHelper.getUserAgentSuffix()}"
        if (d_2.f()) WebView.setWebContentsDebuggingEnabled(true)
        setupScrollEndListener()
    }

    companion object WebHelper {
        /**
         * 追加到 UA 末尾的应用标识
         */
        fun getUserAgentSuffix(): String {
            // Example: values "X" and "Y" give " jxnewsapp(X Y) ", padded on both sides.
            return java.lang.String.format(" jxnewsapp(%s %s) ", d_2.a(), d_2.d())
        }

        /**
         * Force dark is applied only when FORCE_DARK is supported, and the strategy only when its
         * own feature is also supported. The data-color-mode attribute is set in both branches,
         * even on WebViews without force dark.
         */
        fun applyDarkMode(mAgentWeb: AgentWeb) {
            if (ThemeSkinManager.getInstance2().isOriginalSkin()) {
                if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                    if (WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
                        WebSettingsCompat.setForceDarkStrategy(mAgentWeb.h().c(), WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
                    }
                    WebSettingsCompat.setForceDark(mAgentWeb.h().c(), WebSettingsCompat.FORCE_DARK_ON)
                }
                mAgentWeb.jsAccessEntrace.b("document.documentElement.setAttribute('data-color-mode', 'dark');")
            } else {
                mAgentWeb.jsAccessEntrace.b("document.documentElement.setAttribute('data-color-mode', 'light');")

            }
        }
    }

    /**
     * Created once and cached. It is only used when no custom chrome client was passed in.
     */
    private fun getChromeClient(): z0_2? {
        if (chromeClient == null) {
            chromeClient = object : z0_2() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    onTitleReceived?.invoke(title)
                }

                override fun onGeolocationPermissionsShowPrompt(
                    origin: String?,
                    callback: GeolocationPermissions.Callback?
                ) {
                    super.onGeolocationPermissionsShowPrompt(origin, callback)
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    LogUtils.i(
                        consoleMessage?.message(),
                        consoleMessage?.lineNumber(),
                        consoleMessage?.sourceId()
                    )
                    // Returning true marks the message handled, so only LogUtils records it.
                    return true
                }

            }
        }
        return chromeClient
    }

    private fun getWebClient(): i1_2? {
        if (webClient == null) {
            webClient = object : i1_2() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    onPageFinished?.invoke(view)
                    // The title is reported again on finish, so onTitleReceived may fire twice per
                    // page, and with null when the view is null.
                    onTitleReceived?.invoke(view?.title)
                    // With a null or empty url, textZoom keeps whatever value the previous page
                    // left.
                    if (!TextUtils.isEmpty(url)) {
                        // 地址包含 QueryDetailsNew 的详情页文字缩放为90%
                        if (url!!.contains("QueryDetailsNew")) agentWeb.h().c().textZoom = 90
                        else agentWeb.h().c().textZoom = 100
                    }
                    // The attribute lives in the loaded document, so it has to be set again after
                    // every finished page.
                    WebHelper.applyDarkMode(agentWeb)

                }

                override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
                    super.onPageStarted(view, url, bitmap)
                    onPageStarted?.invoke()
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // The caller's callback decides first. Only an explicit true stops loading,
                    // while false or no callback falls through to the default handling.
                    if (shouldOverrideUrl?.invoke(view, url) == true) {
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }

                // Both overloads go through ResourceInterceptor. A null result lets the WebView
                // fetch the resource itself.
                override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                    return ResourceInterceptor.getInstance().interceptUrl(url)
                }

                override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                    return ResourceInterceptor.getInstance().interceptRequest(request)
                }
            }
        }
        return webClient
    }


    /**
     * The WebView comes from WebViewPool rather than being created here. A custom chrome client
     * replaces the built-in one, and permissions default to ASK.
     */
    private fun buildAgentWeb(agentWebProxy: AgentWebProxy): AgentWeb {
        return (AgentWeb.x(agentWebProxy.activity)
            .R(
                agentWebProxy.webParent,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            ).run {
                if (agentWebProxy.useIndicator) {
                    b()
                } else {
                    a()
                }
            })
            .f(agentWebProxy.customChromeClient ?: agentWebProxy.getChromeClient())
            .h(agentWebProxy.getWebClient())
            .c(v0_2.agentweb_error_page, -1)
            .e(AgentWeb.g_2.STRICT_CHECK)
            .g(WebViewPool.instance.obtain(agentWebProxy.activity))
            .d(agentWebProxy.permissionType ?: q_2.d_2.ASK)
            .b().a().b().a(agentWebProxy.url)
    }

        /**
         * 为 RefreshWebView 设置空的滚动到底监听
         */
        private fun setupScrollEndListener() {
            // Only pooled views of type RefreshWebView get the listener, and it does nothing when
            // called.
            if (agentWeb.q().d() is RefreshWebView) {
                val refreshWebView = agentWeb.q().d() as RefreshWebView
                refreshWebView.setOnScrollEndListener(object : RefreshWebView.OnScrollEndListener {
                    override fun onScrollEnd() {
                        // 空实现
                    }
                })
            }
        }

    fun handleBack(): Boolean = agentWeb.c()

    fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean =
        agentWeb.u(keyCode, event)

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onWebCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onWebResume() {
        agentWeb.r().onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onWebPause() {
        agentWeb.r().onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onWebDestroy() {
        agentWeb.r().onDestroy()
        // The pool is refilled after destroy so the next page's obtain finds a ready view.
        WebViewPool.instance.prewarm()
    }
}
