/*
 * Hosts a web page in a WebView and connects it to the app. initView configures the WebView and
 * intercepts one login URL, which opens a native screen chosen by the user's volunteer status. On
 * each page start and each page finish it pushes the package name, the signing SHA-1, a seconds
 * timestamp and an MD5 sign into the page through the page's __sysOS function. The back control
 * steps through WebView history before finishing the activity, and file-chooser results are routed
 * back to BrowserChromeClient. onDestroy detaches and destroys the WebView, then nulls the field.
 */
package com.app.ui.fragment.tabfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.analytics.ClickTracker;
import app.util2.SignatureUtils;

import app.ui.common.BrowserChromeClient;

import com.app.ui.activity.camera.CaptureActivity;
import com.app.ui.activity.volunteer.CivilizeVolunteerSignSuccessActivity;
import com.app.ui.fragment.base.BaseFragment;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.security.MessageDigest;

import webview.WebViewCallbacks;

import user.UserManager;

public class MainPracticeFragment extends BaseFragment<String> implements WebViewCallbacks, View.OnClickListener {

    private WebView webView;
    private BrowserChromeClient chromeClient;


    @Override
    protected int getLayoutId() {
        return R.layout.main_webview_layout;
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void onPageLoaded() {
    }

    /**
     * Same back handling as onClick, but without click tracking: it steps back through page
     * history while there is any, otherwise it closes the hosting activity.
     */
    @Override
    public void click(View v) {
        if (v.getId() == R.id.app_title_back_root) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onContentReady() {
    }

    @Override
    protected void initData() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        webView = (WebView) findViewByIdCached(R.id.webview_id);
        findViewByIdCached(R.id.app_title_back_root).setOnClickListener(this);
        // The fragment is passed as both constructor arguments, so page events come back through
        // the WebViewCallbacks methods of this class.
        chromeClient = new BrowserChromeClient(this, this);
        webView.setWebChromeClient(chromeClient);
        webView.loadUrl("https://portal.example/app/#/");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Injecting on both page start and page finish means each navigation receives a
                // fresh timestamp and sign.
                injectSysInfo();
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                injectSysInfo();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //登陆
                if (url.equals("cvhttp://cvvoluntter/userlogin")) {
                    // A status above zero opens the success screen with type 1; zero or below
                    // opens CaptureActivity instead.
                    int cs = UserManager.getInstance().getVolunteerStatus();
                    Intent it = new Intent();
                    if (cs > 0) {
                        it.putExtra("type", 1);
                        startActivityTo(it, CivilizeVolunteerSignSuccessActivity.class);
                    } else {
                        it.setClass(getActivity(), CaptureActivity.class);
                        startActivity(it);
                    }
                    // Returning true stops the WebView from trying to load this custom-scheme URL
                    // itself; every other URL falls through to default handling.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setUseWideViewPort(true);
        set.setLoadWithOverviewMode(true);
        // With caching off, each load fetches the page from the network again.
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);
        set.setDomStorageEnabled(true);
        set.setDatabaseEnabled(true);
        set.setDefaultTextEncodingName("UTF-8");
        set.setAllowContentAccess(true);
        set.setAllowFileAccess(true);

        // 启用WebView跳转多视窗
        set.setSupportMultipleWindows(true);
        set.setSupportZoom(true); //支持缩放
        set.setBuiltInZoomControls(true); //启用内置缩放装置
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        set.setLoadWithOverviewMode(true);
        // 缩放操作
        set.setDisplayZoomControls(false); //隐藏原生的缩放控件
        set.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        // 混合内容采用兼容模式加载
        set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @Override
    public void onProgress(int i) {

    }

    @Override
    public void onUrlNavigate() {

    }

    @Override
    public void onPrepareFullScreen() {

    }

    @Override
    public void onPageStart() {

    }


    @Override
    public void onWebViewRestored() {

    }


    @Override
    public void onEnterFullScreen() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes belong to BrowserChromeClient, so single-file and multi-file picker
        // results go back to it; other request codes are not handled here.
        if (requestCode == BrowserChromeClient.REQUEST_CODE_FILE) {
            chromeClient.onSingleFileResult(data, resultCode);
        } else if (requestCode == BrowserChromeClient.REQUEST_CODE_CHOOSER) {
            chromeClient.onMultiFileResult(data, resultCode);
        }
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.app_title_back_root) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        }
        // Tracking runs after the back handling, so a click that finishes the activity is still
        // recorded.
        ClickTracker.trackClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is removed from its parent before it is destroyed, and any failure in
            // destroy is swallowed; nulling the field stops this block from running a second time.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) parent.removeView(webView);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable e) {
            }
            webView = null;
        }
    }

    @Override
    public void onExitFullScreen() {

    }

    private void injectSysInfo() {
        // Seconds, not milliseconds; the same value goes into timestrap and into buildSign, so the
        // sign the page receives is computed from the timestamp it receives.
        long time = System.currentTimeMillis() / 1000;
        // The values are spliced directly into a JavaScript object literal, and the callback only
        // logs the result that the page's __sysOS evaluation returns.
        webView.evaluateJavascript("__sysOS({name:'" + getActivity().getPackageName() +
                "',sha:'" + SignatureUtils.getSha1Signature(getActivity()) +
                "',timestrap:" + time + ",sign:'" + buildSign(time) +
                "',os:'android'})", MainPracticeFragment::logResult);
    }

    private static void logResult(String s) {
        Log.i("package", s);
    }


    /**
     * Computes MD5 over the package name, the seconds timestamp and a fixed suffix, and returns it
     * as lowercase hex: the 16 digest bytes give 32 characters. On any exception the sign is an
     * empty string.
     */
    public String buildSign(long time) {
        String info;
        try {
            info = getActivity().getPackageName() + time + "YOUR_SIGN_SALT";

            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(info.getBytes());

            byte[] b = m.digest();
            StringBuffer buffer = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];

                // Java bytes are signed, so -1 becomes 255 and prints "ff". Values under 16 get a
                // leading zero, so 10 prints "0a" rather than "a", which keeps two digits per
                // byte.
                if (i < 0) i += 256;
                if (i < 16) buffer.append("0");
                buffer.append(Integer.toHexString(i));
            }
            info = buffer.toString();
        } catch (Exception e) {
            info = "";
        }
        return info;
    }
}
