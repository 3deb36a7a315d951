/*
 * Shows a web page inside an AppProgressWebView and registers the fragment itself as the page's
 * "ttnews" JavaScript object. The URL comes from setPageUrl and is loaded by loadPageUrl from
 * loadData or onSecondaryAction. Load callbacks keep currentUrl in step with the page, which gates
 * getInfo. When a page finishes, the fragment injects app and version info and pulls sharing
 * metadata from the page's meta tags. shareContent later uses that metadata, falling back to the
 * page title and URL.
 */
package com.app.ui.fragment.fmy;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.base.LazyLoadFragment;
import com.app.ui.view.webview.AppProgressWebView;
import com.melnefen.wmjx.R;

import web.WebLoadListener;

import android.os.Handler;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.NetworkUtils3;
import util.StringUtils2;

public class FmyMainProgressWebFragment extends LazyLoadFragment<String> implements WebLoadListener {

    //webview
    private AppProgressWebView webView;

    //View mode
    private int viewMode;

    /**
     * Relative or full address passed through AppUtils.prependCdnUrl both when loading and when
     * judging which origin is the home page.
     */
    private String pageUrl;

    //当前页面地址
    private volatile String currentUrl;

    //js对象调取
    private String shareTitle;
    private String shareLink;
    private String shareLogo;
    private String shareDescription;
    private Handler handler;


    /**
     * Clears the four share fields first so values from the previous page cannot leak into this
     * one. Each script calls back into the "ttnews" bridge. If a meta tag is absent, querySelector
     * yields null and the script throws before calling back, so that field stays empty.
     */
    private void loadShareMeta() {
        if (webView != null) {
            OnGetShareTitle("");
            OnGetShareDescription("");
            OnGetShareLink("");
            OnGetShareLogo("");
            // 加载网页logo
            webView.loadUrl("javascript:window.ttnews.OnGetShareLogo(document.querySelector('meta[name=\"shareLogo\"]').getAttribute('content'));");
            //加载网页摘要
            webView.loadUrl("javascript:window.ttnews.OnGetShareDescription(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");
            //加载网页标题
            webView.loadUrl("javascript:window.ttnews.OnGetShareTitle(document.querySelector('meta[name=\"shareTitle\"]').getAttribute('content'));");
            //加载网页地址
            webView.loadUrl("javascript:window.ttnews.OnGetShareLink(document.querySelector('meta[name=\"shareLink\"]').getAttribute('content'));");

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fmy_main_webview_layout;
    }

    @Override
    public void onSecondaryAction() {
        // initialized is set only by loadPageUrl, so this skips a reload once the page was loaded
        // through any path.
        if (initialized) {
            return;
        }
        loadPageUrl();
    }


    @JavascriptInterface
    public void OnGetShareDescription(String description) {
        this.shareDescription = description;
    }

    @JavascriptInterface
    public void OnGetShareLink(String link) {
        this.shareLink = link;
    }

    @JavascriptInterface
    public void OnGetShareLogo(String logo) {
        this.shareLogo = logo;
    }

    @JavascriptInterface
    public void OnGetSharePage(String sharePage) {
        // 页面分享
    }

    @JavascriptInterface
    public void OnGetShareTitle(String title) {
        this.shareTitle = title;
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.main_bkshread_click_root_id) {
            shareContent();
        }
    }

    /**
     * Hands the user JSON to page script only while the current page shares scheme, host and port
     * with the home page; any other page gets null.
     */
    @JavascriptInterface
    public String getInfo() {
        if (!isTrustedOrigin(currentUrl)) {
            return null;
        }
        return AppHelper.buildUserJson();
    }

    private boolean isTrustedOrigin(String url) {
        String home = AppUtils.prependCdnUrl(pageUrl);
        if (url == null || home == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(home);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && TextUtils.equals(page.getScheme(), base.getScheme()) && page.getPort() == base.getPort();
    }




    @Override
    public void onLoadFinish() {
        // Updated before injecting script so getInfo calls made by the finished page are checked
        // against that page's URL.
        currentUrl = webView.getUrl();
        // Passes a string shaped like app_type/versionName Android/release, e.g. "x/2.1
        // Android/13", to the page's app_info function.
        webView.loadUrl("javascript:app_info('" + ThisAppApplication.getInstance().getString(R.string.app_type) + "/" + NetworkUtils3.getVersionName() + " Android/" + Build.VERSION.RELEASE + "')");
        loadShareMeta();

    }

    @Override
    public void onLoadStart() {
        currentUrl = webView.getUrl();
    }

    @Override
    public void onProgress(int progress) {

    }

    protected void init() {
        webView = (AppProgressWebView) rootView.findViewById(R.id.db_webview_id);
        webView.addJavascriptInterface(this, "ttnews");
        webView.setTitleText((TextView) rootView.findViewById(R.id.app_title_txt_id));
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Mode 0 routes back presses into the page history; any other mode instead enables pinch
        // zoom with wide viewport and hidden on-screen zoom buttons.
        if (viewMode == 0) {
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    return handleBackKey(keyCode, keyEvent);
                }
            });
        } else {
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
        webView.setWebViewLoadStatus(this);
        // The light colour scheme switches the share icon and title text to dark variants; the
        // null check covers layouts without the share icon.
        if (getResources().getBoolean(R.bool.app_builder_color_light) && rootView.findViewById(R.id.main_bkshread_click_img_id) != null) {
            rootView.findViewById(R.id.main_bkshread_click_img_id).setBackgroundResource(R.mipmap.jxtt_app_main_shared_icon_black);
            ((TextView) rootView.findViewById(R.id.main_title_id)).setTextColor(getResources().getColor(R.color.color_black));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void loadData() {
        loadPageUrl();
    }

    /**
     * 分享
     */
    public void shareContent() {
        if (getActivity() != null && webView != null) {
            // Empty fields fall back to the page title and URL, and the fallback is stored. The
            // logo has no fallback and may be passed empty.
            if (StringUtils2.isEmpty(shareDescription)) {
                shareDescription = webView.getTitle();
            }
            if (StringUtils2.isEmpty(shareTitle)) {
                shareTitle = webView.getTitle();
            }
            if (StringUtils2.isEmpty(shareLink)) {
                shareLink = webView.getUrl();
            }
            ((BaseActivity) getActivity()).createShareDialog(null, shareLogo, shareDescription, shareTitle, shareLink, false, true);
        }
    }

    /**
     * 页面回退处理
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                // Both down and up events are consumed while history exists, but only ACTION_DOWN
                // navigates, so one press goes back one page.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    webView.goBack();
                }
            } else {
                // No history left, so the event is left for the activity to handle.
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 销毁WebView
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (webView != null) {
            // Detaches the WebView from its parent before tearing it down. Destroy errors are
            // swallowed so fragment teardown always completes.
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
            } catch (Throwable ex) {

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }


    public void loadPageUrl() {
        if (webView != null) {
            // initialized stays false when the view is not yet built, letting a later
            // onSecondaryAction retry the load.
            webView.loadUrl(AppUtils.prependCdnUrl(pageUrl));
            initialized = true;
        }
    }
}
