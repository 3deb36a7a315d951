/*
 * Hosts web pages in a WebView with JavaScript on and a thin progress bar pinned to the visible
 * top. Navigation passes through PageWebViewClient, which hands payment, phone, in-app and
 * custom-scheme links to other apps or to AppHelper, and answers user and device queries by
 * running a page callback. PageChromeClient drives the progress bar, the title view and the load
 * listener, and records loadedUrl at 100 percent. The ttnews bridge reads loadedUrl from a
 * background thread. Touch handling works with the nearest scrolling parent, so horizontal swipes
 * reach it only once the page hits its edge.
 */
package com.app.ui.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import web.WebLoadListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import api.ApiUrls2;
import app.analytics.ClickTracker;
import app.model5.ChannelType;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.ToastHelper;
import app.util2.UrlParamParser;
import user.UserManager;

public class AppProgressWebView extends WebView {
    /**
     * Created and added as a child in initWebView, and placed with absolute layout params. It is
     * shown while progress is below 100 and hidden at 100.
     */
    private ProgressBar progressBar;
    /**
     * Optional; it receives each page title in onReceivedTitle and is left alone while null.
     */
    private TextView titleView;
    /** The page shown when it last finished loading; the bridge runs off the main thread. */
    private volatile String loadedUrl;
    /**
     * Optional listener told of page start, page finish and each progress value below 100. Every
     * call is guarded by a null check.
     */
    private WebLoadListener loadStatus;
    /**
     * The context given to the constructor, not the wrapped one passed to super. The login and
     * popup paths cast it to BaseActivity, so those paths need it to be one.
     */
    private Context hostContext;

    /**
     * Set it before loading, or titles that arrive earlier are dropped.
     */
    public void setTitleText(TextView text) {
        titleView = text;
    }

    public void setWebViewLoadStatus(WebLoadListener listener) {
        loadStatus = listener;
    }


    /**
     * Walks up the parent chain recursively. It returns the first pager, list or scroll view it
     * finds, or the first parent that is not a View (the top of the hierarchy), or null when the
     * view is detached.
     */
    private ViewParent findTouchParent(View view) {
        ViewParent p = view.getParent();
        if (p == null) {
            return p;
        }
        if ((p instanceof ViewPager)
                || (p instanceof ViewPager2)
                || (p instanceof AbsListView)
                || (p instanceof ScrollView)
                || (p instanceof HorizontalScrollView)
        ) {
            return p;      //返回最先出现的ViewParent类型
        } else if (p instanceof View) {
            return findTouchParent((View) p);
        } else {
            return p;
        }
    }

    // API 23 以下使用新的 Configuration 创建 Context
    public static Context createCompatContext(Context context) {
        boolean needFixNullHeight = android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        return needFixNullHeight ? context.createConfigurationContext(new Configuration()) : context;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView(Context context) {
        hostContext = context;
        this.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSetting = this.getSettings();
        // The user agent is rebuilt twice. The final string reads getWebViewUserAgent, then
        // getUserAgent, then " ttwebview ", then the platform default.
        webSetting.setUserAgentString(AppHelper.getUserAgent() + " ttwebview " + webSetting.getUserAgentString());
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setBlockNetworkImage(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        String useragent = webSetting.getUserAgentString();
        webSetting.setUserAgentString( AppHelper.getWebViewUserAgent() + useragent);
        // Page script reaches ShareJsBridge as the global object ttnews.
        this.addJavascriptInterface(new ShareJsBridge(), "ttnews");
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Horizontal style with a fixed range, so setProgress maps 0 to 100 directly. Its height
        // is the space_10 dimension, and it starts at offset 0,0.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(false);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.space_10),
                0, 0));
        addView(progressBar);
        // Both clients are inner classes sharing this view's fields, so they must be installed
        // after progressBar exists.
        this.setWebViewClient(new PageWebViewClient());
        this.setWebChromeClient(new PageChromeClient());
    }


    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Once horizontal scrolling is clamped at a page edge, the parent may intercept again, so
        // a swipe past the edge pages the surrounding pager or scroll view. onTouchEvent takes
        // that back on the next down event.
        if (clampedX) {
            //触碰到了边界
            ViewParent p = findTouchParent(this);
            if (p != null) {
                p.requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // WebView children scroll with the content, so the bar is moved to the current scroll
        // offset to keep it at the visible top. For example, scrolling to t=800 places it at
        // y=800.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }


    /**
     * 当子类item被点击触发此方法，强制父类取消拦截。
     **/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each new gesture first forbids the nearest scrolling parent from stealing the touch, so
        // the page gets horizontal drags until onOverScrolled releases them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent p = findTouchParent(this);
            if (p != null) {
                p.requestDisallowInterceptTouchEvent(true);
            }
        }

        return super.onTouchEvent(event);

    }


    public AppProgressWebView(Context context) {
        // This constructor passes the context through unwrapped, unlike the two that take
        // attributes.
        super(context);
        initWebView(context);
    }

    public AppProgressWebView(Context context, AttributeSet attrs) {
        // The wrapped context goes to super, while initWebView keeps the caller's context for the
        // activity casts.
        super(createCompatContext(context), attrs);
        initWebView(context);
    }

    public AppProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(createCompatContext(context), attrs, defStyle);
        initWebView(context);
    }

    // A callback the page names is called only when it is a plain JavaScript name.
    private static boolean isCallbackName(String cb) {
        // The name must start with a letter, underscore or dollar sign, followed by word
        // characters, dollars or dots. So app.onUser passes, while alert(1) fails on its
        // parentheses and null fails outright.
        return cb != null && cb.matches("[A-Za-z_$][\\w$.]*");
    }

    // User and device details go only to a page of the app's own server (same scheme, host and port).
    private static boolean isServerPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri server = Uri.parse(ApiUrls2.SERVER);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(server.getHost())
                && TextUtils.equals(page.getScheme(), server.getScheme()) && page.getPort() == server.getPort();
    }

    // Escapes a value placed inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        // Backslashes are doubled first, so the backslashes added before quotes are not doubled
        // again. For example, it's becomes it\'s.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
    }

    public class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The checks run in order and the first match wins. Every branch except the app-type
            // one without a matching path returns true, so the WebView loads nothing itself in
            // those cases.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    // startActivity throws when no app handles the scheme; the dialog then offers
                    // a download page in the browser or a cancel.
                    new AlertDialog.Builder(view.getContext())
							.setMessage("未检测到支付宝客户端，请安装后重试。")
							.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        @QtDataInstrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                            view.getContext().startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            ClickTracker.trackDialogClick(dialogInterface, i);
                        }
                    }).setNegativeButton("取消", null).show();
                }
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    ToastHelper.getInstance().show("未检测到微信客户端，请安装后重试。");
                }
                return true;
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                return true;
            } else if (url.endsWith("#new")) {
                AppHelper.openByType(1, url, view.getContext(), false);
                return true;
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                AppHelper.openByType(1, url, AppProgressWebView.this.getContext(), false);
                return true;
            } else if (url.contains("link://")) {
                Uri uriRequest = Uri.parse(url);
                String channel = uriRequest.getHost();
                String news = uriRequest.getPath();
                ChannelType type = ChannelType.valueOf(ChannelType.contains(channel) ? channel : "None");
                if (type != null) {
                    news = news.replace("/", "");
                    AppHelper.openByType(type.getIndex(), news, AppProgressWebView.this.getContext(), false);
                }
                return true;
            } else if (url.toLowerCase().contains(AppHelper.getAppType().toLowerCase())
                    || url.toLowerCase().contains("jxtt")){
                if (url.contains("users/login")){
                    ((BaseActivity) hostContext).openLoginActivity();
                    return true;
                }else{
                    Map<String, String> params = UrlParamParser.parseQueryParams(url);
                    String cb = params.get("cb");
                    if (url.contains("users/getInfo")){
                        // A missing or malformed cb consumes the URL without running any script.
                        if (!isCallbackName(cb)) {
                            return true;
                        }
                        String user = "null";
                        // Details go out only when logged in and the current page is on the app's
                        // server. Otherwise the callback still runs, with null.
                        if (UserManager.getInstance().isLogin() && isServerPage(view.getUrl())){
                            user = String.format("{id:%d, nick:'%s', face:'%s', token:'%s'}", UserManager.getInstance().getUserId(), escapeJs(UserManager.getInstance().getNickName()), escapeJs(UserManager.getInstance().getAvatar()), escapeJs(UserManager.getInstance().getToken()));
                        }
                        // For cb=onUser, this runs javascript:onUser({id:7, nick:'…', face:'…',
                        // token:'…'}), or onUser(null).
                        view.loadUrl("javascript:" + cb + "(" + user + ")");
                        return true;
                    }else if (url.contains("device/getInfo")){
                        // Unlike users/getInfo, a page off the app's server gets no callback at
                        // all.
                        if (!isCallbackName(cb) || !isServerPage(view.getUrl())) {
                            return true;
                        }
                        String appType = AppHelper.getAppType(), appVer = AppUtils.getAppVersionName(), deviceID = AppHelper.getDeviceUniqueId(), pushID = ThisAppApplication.getRegistrationId();
                        String device = String.format("{os:{name:'android', version:'%s'}, app:{name:'%s', version:'%s'}, imei:'%s', jpushID:'%s'}", Build.VERSION.RELEASE, appType, appVer, escapeJs(deviceID), escapeJs(pushID));
                        view.loadUrl("javascript:" + cb + "(" + device + ")");
                        return true;
                    }else{
                        // Returning false lets the WebView load this app-type URL itself.
                        return false;
                    }
                }
            }else if (url.contains("tt://")){
                AppHelper.openByType(-101, url, AppProgressWebView.this.getContext(), false);
                return true;
            }
            // Any other scheme is consumed and ignored.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load; there is no proceed path.
            handler.cancel();
        }

        /**
         * 读取assets字体，将字体类型替换成FZBIAOYSK
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Any request URL containing the font file name is served from the app's assets with a
            // font MIME type. The WebView reads the stream. If the asset cannot be opened, the
            // default result from super is kept.
            WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, url);
            try {
                if (null !=url && url.contains("FZBIAOYSK.TTF")) {
                    InputStream inputStream = ThisAppApplication.getInstance().getAssets().open("FZBIAOYSK.TTF");
                    webResourceResponse = new WebResourceResponse("application/x-font-ttf", "UTF8",inputStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return webResourceResponse;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (AppProgressWebView.this.loadStatus != null) {
                AppProgressWebView.this.loadStatus.onLoadStart();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Network images are never blocked in initWebView, so this only keeps that setting on
            // after each page.
            getSettings().setBlockNetworkImage(false);
            if (AppProgressWebView.this.loadStatus != null) {
                AppProgressWebView.this.loadStatus.onLoadFinish();
            }
            super.onPageFinished(view, url);
        }
    }

    public class PageChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Popup requests get a fresh WebView whose link clicks go to
            // AppHelper.handleUrlOverride with the host activity.
            WebView newWebView = new WebView(view.getContext());
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView v, String s) {
                    return AppHelper.handleUrlOverride(((BaseActivity) hostContext), v, s);
                }
            });
            // setWebView must come before sendToTarget, so the popup's content is delivered to
            // newWebView.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 the bar hides and the listener's onProgress is not called; the finish is
            // reported through onPageFinished instead.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                // Read here on the UI thread and stored for the bridge, which cannot call getUrl
                // itself.
                loadedUrl = view.getUrl();
            } else {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
                if (loadStatus != null) {
                    loadStatus.onProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title replaces the text of the given view, when one is set.
            if (titleView != null) {
                titleView.setText(title);
            }
            super.onReceivedTitle(view, title);
        }
    }


    /**
     * Js通信接口
     */
    private class ShareJsBridge {

        @JavascriptInterface
        public void OnGetShareTitle(String value) {
        }

        /**
         * 获取分享内容
         */
        @JavascriptInterface
        public void OnGetShareDescription(String value) {
        }

        @JavascriptInterface
        public void OnGetSharePage(String vlaue) {
        }

        @JavascriptInterface
        public void OnGetShareLogo(String value) {
        }

        @JavascriptInterface
        public void OnGetShareLink(String value) {
        }

        @JavascriptInterface
        public String getInfo() {
            // The page gets the user JSON only when the last fully loaded page is on the app's
            // server; otherwise it gets the string null. Before the first load finishes, loadedUrl
            // is null and the answer is null.
            return isServerPage(loadedUrl) ? AppHelper.buildUserJson() : "null";
        }

        @JavascriptInterface
        public void share() {
        }

        @JavascriptInterface
        public void share(String title, String content, String url, String img) {
        }
    }
}
