/*
 * Wraps an AgentWeb instance that loads a URL into a host view and forwards page events to the
 * caller's optional lambdas. Building the instance attaches one shared chrome client and one
 * shared web client, takes the WebView from WebViewPool and starts loading `url`. The init block
 * then registers the JS bridge, adjusts WebView settings and the user agent, and hooks the
 * scroll-end listener. After each page finishes, text zoom and dark mode are reapplied. Once
 * registered as a lifecycle observer, it relays resume, pause and destroy to AgentWeb and prewarms
 * the pool after destroy.
 */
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
import com.blankj.utilcode.util.AppUtils
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.melnefen.wmjx.R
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
    private val customChromeClient: WebChromeClient?,
    private val url: String?,
    private val permissionType: DefaultWebClient.OpenOtherPageWays?
) : LifecycleObserver {
    /**
     * Cached by getWebClient so buildAgentWeb and later calls share one client; this initializer
     * must stay above the init block, or it would run after the build and reset the field to null.
     */
    private var webClient: WebViewClient? = null
    /**
     * Cached by getChromeClient; like webClient, it must be declared before the init block for the
     * same reason.
     */
    private var chromeClient: WebChromeClient? = null
    /**
     * Built on first access, which happens in the init block, so the page load via go(url) begins
     * while the proxy is being constructed.
     */
    val agentWeb by lazy { buildAgentWeb(this) }
    /**
     * Gets the URL loader and JS entry of the built AgentWeb, and handleBack, so bridge calls can
     * navigate back through the same history as the back key.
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
        agentWeb.jsInterfaceHolder.addJavaObject("jxmfkj", jsInterface)
        agentWeb.agentWebSettings.webSettings.mediaPlaybackRequiresUserGesture = false
        CookieManager.getInstance().setAcceptThirdPartyCookies(agentWeb.webCreator.webView, true)
        agentWeb.agentWebSettings.webSettings.useWideViewPort = true //自适应屏幕
        agentWeb.agentWebSettings.webSettings.setSupportZoom(true)
        agentWeb.agentWebSettings.webSettings.setGeolocationEnabled(true)
        agentWeb.agentWebSettings.webSettings.builtInZoomControls = true
        agentWeb.agentWebSettings.webSettings.displayZoomControls = false
        agentWeb.agentWebSettings.webSettings.loadWithOverviewMode = true
        LogUtils.i("来了userAgentString")
        // Appends fixed tokens and the app name and version from getUserAgentSuffix to the
        // existing user agent rather than replacing it.
        agentWeb.agentWebSettings.webSettings.userAgentString = "${agentWeb.agentWebSettings.webSettings.userAgentString} AgentWeb/5.0.0  UCBrowser/11.6.4.950 ${WebHelper.getUserAgentSuffix()}"
        // Remote debugging of page content is turned on only in debug builds.
        if (AppUtils.isAppDebug()) WebView.setWebContentsDebuggingEnabled(true)
        setupScrollEndListener()
    }

    companion object WebHelper {
        /**
         * 追加到 UA 末尾的应用标识
         */
        fun getUserAgentSuffix(): String {
            return java.lang.String.format(" jxnewsapp(%s %s) ", AppUtils.getAppName(), AppUtils.getAppVersionName())
        }

        /**
         * When the original skin is active, turns on WebView force dark where supported and marks
         * the page root as dark; otherwise it marks the page root light and leaves the force-dark
         * setting as it is.
         */
        fun applyDarkMode(mAgentWeb: AgentWeb) {
            if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                    // The strategy is set only where the feature exists, and before force dark
                    // itself is turned on.
                    if (WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
                        WebSettingsCompat.setForceDarkStrategy(mAgentWeb.agentWebSettings.webSettings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
                    }
                    WebSettingsCompat.setForceDark(mAgentWeb.agentWebSettings.webSettings, WebSettingsCompat.FORCE_DARK_ON)
                }
                // Runs on every call, even when force dark is unsupported, so pages that style by
                // data-color-mode still switch.
                mAgentWeb.jsAccessEntrace.callJs("document.documentElement.setAttribute('data-color-mode', 'dark');")
            } else {
                mAgentWeb.jsAccessEntrace.callJs("document.documentElement.setAttribute('data-color-mode', 'light');")

            }
        }
    }

    /**
     * Creates the default chrome client once and returns the same object afterwards; buildAgentWeb
     * uses it only when no custom client was passed.
     */
    private fun getChromeClient(): WebChromeClient? {
        if (chromeClient == null) {
            chromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    // If a custom chrome client is used instead, this callback does not fire, and
                    // titles arrive only from onPageFinished.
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
                    // Returning true marks the message as handled, so it is logged here instead of
                    // by the WebView's default console output.
                    return true
                }

            }
        }
        return chromeClient
    }

    /**
     * Creates the web client once and returns the same object afterwards; unlike the chrome
     * client, it cannot be replaced by the caller.
     */
    private fun getWebClient(): WebViewClient? {
        if (webClient == null) {
            webClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    onPageFinished?.invoke(view)
                    // Reports the title again on finish, so with the default chrome client the
                    // same title can reach onTitleReceived twice.
                    onTitleReceived?.invoke(view?.title)
                    // An empty or null URL leaves text zoom unchanged; for example a URL
                    // containing QueryDetailsNew sets 90, and the next page without it sets 100
                    // again.
                    if (!TextUtils.isEmpty(url)) {
                        // 地址包含 QueryDetailsNew 的详情页文字缩放为90%
                        if (url!!.contains("QueryDetailsNew")) agentWeb.agentWebSettings.webSettings.textZoom = 90
                        else agentWeb.agentWebSettings.webSettings.textZoom = 100
                    }
                    // Reapplied on every finished page because the data-color-mode attribute lives
                    // in the loaded document and is lost on navigation.
                    WebHelper.applyDarkMode(agentWeb)

                }

                override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
                    super.onPageStarted(view, url, bitmap)
                    onPageStarted?.invoke()
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Only an explicit true from the callback consumes the URL; a null callback or
                    // false falls back to the default handling.
                    if (shouldOverrideUrl?.invoke(view, url) == true) {
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                    // Both request overloads go to ResourceInterceptor; a null response lets the
                    // WebView fetch the resource itself.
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
     * Chains the builder: fills the parent, shows or hides the progress indicator, sets the
     * clients and error page, uses the pooled WebView, asks before opening other apps unless
     * permissionType is given, and loads url.
     */
    private fun buildAgentWeb(agentWebProxy: AgentWebProxy): AgentWeb {
        return (AgentWeb.with(agentWebProxy.activity)
            .setAgentWebParent(
                agentWebProxy.webParent,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            ).run {
                if (agentWebProxy.useIndicator) {
                    useDefaultIndicator()
                } else {
                    closeIndicator()
                }
            })
            .setWebChromeClient(agentWebProxy.customChromeClient ?: agentWebProxy.getChromeClient())
            .setWebViewClient(agentWebProxy.getWebClient())
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setWebView(WebViewPool.
obtain(agentWebProxy.activity))
            .setOpenOtherPageWays(agentWebProxy.permissionType ?: DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl().createAgentWeb().ready().go(agentWebProxy.url)
    }

        /**
         * 为 RefreshWebView 设置空的滚动到底监听
         */
        private fun setupScrollEndListener() {
            // The pooled WebView is typed as WebView, so the listener is set only when it is
            // actually a RefreshWebView.
            if (agentWeb.webCreator.webView is RefreshWebView) {
                (agentWeb.webCreator.webView as RefreshWebView).setOnScrollEndListener(object : RefreshWebView.OnScrollEndListener {
                    override fun onScrollEnd() {
                        // 空实现
                    }
                })
            }
        }

    /**
     * Returns false when there is no page history to go back through, so callers can fall back to
     * their own back handling.
     */
    fun handleBack(): Boolean = agentWeb.back()

    fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean =
        agentWeb.handleKeyEvent(keyCode, event)

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onWebCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onWebResume() {
        agentWeb.webLifeCycle.
onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onWebPause() {
        agentWeb.webLifeCycle.
onPause()
    }

    /**
     * Destroys the web view first, then prewarms WebViewPool so a later page can take a view from
     * it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onWebDestroy() {
        agentWeb.webLifeCycle.
onDestroy()
        WebViewPool.
prewarm()
    }
}
