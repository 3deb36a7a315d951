/*
 * Keeps a stack of up to four prebuilt RefreshWebView instances so a page can get a web view
 * without building one on demand. prewarm queues fillPool for the next idle moment of the calling
 * thread, and obtain pops a pooled view and rebinds its context, or builds a new one when the
 * stack is empty. Pooled views are built on the application context wrapped in
 * MutableContextWrapper.
 */
package app.web

import android.app.Application
import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.melnefen.paper.webview.RefreshWebView
import java.util.Stack

/**
 * WebView预加载缓存池
 */
object WebViewPool {
    private lateinit var application: Application
    private val pool = Stack<RefreshWebView>()

    private fun createWebView(context: Context): RefreshWebView {
        return RefreshWebView(context)
    }

    private fun fillPool(): Boolean {
        LogUtils.i("WebViewCacheStack Size: ${pool.size}")
        if (pool.size < 4) {
            // The application is fetched lazily, on the first fill.
            if (!::application.isInitialized) application = Utils.getApp()
            pool.push(createWebView(MutableContextWrapper(application)))
        }
        // Returning false removes the idle handler after this single run, so each prewarm call
        // adds at most one view.
        return false
    }

    fun prewarm() {
        if (pool.size < 4) {
            // The size is checked again inside fillPool because other idle runs may fill the stack
            // before this one.
            Looper.myQueue().addIdleHandler { fillPool() }
        }
    }

    fun obtain(context: Context): RefreshWebView {
        val webView: RefreshWebView = if (pool.isEmpty()) {
            createWebView(context)
        } else {
            val webView = pool.pop()
            // The cast holds for pooled views because fillPool builds all of them on a
            // MutableContextWrapper; views built directly here use the caller's context and are
            // never pushed.
            val contextWrapper = webView.context as MutableContextWrapper
            contextWrapper.baseContext = context
            webView
        }
        return webView
    }

}
