/*
 * Handles the WebView's browser-level events for a WebViewBaseActivity. Progress and titles go to
 * the activity. Page file pickers launch a system chooser whose result the activity must pass back
 * through handleFileResultArray. Fullscreen video swaps a custom view into the activity's
 * fullscreen container. customView and customViewCallback are set together when fullscreen starts
 * and cleared on exit, and hasCustomView lets the host check that state. Popup windows get a fresh
 * WebView whose links are routed through AppHelper.
 */
package webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.WebViewBaseActivity;

import app.util2.AppHelper;
import util.StringUtils2;

public class WebViewChromeClient extends WebChromeClient {
    public static int REQUEST_FILE = 1;
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;

    public static int REQUEST_CHOOSER = 2;
    private View customView;
    private CustomViewCallback customViewCallback;
    private WebViewBaseActivity<?> activity;
    private WebViewCallbacks listener;
    private View loadingView;

    public WebViewChromeClient(WebViewCallbacks listener) {
        this.listener = listener;
        // The listener must also be a WebViewBaseActivity, or this cast throws.
        this.activity = (WebViewBaseActivity<?>) listener;
    }

    private void startFileChooser(ValueCallback<Uri[]> callback) {
        // The callback is kept until the activity delivers the chooser result; any type of
        // openable file can be picked.
        uploadCallbackArray = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        chooser.putExtra(Intent.EXTRA_TITLE, "文件选择");
        // The result comes back to the activity under REQUEST_CHOOSER.
        activity.startActivityForResult(chooser, REQUEST_CHOOSER);
    }

    public boolean hasCustomView() {
        return customView != null;
    }

    public void handleFileResult(Intent intent, int resultCode) {
        if (uploadCallback == null) return;

        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        uploadCallback.onReceiveValue(result);
        // Clearing the callback makes any later result for the same request a no-op.
        uploadCallback = null;
    }

    public void handleFileResultArray(Intent intent, int resultCode) {
        if (uploadCallbackArray == null) return;

        // Only the single URI from getData is passed on; a cancelled chooser or missing data
        // yields an empty array, which tells the page no file was picked.
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        if (result != null) {
            Uri[] uris = new Uri[1];
            uris[0] = result;
            uploadCallbackArray.onReceiveValue(uris);
        } else {
            uploadCallbackArray.onReceiveValue(new Uri[]{});
        }
        uploadCallbackArray = null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return loadingView;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView newView = new WebView(view.getContext());
        newView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view2, String url) {
                String extension = StringUtils2.getFileExtension(url);
                if (!StringUtils2.isEmpty(extension)) {
                    extension = extension.toLowerCase();
                    // Links to document types on the AppHelper list open in a browser; other
                    // extensions and extensionless links go to handleUrlOverride.
                    if (!com.blankj.utilcode.util.ArrayUtils.contains(AppHelper.documentExtensions, extension)) {
                        return AppHelper.handleUrlOverride((BaseActivity) view2.getContext(), view2, url);
                    }

                    AppHelper.openBrowser(url, view2.getContext());
                    return false;
                }

                return AppHelper.handleUrlOverride((BaseActivity) view2.getContext(), view2, url);
            }
        });
        // The new view reaches the page through the transport in resultMsg, and returning true
        // reports that a window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) return;

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        customView.setVisibility(View.GONE);
        if (activity.getFullscreenContainer() != null) {
            activity.getFullscreenContainer().removeView(customView);
        }

        customView = null;
        listener.onExitFullScreen();
        // customView is cleared before the listeners run, so hasCustomView reads false during
        // them; the stored callback then tells the WebView the view is gone.
        customViewCallback.onCustomViewHidden();
        listener.onWebViewRestored();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        listener.onProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setTitle(title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        listener.onPrepareFullScreen();
        // Only one fullscreen view is kept; a second request is answered by hiding it at once.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        activity.fullViewAddView(view);
        customView = view;
        customViewCallback = callback;
        listener.onEnterFullScreen();
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        startFileChooser(filePathCallback);
        // Returning true tells the WebView the callback will be answered.
        return true;
    }
}
