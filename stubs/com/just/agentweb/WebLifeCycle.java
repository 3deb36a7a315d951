// Stand-in for AgentWeb's WebLifeCycle (com.just.agentweb): passes the screen's life cycle to the
// WebView.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebLifeCycle {

    private final WebView webView;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
    }

    public void onPause() {
        webView.onPause();
    }

    /** Takes the WebView off the screen and frees it. */
    public void onDestroy() {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }
}
