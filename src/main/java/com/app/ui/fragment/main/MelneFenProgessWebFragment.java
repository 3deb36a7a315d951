/*
 * Lazily loaded fragment that hosts an AppProgressWebView for the URL given by setPageUrl. It
 * registers itself as the page's "ttnews" JavaScript bridge, so the page can read user info and
 * report the share title, description, link and logo that openShareDialog later uses. When a load
 * finishes it passes an app/version string to the page and asks the page again for its share meta.
 * It also listens for theme skin switches, which tell the page about dark mode and rebuild the
 * user agent. init must run before loadPage, which does nothing while webView is null; onDestroy
 * unsubscribes from theme changes and destroys the WebView.
 */
package com.app.ui.fragment.main;

import android.graphics.Color;
import android.os.Build;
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

import app.theme.ThemeSkinManager;

import web.WebLoadListener;

import app.handler.MelneFenProgressWebHandler;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.NetworkUtils3;
import util.StringUtils2;

import org.alee.component.skin.service.ISwitchThemeSkinObserver;

import app.core.KtUtilsKt;

public class MelneFenProgessWebFragment extends LazyLoadFragment<String> implements WebLoadListener, ISwitchThemeSkinObserver {
    /**
     * Created on first use by scheduleShareMeta; onDestroy clears its messages and sets it to
     * null.
     */
    protected MelneFenProgressWebHandler handler;
    /**
     * The share fields are written by the page through the bridge methods below; injectShareMeta
     * clears them before each query.
     */
    private String shareDescription;
    private String shareLink;
    private String shareLogo;
    private String shareTitle;
    private String url;
    protected AppProgressWebView webView;
    /**
     * 0 makes the back key step through WebView history; any other value enables zoom instead.
     */
    private int viewMode = 0;
    /**
     * The WebView's own user agent, captured once, so that each theme switch rebuilds the string
     * from it instead of adding to it again.
     */
    private String baseUserAgent;

    @Override
    protected int getLayoutId() {
        return R.layout.db_main_layout;
    }

    /**
     * Loads only if loadPage has not already run with a live WebView.
     */
    @Override
    public void onSecondaryAction() {
        if (this.initialized) {
            return;
        }
        loadPage();
    }

    /**
     * Callable from page script as ttnews.getInfo(); returns the JSON that AppHelper.buildUserJson
     * builds for the user.
     */
    @JavascriptInterface
    public String getInfo() {
        return AppHelper.buildUserJson();
    }

    /**
     * Bridge method names must match the ones in the scripts that injectShareMeta sends, or the
     * values never arrive.
     */
    @JavascriptInterface
    public void OnGetShareTitle(String title) {
        this.shareTitle = title;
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
    public void OnGetSharePage(String str) {
    }

    /**
     * Any progress above 30 calls onDestroyHook; onLoadFinish reports 100, so it runs at least
     * once for each finished load.
     */
    @Override
    public void onProgress(int progress) {
        if (progress > 30) {
            onDestroyHook();
        }
    }

    @Override
    public void onLoadFinish() {
        // Calls the page's app_info with "<app_type>/<versionName> Android/<release>"; a page
        // without app_info just gets a script error.
        this.webView.loadUrl("javascript:app_info('" + ThisAppApplication.getInstance().getString(R.string.app_type) + "/" + NetworkUtils3.getVersionName() + " Android/" + Build.VERSION.RELEASE + "')");
        injectShareMeta();
        onProgress(100);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public boolean isSwipeEnabled() {
        AppProgressWebView appProgressWebView = this.webView;
        if (appProgressWebView == null) {
            return true;
        }
        appProgressWebView.reload();
        return true;
    }

    protected void init() {
        AppProgressWebView appProgressWebView = (AppProgressWebView) this.rootView.findViewById(R.id.db_webview_id);
        this.webView = appProgressWebView;
        // The name "ttnews" is the window.ttnews object that the injected share scripts call.
        appProgressWebView.addJavascriptInterface(this, "ttnews");
        this.webView.setTitleText((TextView) this.rootView.findViewById(R.id.app_title_txt_id));
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        if (this.viewMode == 0) {
            this.webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // Only key-down events count, and the event is consumed only when onKeyBack
                    // actually moved back in history.
                    return event.getAction() == KeyEvent.ACTION_DOWN && MelneFenProgessWebFragment.this.onKeyBack(keyCode, event);
                }
            });
        } else {
            // Pinch zoom is on while the on-screen zoom buttons stay hidden.
            this.webView.getSettings().setSupportZoom(true);
            this.webView.getSettings().setBuiltInZoomControls(true);
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setDisplayZoomControls(false);
        }
        this.webView.setWebViewLoadStatus(this);
        // With the light builder color, the share icon turns black and the title text black, but
        // only if the layout has the share icon.
        if (getResources().getBoolean(R.bool.app_builder_color_light) && this.rootView.findViewById(R.id.main_bkshread_click_img_id) != null) {
            this.rootView.findViewById(R.id.main_bkshread_click_img_id).setBackgroundResource(R.mipmap.jxtt_app_main_shared_icon_black);
            ((TextView) this.rootView.findViewById(R.id.main_title_id)).setTextColor(getResources().getColor(R.color.color_black));
        }
        if (!StringUtils2.isEmpty(getTitle())) {
            ((TextView) this.rootView.findViewById(R.id.main_title_id)).setText(getTitle());
        }
        ThemeSkinManager.getInstance().getService().subscribeSwitchThemeSkin(this);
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
        loadPage();
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent and stopped before destroy(); any exception from
        // destroy() is dropped.
        super.onDestroy();
        ThemeSkinManager.getInstance().getService().unsubscribeSwitchThemeSkin(this);
        MelneFenProgressWebHandler melneFenProgressWebHandler = this.handler;
        if (melneFenProgressWebHandler != null) {
            melneFenProgressWebHandler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        AppProgressWebView appProgressWebView = this.webView;
        if (appProgressWebView != null) {
            ViewParent parent = appProgressWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView.stopLoading();
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearHistory();
            this.webView.clearView();
            this.webView.removeAllViews();
            try {
                this.webView.destroy();
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onThemeSkinSwitch() {
        ISwitchThemeSkinObserver.super.onThemeSkinSwitch();
    }

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        // Does nothing until both the root view and the WebView exist, that is, after init.
        if (this.rootView != null && this.webView != null) {
            this.webView = (AppProgressWebView) this.rootView.findViewById(R.id.db_webview_id);
            if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                this.webView.loadUrl("javascript:typeof jxtt === 'object' && jxtt.dark(true);");
            } else {
                this.webView.loadUrl("javascript:typeof jxtt === 'object' && jxtt.dark(false);");
            }
            if (this.baseUserAgent == null) {
                this.baseUserAgent = this.webView.getSettings().getUserAgentString();
            }
            // The user agent becomes AppHelper's agent + night-mode tag + " ttwebview " + the
            // captured base agent.
            this.webView.getSettings().setUserAgentString(AppHelper.getUserAgent() + KtUtilsKt.getNightModeTag() + " ttwebview " + this.baseUserAgent);
        }
    }

    /**
     * Returns false, leaving the key to others, unless it is the back key and the WebView has
     * history to go back to.
     */
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.webView.canGoBack()) {
            return false;
        }
        this.webView.goBack();
        return true;
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.main_bkshread_click_root_id) {
            openShareDialog();
        }
    }

    public void setPageUrl(String url) {
        this.url = url;
    }

    /**
     * Does nothing before init; once the URL is loaded, initialized stops onSecondaryAction from
     * loading it again.
     */
    public void loadPage() {
        AppProgressWebView appProgressWebView = this.webView;
        if (appProgressWebView != null) {
            appProgressWebView.loadUrl(AppUtils.prependCdnUrl(this.url));
            this.initialized = true;
        }
    }

    public void onShareClicked() {
        openShareDialog();
    }

    /**
     * shareLogo has no fallback and may stay empty. The dialog opens only while the activity and
     * the WebView both exist.
     */
    public void openShareDialog() {
        if (getActivity() != null && this.webView != null) {
            // Fall back to the page's own title and URL when no share meta was found
            if (StringUtils2.isEmpty(this.shareDescription)) {
                this.shareDescription = this.webView.getTitle();
            }
            if (StringUtils2.isEmpty(this.shareTitle)) {
                this.shareTitle = this.webView.getTitle();
            }
            if (StringUtils2.isEmpty(this.shareLink)) {
                this.shareLink = this.webView.getUrl();
            }
            ((BaseActivity) getActivity()).createShareDialog(null, this.shareLogo, this.shareDescription, this.shareTitle, this.shareLink, false, true);
        }
    }

    /**
     * Queries the share meta at once, then sends message 0 to the handler after 500 ms.
     */
    public void scheduleShareMeta() {
        if (this.handler == null) {
            this.handler = new MelneFenProgressWebHandler(this);
        }
        injectShareMeta();
        this.handler.sendEmptyMessageDelayed(0, 500L);
    }

    // Clears the share fields and asks the page to report its share meta tags back through the "ttnews" bridge
    private void injectShareMeta() {
        AppProgressWebView appProgressWebView = this.webView;
        if (appProgressWebView != null) {
            // Clearing first means a tag missing from the new page leaves the field empty instead
            // of keeping the old page's value. For a missing tag, querySelector returns null and
            // that script throws, so openShareDialog's fallbacks apply.
            OnGetShareTitle("");
            OnGetShareDescription("");
            OnGetShareLink("");
            OnGetShareLogo("");
            this.webView.loadUrl("javascript:window.ttnews.OnGetShareLogo(document.querySelector('meta[name=\"shareLogo\"]').getAttribute('content'));");
            this.webView.loadUrl("javascript:window.ttnews.OnGetShareDescription(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");
            this.webView.loadUrl("javascript:window.ttnews.OnGetShareTitle(document.querySelector('meta[name=\"shareTitle\"]').getAttribute('content'));");
            this.webView.loadUrl("javascript:window.ttnews.OnGetShareLink(document.querySelector('meta[name=\"shareLink\"]').getAttribute('content'));");
        }
    }
}
