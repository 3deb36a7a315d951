/*
 * Bridges a WebView page to the host fragment for three jobs: picking an image when the page asks
 * for a file, showing a location-permission dialog when the page asks for geolocation, and passing
 * load progress to a listener. When the page opens a file input, onShowFileChooser stores the
 * WebView's callback and starts a system image chooser from the fragment with
 * REQUEST_CODE_CHOOSER. The fragment's result handling must then call onMultiFileResult, which
 * answers the stored callback once and clears it. The stored callback is the only state carried
 * between these calls, so one request is outstanding at a time.
 */
package app.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.ui.fragment.base.BaseFragment;

import webview.WebViewCallbacks;

import app.core.KtUtilsKt;

/**
 * 网页图片选择、定位权限提示及加载进度回调
 */

public class BrowserChromeClient extends WebChromeClient {
    private View videoProgressView;
    public static int REQUEST_CODE_FILE = 1;
    /**
     * Request code used when the image chooser is started; a result carrying it is meant for
     * onMultiFileResult.
     */
    public static int REQUEST_CODE_CHOOSER = 2;
    private ValueCallback<Uri> singleValueCallback;
    /**
     * Pending WebView callback between openImageChooser and onMultiFileResult; null when no pick
     * is outstanding.
     */
    private ValueCallback<Uri[]> multiValueCallback;
    private WebViewCallbacks progressListener;
    private BaseFragment fragment;

    public BrowserChromeClient(WebViewCallbacks progressListener, BaseFragment activity) {
        this.progressListener = progressListener;
        this.fragment = activity;
    }

    /**
     * Stores the callback before launching so the later result can be routed back to it. The inner
     * intent asks for openable content of any image type, and the chooser wrapper shows it under
     * the 图片选择 title.
     */
    private void openImageChooser(ValueCallback<Uri[]> filePathCallback) {
        multiValueCallback = filePathCallback;
        Intent pictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pictureIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, pictureIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "图片选择");
        fragment.startActivityForResult(chooserIntent, REQUEST_CODE_CHOOSER);
    }

    /**
     * make sure to reset to null onActivityResult
     */
    public void onSingleFileResult(Intent intent, int resultCode) {
        // With no pending request, a stray or repeated result is ignored.
        if (singleValueCallback == null) {
            return;
        }

        Uri result = null;

        // A cancelled pick or a missing intent leaves the result null.
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }

        singleValueCallback.onReceiveValue(result);
        // Cleared so the same callback is never answered twice.
        singleValueCallback = null;
    }

    /**
     * make sure to reset to null on onActivityResult
     */
    public void onMultiFileResult(Intent intent, int resultCode) {
        if (multiValueCallback == null) {
            return;
        }

        Uri result = null;

        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }

        // Only the single URI from getData is read. A pick yields a one-element array and a cancel
        // yields a zero-length array.
        if (result != null) {
            multiValueCallback.onReceiveValue(new Uri[]{result});
        } else {
            multiValueCallback.onReceiveValue(new Uri[0]);
        }

        // Cleared so the next file input starts a fresh request.
        multiValueCallback = null;
    }


    @Override
    public View getVideoLoadingProgressView() {
        return videoProgressView;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

        // requireActivity throws IllegalStateException when the fragment is not attached; the
        // catch keeps the prompt path going in that case.
        try {
            KtUtilsKt.showLocationPermissionDialog(fragment.requireActivity(), origin, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The base implementation runs afterwards in every case, including after a caught
        // exception.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The listener is stored unchecked in the constructor, so it must be non-null. WebView
        // reports progress from 0 to 100.
        progressListener.onProgress(newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells WebView the chooser is handled and the callback will be answered
        // later. fileChooserParams are not read, so the picker offers images whatever the page
        // accepts.
        openImageChooser(filePathCallback);
        return true;
    }
}
