/*
 * After each page load finishes, injected JavaScript adds a font-face rule to the page and passes
 * the app type, version name and Android release to the page's app_info. It also reads share meta
 * tags into window.share. The fragment is both the WebView's load listener and its key listener.
 * onDestroy detaches the WebView, then stops and destroys it.
 */
package com.app.ui.fragment.main;

import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.app.ThisAppApplication;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.view.webview.AppProgressWebView;
import com.melnefen.wmjx.R;

import web.WebLoadListener;

import app.util2.AppUtils;
import app.util2.NetworkUtils3;

/**
 * Shows pageUrl in an AppProgressWebView; the back key walks the page history before leaving.
 */
public class MelneFenItemProgessWebFragment extends BaseFragment<String> implements WebLoadListener, View.OnKeyListener {

    @Override
    protected int getLayoutId() {
        return R.layout.item_progress_web_layout;
    }

    private AppProgressWebView webView;

    /**
     * Set through setPageUrl; passed through AppUtils.prependCdnUrl on every load.
     */
    private String pageUrl;

    protected void init() {
        webView = (AppProgressWebView) rootView.findViewById(R.id.db_webview_id);
        // A transparent background lets the fragment background show through.
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        webView.getSettings().setSupportZoom(true); // 支持缩放
        webView.getSettings().setBuiltInZoomControls(true); // 设置内置的缩放控件
        // Lets a page's viewport meta tag set the layout width; zoom then works by pinch, with the
        // on-screen zoom buttons hidden.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Makes onLoadFinish run after each page, which is where the scripts are injected.
        webView.setWebViewLoadStatus(this);
        webView.setOnKeyListener(this);
        // The URL is loaded here, so setPageUrl must be called before the view is initialised.
        loadWebUrl();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    public void onProgress(int value) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onSecondaryAction() {
        // Both branches reload the same URL. Once initialized, with dataLoaded clear, the call
        // does nothing.
        if (!initialized) {
            loadWebUrl();
        } else if (dataLoaded) {
            loadWebUrl();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // The WebView is taken out of its parent before being stopped and destroyed. Any
            // throwable from destroy() is swallowed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ignored) {

            }
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        return handleBackKey(i, keyEvent);
    }

    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Only the back key with history is consumed. Both its down and up events return true, but
        // goBack runs on the down event only, so one press moves back one page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {//如果有上个网页
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                webView.goBack();//返回上个网页
            }
            return true;
        }

        // Other keys, and back with no history, are left to the host.
        return false;
    }

    public void setPageUrl(String url) {
        this.pageUrl = url;
    }

    @Override
    public void onLoadFinish() {
        // Each javascript: load runs in the current page. This script adds a style element that
        // forces the injected font on every element, then sets the body's font family.
        webView.loadUrl("javascript:!function(){" +
                "s=document.createElement('style');" +
                "s.innerHTML=\"@font-face{font-family:myhyqh;src:url('" + "****" + "/FZBIAOYSK.TTF');}*{font-family:myhyqh !important;}\";" +
                "document.getElementsByTagName('head')[0].appendChild(s);" +
                "document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";" +
                "}()");

        // The string passed has the form "<app_type>/<versionName> Android/<release>", e.g. "x/1.2
        // Android/10".
        webView.loadUrl("javascript:app_info('" + ThisAppApplication.getInstance().getString(R.string.app_type) + "/" + NetworkUtils3.getVersionName() + " Android/" + Build.VERSION.RELEASE + "')");
        injectShareMeta();
    }

    /**
     * Each getter is a separate script that calls a window.share method with one meta tag's
     * content. A page lacking one of the tags stops only that one call.
     */
    private void injectShareMeta() {
        if (webView == null) {
            return;
        }
        // share logo 获取
        webView.loadUrl("javascript:window.share.OnGetShareLogo(document.querySelector('meta[name=\"shareLogo\"]').getAttribute('content'));");
        // share description 获取
        webView.loadUrl("javascript:window.share.OnGetShareDescription(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");

        // share title 获取
        webView.loadUrl("javascript:window.share.OnGetShareTitle(document.querySelector('meta[name=\"shareTitle\"]').getAttribute('content'));");

        // share link 获取
        webView.loadUrl("javascript:window.share.OnGetShareLink(document.querySelector('meta[name=\"shareLink\"]').getAttribute('content'));");
    }

    public void loadWebUrl() {
        if (webView != null) {
            webView.loadUrl(AppUtils.prependCdnUrl(this.pageUrl));
            // Only set once a WebView exists, so a call before init leaves it false and
            // onSecondaryAction tries again.
            initialized = true;
        }
    }
}
