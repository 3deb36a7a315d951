// Stand-in for AgentWeb's WebViewClient (com.just.agentweb): the view client base that shows
// AgentWeb's error page and hands links of other schemes to other apps (DefaultWebClient).
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    Activity activity;
    View errorView;
    DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
    boolean interceptUnknownUrl;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("file:") || url.startsWith("about:") || url.startsWith("data:")) {
            return false;
        }
        return DefaultWebClient.openOtherPage(activity != null ? activity : view.getContext(), url,
                openOtherPageWays, interceptUnknownUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (errorView != null && request.isForMainFrame()) {
            errorView.setVisibility(View.VISIBLE);
            errorView.bringToFront();
        }
    }
}
