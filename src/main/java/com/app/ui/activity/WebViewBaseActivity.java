/*
 * Hosts a WebView whose page calls native code through an object registered as "ttnews", and
 * answers by evaluating a page-supplied callback name with a JSON or string argument.
 * Request-style bridge methods such as xhr, upload, login and scanQRCode parse their JSON into
 * proxyData, do the native work (HTTP proxying, media picking and upload, QR scanning, login
 * checks) and reply through runJsCallback on the main thread. Uploads share the static
 * selectedPaths list: a picker fills it with local paths, optional compression rewrites entries on
 * a worker thread, and uploadFileAt walks it by uploadIndex, replacing each path with its uploaded
 * URL before the whole list goes back to the page. configureWebView, called from initViews, must
 * run before any bridge call. onDestroy tears down the web view and the main-thread handler that
 * starts image uploads.
 */
package com.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import api.ApiUrls2;

import com.app.ThisAppApplication;
import com.app.picture.lib.entity.LocalMedia;
import com.app.ui.BaseSelectPictureVideoActivity;
import com.app.ui.activity.camera.CaptureActivity;
import com.app.ui.activity.litevideo.music.LocalMusicSelectActivity;
import com.app.ui.activity.vedio.WebViewVideoPlayer;
import com.app.ui.fragment.dialog.NewsPosterDialog;
import com.app.ui.view.config.FullscreenHolder;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.NativeUtil;
import com.maning.mndialoglibrary.base.BaseDialog;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import webview.JsBridge;
import webview.WebViewCallbacks;
import webview.WebViewChromeClient;
import webview.WebViewPageClient;

import callback.CallbackReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog3.LoadingDialog;

import app.util2.AppActivityStack;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.NetworkUtils3;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import app.audio.FileUtils2;
import compress.ImageCompressor;
import app.log3.Logger;
import files.UriUtil;

import okhttp3.MediaType;

import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

import app.core.KtUtilsKt;

import app.network.WebProxyData;
import app.network.WebProxyHttpException;

import app.webproxy.WebProxyHttpData;
import app.webproxy.WebProxyResponse;

import app.net.JsonUtils;

import app.upload.ChunkUploader;

import app.theme.ThemeSkinManager;

import app.analytics.ClickTracker;

import model.ShareModel;
import share.ShareData;
import share.ShareInfo;

import upload.UploadResult;

import transcode.VideoTranscoder;

import user.UserManager;

/**
 * Base for screens built around a WebView; subclasses must assign webView before initViews runs
 * configureWebView, otherwise the view is left unconfigured and every null-guarded method here
 * does nothing. Page and chrome client events arrive through the WebViewCallbacks overrides near
 * the end.
 */
public abstract class WebViewBaseActivity<T> extends BaseSelectPictureVideoActivity<T> implements WebViewCallbacks, CallbackReceiver {
    /**
     * Static, so it is shared by every instance of this activity type. Each pick clears it, fills
     * it with local paths, and uploads overwrite entries in place, so after a batch it holds URLs
     * in the order the files were picked and is sent to the page as a JSON array.
     */
    private static final List<String> selectedPaths = new ArrayList<>();
    protected WebView webView;
    /**
     * Created by fullViewAddView; onEnterFullScreen and onExitFullScreen dereference it, so
     * fullViewAddView must have run before either is called.
     */
    FrameLayout fullscreenContainer;
    private WebViewChromeClient chromeClient;
    protected JsBridge jsBridge;
    /**
     * When false, a back press finishes the activity even if the web view has history to go back
     * to.
     */
    protected boolean goBackInWeb;
    /**
     * The most recent bridge request, overwritten by each request-style bridge call. Replies that
     * arrive later read it when they fire, so they use the callback names of whichever request is
     * current at that moment.
     */
    protected WebProxyHttpData proxyData;
    /** The page last loaded in the web view, as its client saw it finish; the bridge runs off the main thread. */
    protected volatile String loadedUrl;
    /**
     * Replaced by every showLoadingDialog call; progress updates and dismissal act only on the
     * newest instance.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set only by the audio choice. While true, onUploaded returns a one-element list, progress
     * text names audio, and onMediaSelected ignores results from the media selector.
     */
    private boolean musicMode = false;
    /**
     * Registered while the activity is constructed, as the result API requires registration before
     * the activity is started. Opens the local music picker; its result goes to onBgmPicked.
     */
    private ActivityResultLauncher<Intent> bgmLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
        onBgmPicked(result);
    });
    /**
     * Launches CaptureActivity for a QR scan; the result goes to onDataPicked.
     */
    private ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
        onDataPicked(result);
    });
    /**
     * Set when a file comes from the system picker; it only changes which progress text the
     * uploader shows.
     */
    private boolean fileMode = false;
    /**
     * Launches the system chooser built by openSystemFilePicker; the chosen document goes to
     * onMediaPicked.
     */
    private ActivityResultLauncher<Intent> mediaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
        onMediaPicked(result);
    });
    /**
     * When true, compressVideoAndUpload stops after compression and hands the file path to
     * onCompressResult instead of uploading it; handleUploadRequest resets it to false for bridge
     * uploads.
     */
    protected Boolean compressEnabled = false;
    /**
     * Runs on the main looper so the upload dialog and uploader start on the UI thread after
     * compressImages finishes on its worker thread. The message content is ignored; any message
     * starts the batch at index 0.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // If compression produced no paths, no upload starts and the page gets no reply from
            // here.
            if (!WebViewBaseActivity.getSelectedPaths().isEmpty()) {
                WebViewBaseActivity.this.showProgressDialogStatic();
                WebViewBaseActivity.this.uploadAtStatic(0);
            }

            super.handleMessage(msg);
        }
    };
    /**
     * Index of the selectedPaths entry being uploaded; every pick type except audio resets it to 0
     * before a new batch.
     */
    int uploadIndex = 0;

    /**
     * Installed on the inner dialog by showLoadingDialog. It closes the dialog but sends the page
     * no reply.
     */
    private void onUploadDialogCancel(DialogInterface dialog) {
        dismissLoadingDialog();
    }

    private static void logEvaluateResult(final String str) {
        Logger.log("");
    }

    /**
     * evaluateJavascript must be called on the main thread, which is why callers go through
     * runJsCallback instead of calling this directly.
     */
    private void evaluateJs(String script) {
        webView.evaluateJavascript("javascript:" + script, WebViewBaseActivity::logEvaluateResult);
    }

    /**
     * Handles the music picker result. The single "bgm_path" extra replaces the list and is
     * uploaded as index 0; musicMode is already true, so onUploaded replies with that one URL. A
     * non-OK result sends the cancellation reply; an OK result with no data sends nothing.
     */
    private void onBgmPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                String bgmPath = result.getData().getStringExtra("bgm_path");
                selectedPaths.clear();
                selectedPaths.add(bgmPath);
                showLoadingDialog();
                uploadFileAt(0);
            }
        } else {
            notifyUploadCancelled();
        }
    }

    /**
     * Handles the QR scanner result carried in the "_data" extra. A missing extra becomes the text
     * "null" through String.valueOf and is passed quoted. A non-OK result calls the error name
     * with an empty string, so an error name of onErr produces onErr("").
     */
    private void onDataPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                String data = result.getData().getStringExtra("_data");
                if (proxyData != null) {
                    // The scanned text is quoted as a JS string literal so it cannot break out of the call
                    String name = proxyData.getSuccess() + String.format("(%s)", JSONObject.quote(String.valueOf(data)));
                    runJsCallback(name);
                }
            }
        } else if (this.proxyData != null) {
            String scanError = this.proxyData.getError() + String.format("(\"%s\")", "");
            this.runJsCallback(scanError);
        }
    }

    /**
     * Handles the system file picker result. UriUtil.getPath turns the returned content URI into a
     * file path, which becomes the only entry. State is switched to single-file mode before
     * uploading index 0, so onUploaded takes its non-music branch and replies with a one-element
     * array.
     */
    private void onMediaPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                showLoadingDialog();
                String uriToFilePath = UriUtil.getPath(this, result.getData().getData());
                selectedPaths.clear();
                selectedPaths.add(uriToFilePath);
                fileMode = true;
                musicMode = false;
                uploadIndex = 0;
                setMultiSelect(false);
                uploadFileAt(0);
            }
        } else {
            notifyUploadCancelled();
        }
    }

    /**
     * Keeps only the first value of each header. For example, two Set-Cookie values arrive at the
     * page as the first one alone.
     */
    private static void putHeaderFirst(HashMap map, String name, List list) {
        map.put(name, list.get(0));
    }

    /**
     * Wraps a completed proxied response as a JSON object of status 200, first-value headers and
     * body text, then calls the success name with it; with success name cb the page runs
     * cb({...}). No reply is sent when the success name is empty.
     */
    private void onProxyResponse(WebProxyData data) throws Throwable {
        if (!StringUtils2.isEmpty(this.proxyData.getSuccess())) {
            HashMap headers = new HashMap<>();
            Map<String, List<String>> headerMap = data.response.headers().toMultimap();
            headerMap.forEach((name, values) -> putHeaderFirst(headers, name, values));
            String jsonResponse = JsonUtils.toJson(new WebProxyResponse(200, headers, data.body));
            String js = String.format("%s(%s)", proxyData.getSuccess(), jsonResponse);
            runJsCallback(js);
        }
    }

    private static void putErrorHeaderFirst(HashMap map, String name, List list) {
        map.put(name, list.get(0));
    }

    /**
     * HTTP error responses, which arrive as WebProxyHttpException, still go to the success
     * callback, carrying their real status code, headers and body, so the page must check the
     * status. Any other failure calls the error callback with a fixed message object meaning
     * "network timeout".
     */
    private void onRequestError(Throwable error) throws Throwable {
        if (error instanceof WebProxyHttpException) {
            WebProxyHttpException ex = (WebProxyHttpException) error;
            if (!StringUtils2.isEmpty(proxyData.getSuccess())) {
                HashMap headers = new HashMap<>();
                ex.getResponse().headers().toMultimap().forEach((name, values) -> putErrorHeaderFirst(headers, name, values));
                String jsonResponse = JsonUtils.toJson(new WebProxyResponse(ex.getCode(), headers, ex.getBodyString()));
                String js = String.format("%s(%s)", proxyData.getSuccess(), jsonResponse);
                runJsCallback(js);
            }
        } else if (!StringUtils2.isEmpty(proxyData.getError())) {
            String js = String.format("%s({ message:\"网络超时\" })", proxyData.getError());
            runJsCallback(js);
        }

        Logger.log(error.getMessage());
    }

    /**
     * Click handler for the picker dialog; the annotation and trackDialogClick record the click
     * for analytics after the chosen type has been handled.
     */
    @QtDataInstrumented
    private void onPickTypeSelected(String[] keys, String[] accepts, DialogInterface dialog, int which) {
        handlePickType(keys[which], accepts);
        ClickTracker.trackDialogClick(dialog, which);
    }

    private void handleUploadRequest(String json) {
        if (proxyData.getMultiple() == 0) {
            ToastHelper.getInstance().show("上传数量已达上限！");
            return;
        }
        compressEnabled = false;
        showPickerDialog(proxyData.getAccept().split(","));
        Logger.log(json);
    }

    /**
     * Builds an RxHttp request from proxyData. The method is upper-cased, so "post" and "POST"
     * behave the same. POST, PUT and DELETE send the data string as a body typed by the
     * "content-type" header, falling back to application/json; any other method, such as "patch",
     * or an empty type sends a GET with no body.
     */
    private void sendXhrRequest() {
        RxHttp<?, ?> request;
        if (!StringUtils2.isEmpty(proxyData.getType())) {
            String method = proxyData.getType().toUpperCase();
            String contentType = proxyData.getHeaders() != null ? proxyData.getHeaders().get("content-type") : "application/json";
            if (contentType == null) {
                contentType = "application/json";
            }

            switch (method) {
                case "POST":
                    request = RxHttp.postBody(proxyData.getUrl()).setBody(proxyData.getData(), MediaType.get(contentType));
                    break;
                case "PUT":
                    request = RxHttp.putBody(proxyData.getUrl()).setBody(proxyData.getData(), MediaType.get(contentType));
                    break;
                case "DELETE":
                    request = RxHttp.deleteBody(proxyData.getUrl()).setBody(proxyData.getData(), MediaType.get(contentType));
                    break;
                default:
                    request = RxHttp.get(proxyData.getUrl());
                    break;
            }
        } else {
            request = RxHttp.get(proxyData.getUrl());
        }
        if (proxyData.getHeaders() != null) {
            request.addAllHeader(proxyData.getHeaders());
        }
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle; results go to onProxyResponse and failures to onRequestError.
        request.toObservableWebProxyResponse(String.class).to(RxLife.toMain(this)).subscribe(this::onProxyResponse, this::onRequestError);
    }

    private void showPickerDialog(String[] accepts) {
        List<String> options = new ArrayList<>();
        for (String accept : accepts) {
            if (accept.contains("image/")) {
                options.add("图库");
            } else if (accept.contains("video/")) {
                options.add("视频");
            } else if (accept.contains("audio/")) {
                options.add("音频");
            } else if (!options.contains("文件")) {
                options.add("文件");
            }
        }

        String[] items = options.toArray(new String[0]);
        if (items.length == 1) {
            handlePickType(items[0], accepts);
        } else {
            // Dismissing the chooser without picking sends the page the cancellation reply through
            // CancelDialogListener.
            new AlertDialog.Builder(this).setOnCancelListener(new CancelDialogListener()).setItems(items, (dialog, which) -> onPickTypeSelected(items, accepts, dialog, which)).show();
        }
    }

    /**
     * Uploads selectedPaths[index] in chunks, with a MIME type derived from the path; the
     * lifecycle owner is the first activity on the app's stack, cast to FragmentActivity. After a
     * success it advances by uploadIndex rather than by the argument. With three paths: index 0
     * finishes, uploadIndex becomes 1, which is at most 2, so index 1 uploads; after the third,
     * uploadIndex is 3, which exceeds 2, so the dialog closes and the page receives
     * ["url0","url1","url2"].
     */
    private void uploadFileAt(int index) {
        ChunkUploader.builder().setLifecycleOwner((FragmentActivity) AppActivityStack.getInstance().getFirstActivity()).setFile(selectedPaths.get(index), FileUtils2.getMimeType(selectedPaths.get(index))).setCallback(new ChunkUploader.UploadCallback() {
            @Override
            public void onUploaded(UploadResult result) {
                // Audio uploads are single files, so the URL replaces entry 0 and the list is
                // returned at once.
                if (isMusicMode()) {
                    WebViewBaseActivity.selectedPaths.set(0, result.getUrl().get(0));
                    dismissProgressDialogStatic();
                    if (proxyData != null) {
                        String jsonResult = JsonUtils.toJson(WebViewBaseActivity.selectedPaths);
                        String js = proxyData.getSuccess() + "(" + jsonResult + ")";
                        runJsCallback(js);
                    }
                } else {
                    // Only the first URL returned for the file is kept.
                    WebViewBaseActivity.selectedPaths.set(uploadIndex, result.getUrl().get(0));
                    ++uploadIndex;

                    if (uploadIndex <= WebViewBaseActivity.getSelectedPaths().size() - 1) {
                        uploadAtStatic(uploadIndex);
                    } else {
                        dismissProgressDialogStatic();
                        if (proxyData != null) {
                            String jsonResult = JsonUtils.toJson(WebViewBaseActivity.selectedPaths);
                            String js = proxyData.getSuccess() + "(" + jsonResult + ")";
                            runJsCallback(js);
                        }
                    }
                }
            }

            @Override
            public void onProgress(int progress, int total) {
                // Converts bytes to a percentage with integer math, so 512 of 2048 gives 25. A
                // total of 0 would throw ArithmeticException.
                progress = progress * 100 / total;

                String text;
                if (isMusicMode()) {
                    text = String.format("正在传音频文件%s%s", progress, "%");
                    updateProgressTextStatic(progress, text);
                } else if (isMultiSelect()) {
                    text = String.format("正在传视频%s%s", progress, "%");
                    updateProgressTextStatic(progress, text);
                } else if (isFileMode()) {
                    text = String.format("正在传文件%s%s", progress, "%");
                    updateProgressTextStatic(progress, text);
                } else if (WebViewBaseActivity.getSelectedPaths().size() == 1) {
                    text = String.format("正在传图片%s%s", progress, "%");
                    updateProgressTextStatic(progress, text);
                } else {
                    float num = (float) uploadIndex / (float) WebViewBaseActivity.getSelectedPaths().size();
                    text = String.format("正在传图片%s%s", num * 100.0F, "%");
                    updateProgressTextStatic(progress, text);
                }

            }

            @Override
            public void onError() {
                // A failed file ends the batch: later entries are not attempted, and the page gets
                // the cancel-or-fail reply.
                dismissProgressDialogStatic();
                notifyUploadCancelledStatic();
            }

            @Override
            public void start() {
                // Resets the bar to 0 with a label chosen by the same mode order as onProgress.
                if (isMusicMode()) {
                    updateProgressTextStatic(0, "正在传音频文件");
                } else if (isMultiSelect()) {
                    updateProgressTextStatic(0, "正在传视频");
                } else if (isFileMode()) {
                    updateProgressTextStatic(0, "正在传文件");
                } else {
                    updateProgressTextStatic(0, "正在传图片");
                }

            }
        }).execute();
    }

    private void updateUploadProgress(int fraction, String text) {
        // Does nothing if no dialog has been created yet.
        if (loadingDialog != null) {
            loadingDialog.setProgress(fraction, text, true);
        }
    }

    boolean isFileMode() {
        return this.fileMode;
    }

    boolean isMusicMode() {
        return this.musicMode;
    }

    /**
     * These package-private pass-throughs let the anonymous uploader and observer classes reach
     * private members of this activity.
     */
    void notifyUploadCancelledStatic() {
        notifyUploadCancelled();
    }

    void showProgressDialogStatic() {
        showLoadingDialog();
    }

    void dismissProgressDialogStatic() {
        dismissLoadingDialog();
    }

    void uploadAtStatic(int i) {
        uploadFileAt(i);
    }

    void updateProgressTextStatic(int i, String str) {
        updateUploadProgress(i, str);
    }

    /**
     * Returns the live raw list rather than a copy, so callers cast its elements to String and any
     * change they make is seen by the upload flow.
     */
    static List getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * Sends the error callback with a message meaning "upload cancelled / upload failed" when the
     * page supplied an error name; otherwise calls the success name with an empty string so the
     * page still gets a reply. Nothing is sent when no request has been recorded.
     */
    private void notifyUploadCancelled() {
        WebProxyHttpData data = proxyData;

        if (data != null) {
            String js;
            if (!StringUtils2.isEmpty(data.getError())) {
                js = proxyData.getError() + "(\"取消上传了/上传失败\")";
                runJsCallback(js);
            } else {
                js = proxyData.getSuccess() + "(\"\")";
                runJsCallback(js);
            }
        }
    }

    /**
     * Opens a GET_CONTENT chooser for openable documents. The MIME array goes in EXTRA_MIME_TYPES
     * and is also joined into the type, so ["application/pdf","application/zip"] gives
     * "application/pdf;application/zip;".
     */
    private void openSystemFilePicker(String[] mimeTypes) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
        StringBuffer mimeBuffer = new StringBuffer();
        Arrays.stream(mimeTypes).forEach((type) -> {
            appendMimeType(mimeBuffer, type);
        });
        intent.setType(mimeBuffer.toString());
        Intent chooser = Intent.createChooser(intent, null);
        mediaLauncher.launch(chooser);
    }

    /**
     * Decoding and compression run on a plain thread; results come back through the main-thread
     * handler.
     */
    private void processImagesInBackground(ArrayList<LocalMedia> mediaList) {
        new Thread(() -> compressImages(mediaList)).start();
    }

    private void showLoadingDialog() {
        // The builder makes the dialog non-cancelable. If the reflection below fails, it stays
        // that way and only the stack trace is printed.
        loadingDialog = (new LoadingDialog.LoadingDialogBuilder(this)).setCancelable(false).setStyle(1).build();

        try {
            // The inner dialog is private; make it cancelable so the user can abort the upload
            Class<?> clazz = loadingDialog.getClass();
            Field fieldDialog = clazz.getDeclaredField("mDialog");
            fieldDialog.setAccessible(true);
            Dialog dialog = (BaseDialog) fieldDialog.get(loadingDialog);
            if (dialog != null) {
                dialog.setCancelable(true);
                dialog.setOnCancelListener(this::onUploadDialogCancel);
            }
        } catch (SecurityException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismisses only the most recently built dialog.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    /**
     * Resets upload state for the chosen label. Gallery allows up to proxyData.multiple items with
     * the multi-select flag off; video allows one item with the flag on, which onMediaSelected
     * reads as video. Both open the superclass selector, whose result arrives in onMediaSelected.
     * Audio opens the music picker, and any other label opens the system picker restricted to
     * application/ types.
     */
    private void handlePickType(String type, String[] accepts) {
        switch (type) {
            case "图库":
                setMultiSelect(false);
                selectedPaths.clear();
                uploadIndex = 0;
                musicMode = false;
                fileMode = false;
                setMaxSelectCount(proxyData.getMultiple());
                openVideoSelector();
                break;
            case "视频":
                setMaxSelectCount(1);
                setMultiSelect(true);
                uploadIndex = 0;
                musicMode = false;
                fileMode = false;
                selectedPaths.clear();
                openVideoSelector();
                break;
            case "音频":
                musicMode = true;
                fileMode = false;
                Intent intent = new Intent();
                intent.setClass(this, LocalMusicSelectActivity.class);
                bgmLauncher.launch(intent);
                break;
            default:
                List<String> mimeTypes = new ArrayList<>();

                for (String accept : accepts) {
                    if (accept.contains("application/")) {
                        mimeTypes.add(accept);
                    }
                }

                String[] mimeArray = mimeTypes.toArray(new String[0]);
                openSystemFilePicker(mimeArray);
        }

    }

    /**
     * Each type is followed by ";", so the joined string always ends with a separator.
     */
    private static void appendMimeType(StringBuffer mimeBuffer, String mimeType) {
        mimeBuffer.append(mimeType);
        mimeBuffer.append(";");
    }

    /**
     * Runs on a worker thread. It first deletes the photo directory, so earlier compressed files
     * are gone. Each image is decoded as RGB_565 at 2 bytes per pixel, written at quality 90 into
     * that directory under its original file name, and post-processed, and its path is appended to
     * selectedPaths, which the gallery choice cleared.
     */
    private void compressImages(ArrayList<LocalMedia> mediaList) {
        try {
            AppHelper.deleteRecursively(PhotoItem.photoDir);
            List<String> compressedPaths = new ArrayList<>();

            for (int i = 0; i < mediaList.size(); ++i) {
                String path = mediaList.get(i).getMediaPath();
                FileInputStream fis = new FileInputStream(new File(path));
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                opts.inPurgeable = true;
                opts.inInputShareable = true;
                Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opts);
                fis.close();
                // decodeStream returns null for unreadable data; this turns it into an IOException
                // so the batch stops and the page receives the cancel-or-fail reply.
                if (bitmap == null) {
                    throw new IOException("Unable to decode image " + path);
                }
                File targetDir = new File(PhotoItem.photoDir);
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }

                File compressedFile = new File(targetDir, AppUtils.getFileName(path));
                NativeUtil.compressBitmap(bitmap, 90, compressedFile.getAbsolutePath(), true);
                bitmap.recycle();
                ImageCompressor.process(compressedFile.getAbsolutePath(), ThisAppApplication.getInstance(), 0);
                selectedPaths.add(compressedFile.getAbsolutePath());
            }

            // The handler is cleared in onDestroy while this thread may still run
            Handler currentHandler = handler;
            if (currentHandler != null) {
                currentHandler.sendEmptyMessage(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
            notifyUploadCancelled();
        }

    }

    /**
     * Reads width, height, bitrate and rotation from the file's metadata; a missing value makes
     * parseInt throw, which Observable.create passes to onError. A rotation of 90 counts as tall.
     * Output goes to a fixed name in the external cache with the source's extension, so each run
     * overwrites the previous result. Transcoder progress is forwarded as Float values through
     * onNext.
     */
    private void compressVideo(String videoPath, ObservableEmitter emitter) throws Throwable {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        int originalWidth = Integer.parseInt(retriever.extractMetadata(18));
        int originalHeight = Integer.parseInt(retriever.extractMetadata(19));
        int bitrate = Integer.parseInt(retriever.extractMetadata(20));
        int rotation = Integer.parseInt(retriever.extractMetadata(24));
        retriever.release();
        boolean isTallVideo = rotation == 90;
        String outputPath = this.getExternalCacheDir().getAbsolutePath() + File.separator + "tall_video." + FileUtils2.getExtension(videoPath);
        // Re-encode only when the bitrate or the short side exceeds the limits
        if (bitrate > 2500000 || (isTallVideo && originalHeight > 720 || !isTallVideo && originalWidth > 720)) {
            // Example: a 1920x1080 file rotated 90 at 8,000,000 bps gives scale 720/1080, so it is
            // re-encoded at 1280x720 with the bitrate capped at 2,500,000.
            double scale = isTallVideo ? (double) 720 / (double) originalHeight : (double) 720 / (double) originalHeight < 1.0D ? (double) 720 / (double) originalHeight : 1.0D;
            int newWidth = (int) ((double) originalWidth * scale);
            int newHeight = (int) Math.round((double) originalHeight * scale);
            VideoTranscoder.with(this).setProgressListener(emitter::onNext).setSource(videoPath).setTarget(outputPath).setWidth(newWidth).setHeight(newHeight).setBitrate(Math.min(bitrate, 2500000)).start();
            // Entry 0 is created when the list is empty so set(0, ...) cannot fail on a fresh
            // list.
            if (selectedPaths.isEmpty()) {
                selectedPaths.add("");
            }

            selectedPaths.set(0, outputPath);
            emitter.onComplete();
        } else {
            if (selectedPaths.isEmpty()) {
                selectedPaths.add("");
            }

            selectedPaths.set(0, videoPath);
            emitter.onComplete();
        }

    }

    /**
     * Enables JavaScript and DOM storage, blocks file-URL cross access, and blocks network images
     * until onContentReady lifts the block. The user agent becomes an app prefix and suffix plus "
     * ttwebview " plus the default string, which lets pages detect the app. Clients, the bridge
     * and the download listener are then attached.
     */
    protected void configureWebView() {
        if (webView != null) {
            KtUtilsKt.setupWebView(webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDatabaseEnabled(true);
            String oldUA = webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString(AppHelper.getUserAgentPrefix() + KtUtilsKt.getUserAgentSuffix() + " ttwebview " + oldUA);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webView.getSettings().setBlockNetworkImage(true);
            webView.getSettings().setSupportMultipleWindows(true);
            chromeClient = new WebViewChromeClient(this);
            webView.setWebChromeClient(chromeClient);
            jsBridge = new JsBridge(this);
            jsBridge.setCallback(this);
            // Only methods annotated with @JavascriptInterface are reachable from page script
            // through this name.
            webView.addJavascriptInterface(this, "ttnews");
            webView.setWebViewClient(new WebViewPageClient(this));
            webView.setDownloadListener(new WebDownloadListener());
        }
    }

    /**
     * Wraps the custom view in a new FullscreenHolder on top of the decor view; each call replaces
     * the reference kept in fullscreenContainer.
     */
    public void fullViewAddView(View view) {
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view);
        decor.addView(fullscreenContainer);
    }

    public FrameLayout getFullscreenContainer() {
        return fullscreenContainer;
    }

    @JavascriptInterface
    public void callback(String obj, String msg) {
        onCallback(msg, obj);
    }

    @JavascriptInterface
    public void text(String text) {

    }

    @JavascriptInterface
    public void imageClick(String imgUrl) {
        if (jsBridge != null) {
            jsBridge.imageClick(imgUrl);
        }

    }

    @JavascriptInterface
    public void videoClick(String url) {
        // The URL is decoded first, then turned into player data for WebViewVideoPlayer.
        WebViewVideoPlayer.start(this, AppHelper.buildVideoData(KtUtilsKt.decodeParam(url)));
    }

    @JavascriptInterface
    public void broadcast(String text) {
    }

    @JavascriptInterface
    public String getInfo() {
        if (!isOwnOrigin(loadedUrl)) {
            return "null";
        }
        return AppHelper.buildUserJson();
    }

    /** Whether the page has the scheme, host and port of the app's own server. */
    protected static boolean isOwnOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri own = Uri.parse(ApiUrls2.SERVER);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(own.getHost())
                && TextUtils.equals(page.getScheme(), own.getScheme()) && page.getPort() == own.getPort();
    }

    @JavascriptInterface
    public void loginStatus(String json) {
        Logger.log(json);
        proxyData = JsonUtils.fromJson(json, WebProxyHttpData.class);
        proxyData.setProxyType(2);

        if (UserManager.getInstance().isLoggedIn()) {
            String callback = this.proxyData.getSuccess() + "(true)";
            this.runJsCallback(callback);
        } else {
            String callback = this.proxyData.getSuccess() + "(false)";
            this.runJsCallback(callback);
        }
    }

    @JavascriptInterface
    public void login(String json) {
        Logger.log(json);
        proxyData = JsonUtils.fromJson(json, WebProxyHttpData.class);
        proxyData.setProxyType(2);
        if (UserManager.getInstance().isLoggedIn()) {
            String callback = proxyData.getSuccess() + "(true)";
            runJsCallback(callback);
        } else {
            this.runOnUiThread(this::openLoginActivity);
        }

    }

    @JavascriptInterface
    public void version(String json) {
        proxyData = JsonUtils.fromJson(json, WebProxyHttpData.class);
        if (!StringUtils2.isEmpty(proxyData.getSuccess())) {
            String callback = proxyData.getSuccess() + "('0.0.1')";
            runJsCallback(callback);
        }
    }

    @JavascriptInterface
    public void upload(String json) {
        if (!UserManager.getInstance().isLoggedIn()) {
            openLoginActivity();
        } else {
            this.proxyData = JsonUtils.fromJson(json, WebProxyHttpData.class);
            this.proxyData.setProxyType(1);
            this.runOnUiThread(() -> {
                handleUploadRequest(json);
            });
        }
    }

    @JavascriptInterface
    public void shareInfo(String imageUrl) {
        NewsPosterDialog sheet = new NewsPosterDialog();
        sheet.setImageUrl(imageUrl);
        sheet.show(this.getSupportFragmentManager(), "poster");
    }

    @JavascriptInterface
    public void share(String json) {
        try {
            ShareData data = JsonUtils.fromJson(json, ShareData.class);
            if (!StringUtils2.isEmpty(data.getBanner()) && StringUtils2.isEmpty(data.getLink()) && StringUtils2.isEmpty(data.getTitle()) && StringUtils2.isEmpty(data.getDesc())) {
                NewsPosterDialog sheet = new NewsPosterDialog();
                sheet.setImageUrl(data.getBanner());
                sheet.show(getSupportFragmentManager(), "poster");
            } else {
                ShareInfo info = new ShareInfo();
                info.setDescription(data.getDesc());
                info.setLink(data.getLink());
                info.setTitle(data.getTitle());
                info.setLogo(data.getBanner());
                ShareModel poster = new ShareModel();
                poster.setBanners(data.getPosters());
                info.setPoster(poster);
                showShareDialog(info, false, false);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    @JavascriptInterface
    public void scanQRCode(String json) {
        proxyData = JsonUtils.fromJson(json, WebProxyHttpData.class);
        proxyData.setProxyType(4);
        Intent intent = new Intent();
        intent.putExtra("isApp", true);
        intent.putExtra("needResult", proxyData.getNeedResult());
        intent.setClass(this, CaptureActivity.class);
        scanLauncher.launch(intent);
    }

    @JavascriptInterface
    public void xhr(String json) {
        Logger.log(json);
        proxyData = JsonUtils.fromJson(json, WebProxyHttpData.class);
        proxyData.setProxyType(0);
        sendXhrRequest();
    }

    /**
     * Hides the custom video view and locks the screen to portrait.
     */
    public void exitFullscreenVideo() {
        chromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onContentReady() {
        if (webView != null) {
            webView.getSettings().setBlockNetworkImage(false);
        }
    }

    @Override
    public void onEnterFullScreen() {
        fullscreenContainer.setVisibility(View.VISIBLE);
        showState(View.INVISIBLE);
    }

    @Override
    public void onExitFullScreen() {
        fullscreenContainer.setVisibility(View.GONE);
        showState(View.VISIBLE);
    }

    @Override
    protected void initViews(Bundle bundle) {
        (ThemeSkinManager.getInstance()).getService().subscribeSwitchThemeSkin(this);
        configureWebView();
    }

    @Override
    public void finish() {
        if (AppUtils.imageUrls != null) {
            AppUtils.imageUrls.clear();
        }

        super.finish();
    }

    @Override
    public void onCallback(String msg, String obj) {
        AppHelper.copyToClipboard(obj, this);
    }

    @Override
    public void onPageLoaded() {
        if (webView != null) {
            loadedUrl = webView.getUrl();
        }
    }

    @Override
    public void onPrepareFullScreen() {
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onUrlNavigate() {
        onWebViewReady();
    }

    public void onWebViewReady() {
    }

    @Override
    public void onWebViewRestored() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WebViewChromeClient.REQUEST_FILE) {
            chromeClient.handleFileResult(data, resultCode);
        } else if (requestCode == WebViewChromeClient.REQUEST_CHOOSER) {
            chromeClient.handleFileResultArray(data, resultCode);
        }

    }

    @Override
    public void onBackPressed() {
        if (chromeClient != null && chromeClient.hasCustomView()) {
            exitFullscreenVideo();
        } else if (webView != null && webView.canGoBack()) {
            if (!goBackInWeb) {
                finish();
            } else {
                webView.goBack();
            }
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        (ThemeSkinManager.getInstance()).getService().unsubscribeSwitchThemeSkin(this);
        if (fullscreenContainer != null) {
            fullscreenContainer.removeAllViews();
        }

        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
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

            webView = null;
        }

        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            if (webView instanceof MyAppWebView) {
                ((MyAppWebView) webView).pauseMedia();
            }

            webView.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }

        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        super.onThemeSkinSwitchRunOnUiThread();
        if (webView != null) {
            KtUtilsKt.applyWebViewTheme(webView);
            KtUtilsKt.applyActivityTheme(this);
            onThemeSkinChanged();
        }
    }

    protected void onThemeSkinChanged() {
    }

    protected void compressVideoAndUpload(String videoPath) {
        // compressVideo runs on the io scheduler, with events delivered on the main thread and
        // disposed by AutoDispose at the matching lifecycle event. On completion it either hands
        // entry 0 to onCompressResult (compressEnabled) or uploads index 0. On failure it shows a
        // toast saying compression was cancelled or failed, then passes null to onCompressResult
        // or sends the page the cancellation reply.
        showLoadingDialog();
        Observable.<Float>create(emitter -> compressVideo(videoPath, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Observer<Float>() {
            @Override
            public void onComplete() {
                if (compressEnabled) {
                    dismissProgressDialogStatic();
                    onCompressResult((String) getSelectedPaths().get(0));
                } else {
                    uploadAtStatic(0);
                }

            }

            @Override
            public void onError(Throwable e2) {
                ToastHelper.getInstance().show("取消压缩或压缩失败！");
                dismissProgressDialogStatic();
                if (compressEnabled) {
                    onCompressResult(null);
                } else {
                    notifyUploadCancelledStatic();
                }

            }

            @Override
            public void onNext(Float t) {
                // Turns the transcoder's fraction into a percentage, so 0.42 shows 42.
                updateProgressTextStatic((int) (t * 100.0f), "正在压缩视频");
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });
    }

    /**
     * Hook for compression-only callers: it receives the output path, or null when compression
     * failed.
     */
    protected void onCompressResult(String path) {
    }

    @Override
    protected void onMediaSelected(@NonNull ArrayList<LocalMedia> result) {
        if (!musicMode) {
            if (isMultiSelect()) {
                showLoadingDialog();
                selectedPaths.clear();
                selectedPaths.add(result.get(0).getMediaPath());
                compressVideoAndUpload(selectedPaths.get(0));
            } else {
                processImagesInBackground(result);
            }
        }

    }

    /**
     * Bridge methods and worker threads call this, so evaluation is posted to the UI thread.
     */
    protected void runJsCallback(String callback) {
        runOnUiThread(() -> evaluateJs(callback));
    }

    /**
     * Used by the picker chooser so that dismissing it still gives the page a reply.
     */
    private class CancelDialogListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            notifyUploadCancelledStatic();
        }
    }

    /**
     * Downloads are not handled in the web view; the URL is handed to an external VIEW intent.
     */
    private class WebDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            Uri webAddress = Uri.parse(url);
            startIntent(new Intent("android.intent.action.VIEW", webAddress));
        }
    }

    @Override
    public void showErrorView() {
    }

    public void loadHtmlContent(String html) {
        // Empty HTML only lifts the image block. Otherwise a script defining __app_info is
        // prepended, carrying app key and version, OS release, device id, push registration id and
        // user id, nick, avatar and token, then the HTML gets font styling and adaptation and is
        // loaded with a fixed base URL. If getUserId returns null, %d prints null, giving id:null.
        if (StringUtils2.isEmpty(html)) {
            onContentReady();
        } else if (webView != null) {
            String appKey = ThisAppApplication.getInstance().getString(com.melnefen.wmjx.R.string.app_type);
            String appVersion = NetworkUtils3.getVersionName();
            String deviceId = AppHelper.getDeviceUniqueId();
            String jpushId = ThisAppApplication.getRegistrationId();
            Integer userId = UserManager.getInstance().getUserId();
            String userNick = UserManager.getInstance().getNickname();
            String userAvatar = UserManager.getInstance().getAvatar();
            String token = UserManager.getInstance().getToken();
            // User-editable values are quoted as JS string literals so they cannot break the script
            String wrappedHtml = AppHelper.injectScript(html, String.format("<script>var __app_info={app:{key:'%s', version:'%s'}, os:{name:'Android', version:'%s'},imei:'%s',jpushID:'%s',user:{id:%d,nick:%s,face:%s,token:'%s'}}</script>", appKey, appVersion, Build.VERSION.RELEASE, deviceId, jpushId, userId, JSONObject.quote(String.valueOf(userNick)), JSONObject.quote(String.valueOf(userAvatar)), token));
            webView.loadDataWithBaseURL("https://portal.example", KtUtilsKt.adaptHtml(AppUtils.injectFontStyle(wrappedHtml)), "text/html", "utf-8", null);
        }

    }

    public void onPageStart() {
    }

    public void loadUrl(String url) {
        // Does nothing after onDestroy has cleared the web view.
        if (webView != null) {
            webView.loadUrl(url);
        }

    }
}
