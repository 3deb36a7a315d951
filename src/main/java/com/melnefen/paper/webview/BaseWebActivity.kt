/*
 * Base activity for H5 pages that builds an AgentWebProxy from overridable hooks in initBaseView
 * and registers it for lifecycle events. Page events return to the open methods here, and back and
 * key presses go to the web view first before the activity's defaults.
 */
package com.melnefen.paper.webview

import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.viewbinding.ViewBinding
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.melnefen.paper.BaseActivity

/**
 * H5页面的基类
 */
abstract class BaseWebActivity<VB : ViewBinding> : BaseActivity<VB>() {
    /**
     * Set only in initBaseView; using it earlier, such as from a back press before that call,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mWebProxy: AgentWebProxy
    open fun getPermissionType(): DefaultWebClient.OpenOtherPageWays? = null
    abstract fun getUrl(): String?
    open fun getUseIndicator(): Boolean = true
    open fun getCustomChromeClient(): WebChromeClient?
 = null
    /**
     * Read during initBaseView, so the returned view must already exist when super.initBaseView
     * returns.
     */
    abstract fun getWebParent(): ViewGroup
    open fun onWebPageStarted() { }

    override fun isDarkStatusBarFont(): Boolean {
        return true
    }

    override fun initBaseView() {
        super.initBaseView()
        mWebProxy = AgentWebProxy(
            activity = this,
            webParent = getWebParent(),
            customChromeClient = getCustomChromeClient(),
            url = getUrl(),
            useIndicator = getUseIndicator(),
            onPageFinished = { onWebPageFinished() },
            onPageStarted = { onWebPageStarted() },
            shouldOverrideUrl = { view, url -> shouldOverrideUrl(view, url) },
            onTitleReceived = { title -> showPageTitle(title) },
            permissionType = getPermissionType()
        )
        // Without this registration the web view would not receive resume, pause or destroy.
        lifecycle.addObserver(mWebProxy)
    }

    /**
     * 网页加载完成
     */
    open fun onWebPageFinished() {}

    /**
     * 返回 true 时拦截该 url，不再交给 WebView 加载，默认是false
     */
    open fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        return false
    }

    open fun isToastEnabled(): Boolean = true

    /**
     * A null title is ignored; otherwise each received title is shown as a toast unless
     * isToastEnabled is false, which can happen twice per page.
     */
    open fun showPageTitle(title: String?) {
        title?.run {
            if (isToastEnabled()) showToast(this)
        }
    }

    override fun onBackPressed() {
        // Only when the web view has no history left does the activity close normally.
        if (!mWebProxy.handleBack()) super.onBackPressed()
    }

    /**
     * AgentWeb gets each key first; the activity handles it only when AgentWeb returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (mWebProxy.handleKeyEvent(keyCode, event)) true else super.onKeyDown(keyCode, event)
    }
}
