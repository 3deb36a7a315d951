/*
 * Steers page loading for a WebViewBaseActivity that also implements WebViewCallbacks. It reports
 * start, finish and offline state to the host and injects app and device details after each page.
 * It rejects pages with certificate errors and decides for each link whether to open it natively
 * or let the WebView load it. Pages using the app's own scheme get info requests answered by a
 * call to a named JavaScript function with user or device data, and those details go only to pages
 * of the configured server.
 */
package webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.WebViewBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ApiUrls2;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.NetworkUtils3;
import util.StringUtils2;
import app.util2.UrlParamParser;

import app.model5.ChannelType;

import app.core.KtUtilsKt;

import user.UserManager;

public class WebViewPageClient extends WebViewClient {
    private Map<String, String> headers = new HashMap<>();
    private WebViewCallbacks listener;
    private WebViewBaseActivity<?> activity;

    public WebViewPageClient(WebViewCallbacks callbacks) {
        listener = callbacks;
        activity = (WebViewBaseActivity<?>) callbacks;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Network and automatic image loading are turned back on once the page finishes.
        view.getSettings().setBlockNetworkImage(false);
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }

        // Offline pages still report loaded and ready after the error view is shown.
        if (!NetworkUtils3.isNetworkAvailable(activity)) {
            listener.showErrorView();
        }
        listener.onPageLoaded();
        listener.onContentReady();
        KtUtilsKt.injectAppInfoJs(view);
        KtUtilsKt.injectDeviceInfo(view);

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        listener.onPageStart();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops any page whose certificate fails validation.
        handler.cancel();
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        // A jump of more than 7 resets the initial scale to old/new as a percent: from 1 to 9 that
        // is about 0.111, giving 11.
        if (newScale - oldScale > 7) {
            float percent = oldScale / newScale;
            view.setInitialScale((int) (percent * 100.0f));
        }
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * "app.onInfo" and "_cb1" match, while "a(1)" or "x;y" do not, so only a bare function name
     * reaches the javascript: URL built from it.
     */
    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    // A callback is a plain or dotted JavaScript function name.
    private static boolean isCallbackName(String cb) {
        return cb != null && CALLBACK_NAME.matcher(cb).matches();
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
        // Backslashes are doubled first so the ones added before quotes are not doubled again:
        // O'Neil becomes O\'Neil.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://v.youku.com/")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            String url2 = url;
            Uri content_url = Uri.parse(url2);
            intent.setData(content_url);
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("tel:")
                || url.startsWith("sms:")
                || url.startsWith("mailto:")

                ) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));

                // Dialer, SMS and mail links open in another app; with none installed the link is
                // dropped but still consumed.
                activity.startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                // Do nothing
            }

            return true;
        } else if (url.startsWith("http://") || url.contains("http://")
                || url.startsWith("https://") || url.contains("https://")
                ) {
            // A URL that AppHelper.tryOpenRouteUrl opens natively stops here.
            if (AppHelper.tryOpenRouteUrl(activity, url)) {
                return true;
            }

            String url2 = url;
            if (url2.startsWith("newtab:")) {
                // A newtab: prefix, if present, is removed before the URL is used.
                url2 = url2.replace("newtab:", "");
            }

            if (AppHelper.loadIfDownloadable(view, url2)) {
                // When AppHelper.loadIfDownloadable returns true, the default handling decides.
                return super.shouldOverrideUrlLoading(view, url2);
            }

            // Links on these hosts are opened by the last number in the URL
            int type = 1;
            if (url2.contains("http://forum.news.example") || url2.contains("http://forumx.news.example")) {
                type = 5;
            }

            if (type != 1) {
                Pattern pattern = Pattern.compile("\\d+");// 匹配的模式
                Matcher m = pattern.matcher(url2);
                List<String> digits = new ArrayList<>();
                while (m.find()) {
                    digits.add(m.group(0));
                }

                if (digits.size() > 0) {
                    url2 = digits.get(digits.size() - 1);
                }
            }

            if (!StringUtils2.isEmpty(url2)) {
                AppHelper.openByType(type, url2, activity, false);
            }

            // Apart from the case above, web links are consumed here even when url2 ends up empty.
            return true;
        } else if (url.endsWith("#new")) {
            AppHelper.openByType(1, url, activity, false);
            listener.onUrlNavigate();
            view.loadUrl(url);
            // #new links are opened as type 1 and also loaded in this view.
            return false;
        } else if (url.contains("link://")) {
            String[] parts = url.split("/");
            ChannelType type;
            if (ChannelType.contains(parts[2])) {
                type = ChannelType.valueOf(parts[2]);
            } else {
                type = ChannelType.None;
            }

            if (type != null) {
                String param = parts.length >= 4 ? parts[3] : "";
                AppHelper.openByType(type.getIndex(), param, activity, false);
            }

            return true;
        } else if (url.contains("tt://")) {
            AppHelper.openByType(-101, url, activity, false);

            return true;
        } else if (url.toLowerCase().contains(AppHelper.getAppType().toLowerCase()) || url.toLowerCase().contains("jxtt")) {
            if (url.contains("users/login")) {
                ((BaseActivity) view.getContext()).openLoginActivity();
                return true;
            }

            Map<String, String> params = UrlParamParser.parseQueryParams(url);
            if (url.contains("users/getInfo")) {
                String cb = params.get("cb");
                if (!isCallbackName(cb)) {
                    return true;
                }
                String js = "null";
                // Logged-out users and pages off the server get null instead of the user object.
                if (UserManager.getInstance().isLogin() && isServerPage(view.getUrl())) {
                    js = String.format("{id:%d, nick:'%s', face:'%s', token:'%s'}",
                            UserManager.getInstance().getUserId(),
                            escapeJs(UserManager.getInstance().getNick()),
                            escapeJs(UserManager.getInstance().getFace()),
                            escapeJs(UserManager.getInstance().getToken()));
                }
                view.loadUrl("javascript:" + cb + "(" + js + ")");

                return true;
            } else if (url.contains("device/getInfo")) {
                String cb = params.get("cb");
                // Invalid names and foreign pages get no reply at all, unlike users/getInfo, which
                // answers null.
                if (!isCallbackName(cb) || !isServerPage(view.getUrl())) {
                    return true;
                }
                String type = AppHelper.getAppType();
                String version = AppUtils.getAppVersionName();
                String imei = AppHelper.getDeviceUniqueId();
                String jpushID = ThisAppApplication.getRegistrationId();
                String info = String.format("{os:{name:'android', version:'%s'}, app:{name:'%s', version:'%s'}, imei:'%s', jpushID:'%s'}", Build.VERSION.RELEASE, type, version, escapeJs(imei), escapeJs(jpushID));
                view.loadUrl("javascript:" + cb + "(" + info + ")");

                return true;
            } else {
                // Other app-scheme URLs are left for the WebView to load.
                return false;
            }
        } else if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ((BaseActivity) view.getContext()).startActivity(intent);
        }

        // Remaining URLs are loaded explicitly in this view after the host is told of the
        // navigation.
        listener.onUrlNavigate();
        view.loadUrl(url);
        return false;
    }
}
