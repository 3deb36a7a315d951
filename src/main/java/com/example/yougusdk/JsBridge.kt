/*
 * Exposes three methods to page JavaScript, each forwarding its string argument to the host. The
 * host is cast to WebViewActivity first, so a host of any other type makes the call throw
 * ClassCastException.
 */
package com.example.yougusdk

import android.webkit.JavascriptInterface

class JsBridge(private val callBack: BridgeHost) {
    interface BridgeHost

    @JavascriptInterface
    fun record(content: String) {
        callBack as WebViewActivity
        callBack.openReadingRecord(content)
    }

    @JavascriptInterface
    fun scanLogin(content: String) {
        callBack as WebViewActivity
        callBack.openScanQrCode(content)
    }

    @JavascriptInterface
    fun shared(content: String) {
        callBack as WebViewActivity
        callBack.shareEvent(content)
    }
}
