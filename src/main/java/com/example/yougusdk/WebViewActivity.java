/*
 * Hosts the reading web app in an X5WebView and connects it to native screens. onCreate may run
 * app-wide setup and attaches lifecycle observers. initView then wires the WebView's clients, a
 * JavaScript bridge named "jsInterface", and a start URL built from intent extras. Navigation
 * stays inside the WebView only for http(s) hosts on SITE_DOMAIN or its subdomains, while other
 * links and downloads go to external apps through ACTION_VIEW. The page title, activityId,
 * isActivityDetail and shared together decide whether back steps through web history, reloads the
 * home page or closes the screen.
 */
package com.example.yougusdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleObserver;

import app.audio.CrashHandler;
import app.resid.ColorResources;
import app.resid.DrawableRes2;
import app.resid.Layout2;
import resid.MipmapRes;
import app.resid.ViewIdRes;
import app.startup.AppInitializer;

import com.selvenor.config.CoffeeConfig;
import com.selvenor.http.gson.GsonUtils;
import com.selvenor.utils.ScreenUtils;
import com.selvenor.utils.SpUtils;
import com.example.yougusdk.bean.BaseUserId;
import com.example.yougusdk.bean.SharedEvent;
import com.example.yougusdk.bean.WebContent;
import com.example.yougusdk.ui.ReadingRecordActivity;
import com.example.yougusdk.ui.ScanQrCodeActivity;
import com.example.yougusdk.widget.X5WebView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.yougu.ShareCallback;
import com.yougu.YouGuReading;

import base.BaseActivity2;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class WebViewActivity extends BaseActivity2 implements JsBridge.BridgeHost {
    public static final int NO_VALUE = 0;
    /**
     * Host suffix checked by isSiteUrl; a host matches when it equals this value or ends with a
     * dot followed by it.
     */
    private static final String SITE_DOMAIN = "reading.example";
    public TextView titleView;
    public LinearLayout searchLayout;
    public ImageView backView;
    public ConstraintLayout topLayout;
    public ImageView backgroundView;
    public X5WebView webView;
    public DownloadHandler downloadHandler;
    /**
     * Stays null until onReceivedTitle delivers the first title; handleBack closes the screen when
     * it contains "朗读".
     */
    public String pageTitle;
    /**
     * Start URL without activity parameters; handleBack reloads it when leaving a page opened in
     * shared mode.
     */
    public String homeUrl;
    public SpinKitView loadingView;

    /**
     * NO_VALUE (0) means no activity was requested, and back then never closes the screen because
     * of isActivityDetail.
     */
    public int activityId = 0;

    /**
     * When this is 1, the first back press with empty web history reloads homeUrl instead of
     * finishing; it is then reset to 0 so a later press with empty history finishes.
     */
    public int shared ;

    /**
     * Recomputed from the finished URL on every onPageFinished, so it reflects the most recently
     * completed page.
     */
    public boolean isActivityDetail = false;

    /**
     * One-shot flag: handleBack sets it after reloading homeUrl, and the next onPageFinished
     * clears history so the shared page can't be reached again with back.
     */
    private boolean clearHistoryOnLoad = false;


    @Override
    public int getLayoutId() {
        return Layout2.activity_webview;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        backgroundView = (ImageView) findViewById(ViewIdRes.ivBackground);
        searchLayout = (LinearLayout) findViewById(ViewIdRes.llSearch);
        topLayout = (ConstraintLayout) findViewById(ViewIdRes.clTop);
        backView = (ImageView) findViewById(ViewIdRes.ivBack);
        titleView = (TextView) findViewById(ViewIdRes.tvTitle);
        webView = findViewById(ViewIdRes.x5WebView);
        loadingView = findViewById(ViewIdRes.pbLoading);
        // Settings are applied before the clients, the bridge and the first loadUrl.
        webView.initSettings();
        downloadHandler = new DownloadHandler();
        webView.setWebChromeClient(new WebChromeHandler());
        webView.setDownloadListener(downloadHandler);
        //设置 上下 沉浸式布局后 导航栏 取状态栏间距
        if (ScreenUtils.getStatusHeight(mContext) > NO_VALUE) {
            topLayout.setPadding(NO_VALUE, ScreenUtils.getStatusHeight(mContext), NO_VALUE, NO_VALUE);
        }
        // The spinner shows from onPageStarted until onPageFinished hides it.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //之后在加载url的时候，全部是通过回调这个方法加载的
                Uri uri = Uri.parse(url);
                // Site links are loaded in this view, and any other scheme or host is handed to
                // ACTION_VIEW. Returning true in both branches means the WebView never follows a
                // link on its own.
                if (isSiteUrl(uri)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                isActivityDetail = url.contains("https://activity.reading.example/#/activityDetail");
                // History is cleared after the reloaded home page finishes, so the pages before it
                // are dropped and back from home reaches the finish branch.
                if (clearHistoryOnLoad) {
                    clearHistoryOnLoad = false;
                    view.clearHistory();
                }
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        try {
            // Requests hardware acceleration on API 11 and later; a failure here is logged and
            // does not stop setup.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sessionId = getIntent().getStringExtra("sessionId");
        int organizationId = getIntent().getIntExtra("orgaId", 0);
        shared = getIntent().getIntExtra("shared ", 0);

        // The bridge is registered before the first loadUrl, so the page's script can reach the
        // native methods from its first load.
        webView.addJavascriptInterface(new JsBridge(this), "jsInterface");
        // Extras are joined into the query as they are; a missing string extra becomes the text
        // "null" in the URL.
        homeUrl = "https://news.reading.example/#/read?thirdUserId=" + getIntent().getStringExtra("data") + "&thirdUserName=" + getIntent().getStringExtra("name") + "&sessionId=" + sessionId + "&thirdUserAvatar=" + getIntent().getStringExtra("head_portrait ") + "&logInOrgaId=" + organizationId;

        activityId = getIntent().getIntExtra("ACTIVITY_ID ", NO_VALUE);
        String url = homeUrl;
        // Example: activityId 42 and shared 1 produce homeUrl followed by
        // "&activityId=42&shared=1"; with activityId 0 homeUrl is loaded unchanged.
        if (activityId != NO_VALUE) {
            url = homeUrl + "&activityId=" + activityId + "&shared=" + shared;
        }

        webView.loadUrl(url);

        // The organization id and session id are stored in SpUtils after the page load has been
        // started.
        SpUtils.saveInt("organizationId", organizationId);
        SpUtils.save("sessionId", sessionId);


        searchLayout.setOnClickListener(this::onSearchClick);
    }

    private void onSearchClick(View v) {
        // Runs searchParticipant in the current page; this only has an effect when the loaded page
        // defines that function.
        webView.loadUrl("javascript:searchParticipant()");
    }

    private static boolean isSiteUrl(Uri uri) {
        // Example: an https URL whose host is a subdomain of SITE_DOMAIN passes; a tel: URI, a
        // null host or another domain returns false.
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // Requiring a dot before the suffix rejects hosts that only end with the same letters,
        // such as xreading.example.
        return host.equals(SITE_DOMAIN) || host.endsWith("." + SITE_DOMAIN);
    }


    @Override
    public void initListener() {
        backView.setOnClickListener(this::onBackClick);

    }

    private void onBackClick(View v) {
        handleBack();
    }

    @Override
    public void requestData() {

    }

    public void openReadingRecord(@NotNull String message) {
        // Parses the JSON message into a WebContent and opens ReadingRecordActivity with it.
        WebContent web = GsonUtils.getObject(message, WebContent.class);
        ReadingRecordActivity.Starter.start(mContext, web);
    }

    public void openScanQrCode(@NotNull String message) {
        // Reads the base user id from the JSON message and passes it to the QR-scan screen.
        BaseUserId web = GsonUtils.getObject(message, BaseUserId.class);
        ScanQrCodeActivity.ScanLauncher.start(mContext, web.getBaseUserId());
    }

    public void shareEvent(@NotNull String message) {
        SharedEvent sharedEvent = GsonUtils.getObject(message, SharedEvent.class);

        // When no ShareCallback is registered, the parsed share event is dropped.
        ShareCallback shareCallback = YouGuReading.getInstance().getShareCallback();
        if (shareCallback != null) {
            shareCallback.onShare(sharedEvent, WebViewActivity.this);
        }

    }

    /*复写返回按钮*/

    public void handleBack() {
        // Example: if the title contains "朗读", or activityId is nonzero and the detail page is
        // showing, back closes the screen at once. Otherwise it goes back in web history, and only
        // with empty history does shared decide between reloading home and finishing.
        if ((pageTitle != null && pageTitle.contains("朗读")) || activityId != 0 && isActivityDetail) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();

            } else {
                if (shared == 1) {
                    webView.loadUrl(homeUrl);
                    clearHistoryOnLoad = true;
                    shared = 0;
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 handles only the first event of a held key, so holding back does not
        // pop many pages.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Replaces JavaScript alert and confirm with native dialogs and restyles the header from each
     * page title.
     */
    public final class WebChromeHandler extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("温馨提醒");
            builder.setMessage(message);
            // The dialog can't be dismissed without a button, so the JsResult is always confirmed
            // and the page's waiting script is released.
            builder.setPositiveButton("确定", (dialog, which) -> {
                result.confirm();
            });
            builder.setIcon(MipmapRes.ic_launcher);
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("温馨提醒");
            builder.setMessage(message);
            builder.setPositiveButton("确定", (dialog, which) -> {
                result.confirm();
            });
            // Cancel reports false to the page's confirm() call, and OK reports true.
            builder.setNeutralButton("取消", (dialog, which) -> {
                result.cancel();
            });
            builder.setIcon(MipmapRes.ic_launcher);
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Stored for handleBack's title check.
            pageTitle = title;
            titleView.setText(title);
            // The background image is shown only on the page titled "我的".
            if (title.equals("我的")) {
                backgroundView.setVisibility(View.VISIBLE);
            } else {
                backgroundView.setVisibility(View.GONE);
            }
            // The activity-detail page gets a white header with a dark title, a dark back icon and
            // the search bar; every other title restores the red header with white text and hides
            // search.
            if (title.equals("活动详情")) {
                titleView.setTextColor(mContext.getResources().getColor(ColorResources.gray_333333));
                backView.setImageResource(DrawableRes2.ic_back);
                topLayout.setBackgroundColor(mContext.getResources().getColor(ColorResources.white));
                searchLayout.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(mContext.getResources().getColor(ColorResources.white));
                backView.setImageResource(DrawableRes2.ic_back_white);
                topLayout.setBackgroundColor(mContext.getResources().getColor(ColorResources.red_BF171F));
                searchLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Downloads are not saved in place; the URL is handed to an external app, and the request is
     * only logged when no app can open it.
     */
    public final class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFinishing separates leaving the screen for good from a temporary pause, so
        // onReadingDestroy runs only when the activity is closing.
        if (this.isFinishing()) {
            YouGuReading.getInstance().onReadingDestroy();
        }
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base class's onDestroy and the reference is then
        // dropped.
        webView.destroy();
        webView = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When CoffeeConfig.CONTEXT is unset, the crash handler and app initializer run before
        // super.onCreate.
        if(CoffeeConfig.CONTEXT ==null){
            CrashHandler.getInstance().init(getApplicationContext());
            new AppInitializer(this.getApplication());
        }
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(YouGuReading.getInstance());
        // Observers registered with YouGuReading are attached to this activity's lifecycle as
        // well, and a null or empty list is skipped.
        List<LifecycleObserver> lifecycleObservers = YouGuReading.getInstance().getRegisteredLifecycleObserver();
        if (lifecycleObservers != null && !lifecycleObservers.isEmpty()) {
            for (LifecycleObserver lifecycleObserver : lifecycleObservers) {
                getLifecycle().addObserver(lifecycleObserver);
            }
        }

    }
}
