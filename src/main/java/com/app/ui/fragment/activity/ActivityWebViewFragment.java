/*
 * Shows a stored HTML string in a web view; setUrl may run before the view exists, and init's call
 * setUrl(null) then loads whatever was stored.
 */
package com.app.ui.fragment.activity;

import android.view.View;

import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

import com.app.ui.fragment.ActivityBaseFragment;
import com.app.ui.view.webview.MyAppWebView;
import com.melnefen.wmjx.R;

public class ActivityWebViewFragment extends ActivityBaseFragment<String> {

    private MyAppWebView webView;

    private int webViewType;
    private String pageUrl;


    public ActivityWebViewFragment() {
        setLayoutId(R.layout.activity_webview_layout);
    }

    /**
     * An empty argument keeps the earlier value, and each call made while the view exists reloads
     * it after injectImageClick and wrapHtmlBody.
     */
    public void setUrl(String url) {
        if (!StringUtils2.isEmpty(url)) {
            this.pageUrl = url;
        }
        if (webView != null) {
            String html = AppHelper.injectImageClick(pageUrl);
            webView.loadHtmlContent(AppUtils.wrapHtmlBody(html));
        }
    }

    public void setWebViewType(int type) {
        webViewType = type;
    }


    @Override
    public View getContentView() {
        return webView;
    }

    @Override
    protected void init() {
        webView = rootView.findViewById(R.id.app_include_webview_id);
        setUrl(null);
    }
}
