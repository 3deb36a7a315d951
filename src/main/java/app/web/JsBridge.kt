/*
 * Exposes named methods to page JavaScript through @JavascriptInterface, so a page in the web view
 * can call into native code with string and number arguments. The constructor keeps the URL
 * loader, the JS access entry, the host activity and an optional boolean result callback as
 * private fields. Several methods take a string parameter named callback alongside their other
 * arguments.
 */
package app.web

import android.app.Activity
import android.webkit.JavascriptInterface
import app.callback.ResultCallback
import com.just.agentweb.IUrlLoader
import com.just.agentweb.JsAccessEntrace

/**
 * 入口点类，Web和原生交互类
 */
class JsBridge(
    urlLoader: IUrlLoader,
    mJsAccessEntrace: JsAccessEntrace,
    activity: Activity,
    resultCallback: ResultCallback<Boolean>?
) {
    private val urlLoader: IUrlLoader = urlLoader
    /**
     * JsAccessEntrace is AgentWeb's way to call JavaScript functions in the page from native code.
     */
    private val jsAccessEntrance: JsAccessEntrace
 = mJsAccessEntrace
    private val activity: Activity = activity
    /**
     * Nullable, so the bridge can be built without a result listener.
     */
    private val resultCallback: ResultCallback<Boolean>? = resultCallback

    /**
     * Only methods with this annotation are visible to page script, and WebView runs them on its
     * own bridge thread rather than the main thread.
     */
    @JavascriptInterface
    fun getSystemFont(callback: String) {
    }

    @JavascriptInterface
    fun openMedia(type: String, targetId: String) {
    }

    @JavascriptInterface
    fun landscapeScreen(value: Int) {
    }

    @JavascriptInterface
    fun fullScreen(value: Int) {
    }

    @JavascriptInterface
    fun copy(content: String) {
    }

    @JavascriptInterface
    fun addShortcut(id: String, name: String, url: String) {
    }

    @JavascriptInterface
    fun openNews(type: String, targetId: String) {
    }

    @JavascriptInterface
    fun openNewsList(title: String, channelId: String, nodeId: Int, modelId: String) {
    }

    @JavascriptInterface
    fun openSpecialNewsList(title: String, topicId: String, classId: String) {
    }

    @JavascriptInterface
    fun postData(json: String) {
    }

    @JavascriptInterface
    fun signout() {
    }

    @JavascriptInterface
    fun jumpVolLogin(userName: String, userPwd: String, callback: String) {
    }

    @JavascriptInterface
    fun startLocation(callback: String) {
    }

    @JavascriptInterface
    fun getBannerParams(callback: String) {
    }

    @JavascriptInterface
    fun onPageFinished() {
    }

    @JavascriptInterface
    fun setLiveVideo(linkId: Int, url: String, image: String) {
    }

    @JavascriptInterface
    fun jumpJinRuDaKa(callback: String) {
    }

    @JavascriptInterface
    fun isNotImageMode(callback: String) {
    }

    @JavascriptInterface
    fun jumpLoginout(callback: String) {
    }

    @JavascriptInterface
    fun collect(id: String, ctype: Boolean, channelId: Int, callback: String) {
    }
}
