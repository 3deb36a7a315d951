package com.app.ui.view.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;

import webview.JsBridge;

import web.WebLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ApiUrls2;
import app.util2.AppUtils;
import app.util2.AppHelper;
import util.StringUtils2;
import app.util2.UrlParamParser;

import app.model5.ChannelType;

import app.core.KtUtilsKt;

import app.eventbus.TitleStyleable;

import user.UserManager;

public class MyAppWebView extends WebView {
    /**
     * Optional; every callback checks it for null, so it may be set or cleared at any time.
     */
    private WebLoadListener loadStatusListener;
    private TextView        titleView;
    /**
     * Read by initSettings during construction, when it is still false, so images start unblocked
     * until setIsBlockImg is called.
     */
    private boolean         blockImages;
    /**
     * Read from the styleable by the two attribute constructors, defaulting to true; the
     * one-argument constructor leaves it false, so those views never get SINGLE_COLUMN layout.
     */
    private boolean         singleColumn;
    /**
     * Titles shown in the selection menu; each title is also sent to the page as the type of the
     * selected text.
     */
    private List<String> actionList = new ArrayList<String>();
    private ActionMode   actionMode;
    /**
     * The caller's context, not the wrapped one; the BaseActivity casts for login and downloads
     * use it, so those paths need it to be a BaseActivity.
     */
    private Context      hostContext;

    public MyAppWebView(Context context) {
        // The superclass gets the wrapped context, while hostContext keeps the caller's context
        // for the bridge and the activity casts.
        super(wrapConfigContext(context));
        hostContext = context;
        initSettings();
    }

    public MyAppWebView(Context context, AttributeSet attrs) {
        super(wrapConfigContext(context), attrs);
        hostContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, TitleStyleable.webview_is_cloumn);
        singleColumn = a.getBoolean(0, true);
        a.recycle();
        // In layout previews, construction stops here, so no settings, clients or bridge are
        // installed.
        if (isInEditMode()) {
            return;
        }
        initSettings();
    }

    public MyAppWebView(Context context, AttributeSet attrs, int defStyle) {
        super(wrapConfigContext(context), attrs, defStyle);
        hostContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, TitleStyleable.webview_is_cloumn, defStyle, 0);
        singleColumn = a.getBoolean(0, true);
        a.recycle();
        initSettings();
    }

    /**
     * Below Android 6.0 the WebView gets a context created from an empty Configuration.
     */
    public static Context wrapConfigContext(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    // A callback the page names is called only when it is a plain JavaScript name.
    private static boolean isCallbackName(String cb) {
        // Needs an identifier start followed by word characters, $ or dots: "app.onInfo" passes,
        // while "f();x", "" and null fail. The name is put straight into a javascript: URL.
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
        // Backslashes are doubled first so the backslashes added before quotes are not doubled
        // again; O'Brien becomes O\'Brien.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
    }

    private void sendSelectedText(String type) {
        final String text = type;
        // The script runs at once, reads the selection with whichever selection API the page has,
        // and hands it with the menu title to ttnews.callback, so the result arrives through the
        // bridge, not through a return value.
        String code = "(function getSelectedText() {" + //
                "           var txt;" + //
                "           var title = \"" + text + "\";" + //
                "           if (window.getSelection) {" + //
                "               txt = window.getSelection().toString();" + //
                "           } else if (window.document.getSelection) {" + //
                "               txt = window.document.getSelection().toString();" + //
                "           } else if (window.document.selection) {" + //
                "               txt = window.document.selection.createRange().text;" + //
                "           }" + //
                "           ttnews.callback(txt,title);" + //
                "      }" + //
                "   )()";
        evaluateJavascript("javascript:" + code, null);
    }

    /**
     * Runs once per constructor, except in layout previews; the bridge is added here, before any
     * page can load.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "Override"})
    private void initSettings() {
        setBackgroundColor(Color.TRANSPARENT);
        KtUtilsKt.setupWebView(this);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportZoom(false);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new JsBridge(hostContext), "ttnews");
        if (singleColumn) {
            //按照列宽自适应，可以调整字体大小
            getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        String defaultUserAgent = getSettings().getUserAgentString();
        // The agent is built once: the app prefix, then the night-mode tag, then the system
        // default.
        getSettings().setUserAgentString(AppHelper.getWebViewUserAgent() + KtUtilsKt.getNightModeTag() + defaultUserAgent);
        getSettings().setBlockNetworkImage(blockImages);
        // Cached copies are used even when expired; the network is used only when nothing is
        // cached.
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        setDownloadListener(this::onDownloadStart);
        setWebViewClient(new WebViewClient() {
            @Override
            //页面加载
            public void onPageFinished(WebView view, String url) {
                // Image blocking is cleared after each page even if setIsBlockImg(true) was
                // called, so it only holds while a page loads; the blockImages field keeps its
                // value.
                getSettings().setBlockNetworkImage(false);
                if (loadStatusListener != null) {
                    loadStatusListener.onLoadFinish();
                }
                evaluateJavascript("javascript:document.body.offsetHeight", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.i("11221", "12");
                    }
                });
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (loadStatusListener != null) {
                    loadStatusListener.onLoadStart();

                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String realUrl = url;
                // Type 5 stays only for the two ask hosts below; every other http(s) URL switches
                // to 1.
                int newsType = 5;
                if (!url.contains("http://") && !url.contains("https://")) {
                    if (url.contains("link://")) {
                        Uri uri = Uri.parse(url);
                        String host = uri.getHost();
                        String path = uri.getPath();
                        ChannelType type = ChannelType.None;
                        // Hosts not listed in ChannelType fall back to None, so valueOf does not
                        // throw for unknown hosts.
                        type = ChannelType.valueOf((ChannelType.contains(host) ? host : type.name()));
                        if (type != null) {
                            // A path of /123 becomes 123, which is passed as the id to open.
                            path = path.replace("/", "");
                            AppHelper.openByType(type.getIndex(), path, getContext(), false);
                        }
                        return true;
                    }
                    if (url.contains("tt://")) {
                        AppHelper.openByType(-101, url, getContext(), false);
                        return true;
                    }
                    // tel:, sms: and mailto: skip straight to the external intent below.
                    if (!url.startsWith("tel:") && !url.startsWith("sms:") && !url.startsWith("mailto:")) {
                        // URLs that name neither the app nor newsapp get the base client's
                        // default, which loads them in place; only app-specific URLs reach the
                        // login and info handlers.
                        if (!url.toLowerCase().contains(AppHelper.getAppName().toLowerCase())
                                && !url.toLowerCase().contains("newsapp")) {
                            if (url.startsWith("tel:")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                ((BaseActivity) view.getContext()).startActivity(intent);
                            }
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                        if (url.contains("users/login")) {
                            ((BaseActivity) hostContext).openLoginActivity();
                            return true;
                        }
                        // A missing cb leaves it null, which isCallbackName rejects, so the
                        // request is consumed without a reply.
                        Map params = UrlParamParser.parseQueryParams(url);
                        String cb = (String) params.get("cb");
                        if (url.contains("users/getInfo")) {
                            if (!isCallbackName(cb)) {
                                return true;
                            }
                            // The callback gets null unless the user is logged in and the current
                            // page is on the server. The id is written unquoted with %d, and the
                            // string fields are escaped and single-quoted, e.g. {id:7,
                            // nick:'O\'Brien', ...}.
                            String userInfo = !UserManager.getInstance().isLogin() || !isServerPage(view.getUrl()) ? "null"
                                    : String.format("{id:%d, nick:'%s', face:'%s', token:'%s'}",
                                    UserManager.getInstance().getUserId(), escapeJs(UserManager.getInstance().getNickname()),
                                    escapeJs(UserManager.getInstance().getAvatar()), escapeJs(UserManager.getInstance().getToken()));
                            // Loading a javascript: URL runs the callback in the current page
                            // without navigating.
                            view.loadUrl("javascript:" + cb + "(" + userInfo + ")");
                            return true;
                        }
                        if (url.contains("device/getInfo")) {
                            // Unlike getInfo, a device request from another origin gets no reply
                            // at all, not null.
                            if (!isCallbackName(cb) || !isServerPage(view.getUrl())) {
                                return true;
                            }
                            String appName = AppHelper.getAppName();
                            String appVersion = AppUtils.getAppVersionName();
                            String deviceId = AppHelper.getDeviceId();
                            String pushId = ThisAppApplication.getRegistrationId();
                            String deviceInfo = String.format("{os:{name:'android', version:'%s'}, app:{name:'%s', version:'%s'}, imei:'%s', jpushID:'%s'}",
                                    Build.VERSION.RELEASE, appName, appVersion, escapeJs(deviceId), escapeJs(pushId));
                            view.loadUrl("javascript:" + cb + "(" + deviceInfo + ")");
                            return true;
                        }
                        // Other app-specific URLs return false and load in the WebView.
                        return false;
                    }
                    // Any other scheme goes to an external app; if no app handles it, the URL is
                    // dropped, and true is returned either way.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // Phone app is absent on the device or the device does not
                        // support the scheme
                    }
                    return true;
                }

                // Route URLs take priority over download and news handling.
                boolean r = AppHelper.tryOpenRouteUrl(getContext(), url);
                if (r) {
                    return r;
                }

                final String newTabFlag = "newtab:";
                if (url.startsWith(newTabFlag)) {
                    realUrl = url.replace(newTabFlag, "");
                }
                if (AppHelper.loadIfDownloadable(view, realUrl)) {
                    return true;
                }

                String FLAG = "https://ask.news.example";
                String flagx = "https://askx.news.example";
                // Only URLs on the two ask hosts keep type 5 and have an id taken out; any other
                // URL opens with type 1 and the full URL as its target.
                if (!realUrl.contains(FLAG) && !realUrl.contains(flagx)) {
                    newsType = 1;
                }

                String targetId = realUrl;
                if (newsType != 1) {
                    // The last run of digits becomes the id: .../topic/12/answer/345 gives 345.
                    // With no digits, the full URL stays the target.
                    Pattern pattern = Pattern.compile("\\d+");
                    Matcher matcher = pattern.matcher(targetId);
                    List<String> digits = new ArrayList<>();

                    while (matcher.find()) {
                        digits.add(matcher.group(0));
                    }
                    if (digits.size() > 0) {
                        targetId = digits.get(digits.size() - 1);
                    }
                }
                if (!StringUtils2.isEmpty(targetId)) {
                    AppHelper.openByType(newsType, targetId, getContext(), false);
                }
                // Every http(s) path ends here or earlier with true, so these links never load in
                // the WebView.
                return true;
            }


        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (loadStatusListener != null) {
                    loadStatusListener.onProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleView != null) {
                    // The title is set one second after it arrives.
                    new Handler().postDelayed(() -> setTitleText(title), 1000);
                }
                super.onReceivedTitle(view, title);
            }

            private void setTitleText(String title) {
                titleView.setText(title);
            }
        });
        // The default menu has a single entry, padded with spaces on Ohos devices; setActionList
        // replaces it afterwards, because this runs inside the constructor.
        if (AppHelper.isOhosDevice()) {
            this.actionList.add("复制     ");
        } else {
            this.actionList.add("复制");
        }
    }

    /**
     * The MIME type and length are ignored; the URL is opened with ACTION_VIEW through the host
     * activity's startIntent.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ((BaseActivity) hostContext).startIntent(intent);
    }


    public void closeActionMode() {
        finishActionMode();
    }

    private boolean onCopyMenuItem(MenuItem item) {
        // The item title doubles as the type sent to the page. Returning false leaves the click
        // unconsumed, so the mode's own callback may also handle it.
        String type = (String) item.getTitle();
        sendSelectedText(type);
        finishActionMode();
        return false;
    }

    private void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            // Clearing the field makes repeat calls do nothing.
            actionMode = null;
        }
    }

    /**
     * Replaces whatever menu the system callback built with one item per actionList entry, each
     * wired to onCopyMenuItem, and keeps the mode so finishActionMode can close it.
     */
    private ActionMode prepareActionMenu(ActionMode actionMode) {
        if (actionMode != null) {
            Menu menu = actionMode.getMenu();
            this.actionMode = actionMode;
            menu.clear();
            for (int i = 0; i < actionList.size(); i++) {
                menu.add(actionList.get(i));
            }
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setOnMenuItemClickListener(item1 -> onCopyMenuItem(item1));
            }
        }
        this.actionMode = actionMode;
        return actionMode;
    }

    public void loadHtmlContent(String content) {
        String retValue = KtUtilsKt.applyDarkHtml(content);
        // Content goes through applyDarkHtml and loads as UTF-8 HTML with an empty base URL.
        loadDataWithBaseURL("", retValue, "text/html", "utf-8", null);
    }

    @SuppressLint("AddJavascriptInterface")
    public void addJsInterface(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    public void setActionList(List<String> list) {
        // Keeps the caller's list itself, so later changes to it show up in the next menu.
        this.actionList = list;
    }

    public void setIsBlockImg(boolean isBlockImg) {
        this.blockImages = isBlockImg;
        // Updates the field and the setting together; the next onPageFinished clears the setting
        // again.
        getSettings().setBlockNetworkImage(isBlockImg);
    }


    public void setTextView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setWebViewLoadStatus(WebLoadListener loadStatus) {
        this.loadStatusListener = loadStatus;
    }

    /** Pauses every audio and video element of the page. */
    public void pauseMedia() {
        // querySelectorAll does not reach into iframes, so media inside frames keeps playing.
        evaluateJavascript("javascript:document.querySelectorAll('audio,video').forEach(function(m){m.pause();})", null);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Both overloads pass the system-created mode through prepareActionMenu so the custom
        // items replace the default ones.
        return prepareActionMenu(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return prepareActionMenu(super.startActionMode(callback, type));
    }
}
