// Stand-in for AgentWeb's JsAccessEntrace (com.just.agentweb): runs JavaScript in the loaded page.
package com.just.agentweb;

import android.webkit.WebView;

public class JsAccessEntrace {

    private final WebView webView;

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    public void callJs(String js) {
        webView.post(() -> webView.evaluateJavascript(js, null));
    }
}
