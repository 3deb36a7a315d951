/*
 * Hosts a web page in a WebView and links it to the app: page scripts call the methods exposed
 * under the name "ttnews" to report share metadata, turn on screenshot blocking and read user
 * info. Navigations are intercepted and turned into native screens, the login screen, dial
 * intents, or JavaScript callbacks carrying user and device data. A file input on the page goes
 * through a four-option chooser, a permission request and one of four result launchers,
 * coordinated by pendingAction and the two pending upload callbacks. Location prompts and the
 * image-save download share that same onPermissionResult path, told apart by geoPending and
 * needDownload. An id extra ending in "#full" switches to a full-screen layout, and the id is what
 * initViews passes to loadUrl.
 */
package com.app.ui.activity.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.app.ThisAppApplication;
import com.app.ui.activity.WebViewBaseActivity;
import com.app.ui.shared.CustomSharedDialog;
import com.app.ui.view.popuwindows.WebViewSaveImagePopupView;
import com.app.ui.view.popuwindows.WebViewShareAndRefreshPopupView;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.Permission;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.Map;

import user.UserManager;
import app.model5.ChannelType;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.NetworkUtils3;
import app.util2.PhotoItem;
import app.util2.SoftKeyboardFixer;
import util.StringUtils2;
import app.util2.ToastHelper;
import app.util2.UrlParamParser;
import app.core.KtUtilsKt;
import app.audio.FileUtils2;
import files.UriUtil;
import messaging.CallbackReceiver;
import loading.LoadingDialogHelper;
import app.theme.ThemeSkinManager;
import app.analytics.ClickTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * Activity that shows one web page, answers the page's bridge calls and file, location and media
 * requests, and adapts its title bar to full-screen mode and the current skin.
 */
public class MelneFenNlWebActivity extends WebViewBaseActivity<String> {

    /**
     * Share fields start from the page's meta tags via the bridge and are filled from the page
     * title and URL in shareCurrentPage when left empty; downloadUrl holds the image last
     * long-pressed.
     */
    private String title, downloadUrl, shareLogo;
    protected String newsId;
    private String shareDescription;
    private String shareTitle, shareLink;
    /**
     * titleLocked makes setTitle ignore page titles once the intent supplied one; secureFlagSet
     * turns off the image long-press menu once a page has asked for FLAG_SECURE.
     */
    private boolean titleLocked, shareEnabled = true, needDownload, secureFlagSet;
    /**
     * Receives the delayed message 0 posted by refreshPage; its pending messages are dropped in
     * onDestroy.
     */
    private final CallbackReceiver handler = new CallbackReceiver(this);
    /**
     * Raw screen position of the last ACTION_DOWN, used to place the image popup where the finger
     * was.
     */
    private float touchX, touchY;
    private ProgressBar progressBar;
    boolean fullScreen2;
    /**
     * True only while a location permission request started by the geolocation prompt is
     * outstanding, so onPermissionResult answers geoCallback instead of running a file or download
     * action.
     */
    private boolean geoPending = false;
    private GeolocationPermissions.Callback geoCallback;
    private String geoOrigin;
    private ActivityResultLauncher<Uri> cameraLauncher;
    private ActivityResultLauncher<Intent> videoLauncher;
    private ActivityResultLauncher<Intent> imageLauncher, audioLauncher;
    /**
     * Index chosen in the media picker (0 camera, 1 image, 2 video, 3 audio), kept until the
     * permission grant arrives; -1 means nothing is pending.
     */
    private int pendingAction = -1;
    /**
     * Pending answers for the page's file input; each is called once with URIs or null and then
     * set to null, so a later result cannot answer it twice.
     */
    ValueCallback<Uri> uploadCallback;
    ValueCallback<Uri[]> filePathCallback;
    /**
     * MediaStore row created for the camera, which writes the photo into it; it is also the
     * starting value of the result arrays in the picker callbacks.
     */
    private Uri cameraImageUri;

    /**
     * Launchers must be registered before the activity reaches the started state, so they are
     * created in the constructor rather than when a picker opens.
     */
    public MelneFenNlWebActivity() {
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), this::onCameraResult);
        videoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onVideoResult);
        imageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onImageResult);
        audioLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onBgmPicked);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_nl_layout;
    }

    @Override
    protected String getTitleText() {
        return title;
    }

     /**
      * Opens the refresh/share popup at the tapped view; the share button is hidden when a page's
      * sharePage meta was "0".
      */
     protected void showShareMenu(View v) {
        LoadingDialogHelper.create(this).setContent(new WebViewShareAndRefreshPopupView(this).setButtonVisibility(shareEnabled ? View.VISIBLE : View.GONE).setOffset(-50, -50).setListener(this::onShareOptionSelected)).setDimBackground(false).anchorTo(v).show();
    }

    /**
     * Fills each empty share field from the current page before showing the dialog, so a page
     * without share meta still shares its title and URL; the filled values stay set until
     * injectShareMeta clears them.
     */
    public void shareCurrentPage() {
        if (StringUtils2.isEmpty(shareDescription)) {
            shareDescription = webView.getTitle();
        }
        if (StringUtils2.isEmpty(shareTitle)) {
            shareTitle = webView.getTitle();
        }
        if (StringUtils2.isEmpty(shareLink)) {
            shareLink = webView.getUrl();
        }
        showShareDialog(this.shareLogo, this.shareDescription, this.shareTitle, this.shareLink);
    }

    @JavascriptInterface
    public void OnGetShareDescription(String description) {
        shareDescription = description;
    }

    @JavascriptInterface
    public void OnGetShareLink(String link) {
        shareLink = link;
    }

    @JavascriptInterface
    public void OnGetShareLogo(String logo) {
        shareLogo = logo;
    }

    /**
     * An empty value keeps the previous setting; "0" hides sharing and any other value, such as
     * "1", shows it again.
     */
    @JavascriptInterface
    public void OnGetSharePage(String spid) {
        if (!StringUtils2.isEmpty(spid)) {
            if (spid.equals("0")) {
                shareEnabled = false;
            } else {
                shareEnabled = true;
            }
        }
    }

    @JavascriptInterface
    public void OnGetShareTitle(String title) {
        shareTitle = title;
    }

    /**
     * Returns the literal string "null" unless the last finished page's URL passes isOwnOrigin, so
     * other sites get no user data through the bridge.
     */
    @Override
    @JavascriptInterface
    public String getInfo() {
        if (!isOwnOrigin(loadedUrl)) {
            return "null";
        }
        return AppHelper.buildUserInfoJson();
    }


    @JavascriptInterface
    public void requestEvent(boolean flag) {
    }


    /**
     * Returns false in every case so the WebView's own long-press handling still runs; the
     * save/share menu only appears for image hits, with the image URL as the hit's extra.
     */
    private boolean onWebViewLongClick(View v) {
        if (secureFlagSet)return false;
        WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
        if (hitTestResult != null) {
            int hitType = hitTestResult.getType();
            if (hitType == WebView.HitTestResult.IMAGE_TYPE || hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                showImageMenu(hitTestResult.getExtra());
            }
        }
        return false;
    }

    /**
     * Only records the press position; returning false leaves the event to the WebView for
     * scrolling and clicks.
     */
    private boolean onWebViewTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getRawX();
            touchY = event.getRawY();
        }
        return false;
    }

    private static void ignoreError(Throwable t2) throws Throwable {
    }

    /**
     * Success handler for the image download; the path is the file the download was written to.
     */
    private void onDownloaded(String path) throws Throwable {
        notifyMediaScan(path);
    }

    /**
     * Handles the audio picker. Results start as the camera URI, are replaced by the ClipData
     * items when several were picked, and then by the single data URI when that is present, so a
     * data URI wins over a clip list. A cancelled pick answers both callbacks with null.
     */
    private void onBgmPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Uri[] results = new Uri[]{cameraImageUri};
            if (filePathCallback != null) {
                String dataString = result.getData().getDataString();
                ClipData clipData = result.getData().getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                // With one item the picker usually fills both data and clip data, so this keeps a
                // single result instead of a duplicate.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
            if (uploadCallback == null) {
                return;
            }
            // The older single-URI callback only accepts png or jpg; other files give it null
            // after a toast.
            Uri imgUri = parseChooserResult(result.getData());
            uploadCallback.onReceiveValue(imgUri);
            uploadCallback = null;
        } else {
            cancelFileChooser();
        }
    }

    /**
     * TakePicture reports only success; the photo is already in cameraImageUri, which both
     * callbacks receive.
     */
    private void onCameraResult(Boolean success) {
        if (success) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[]{cameraImageUri});
                filePathCallback = null;
            }
            if (uploadCallback == null) {
                return;
            }
            uploadCallback.onReceiveValue(cameraImageUri);
            uploadCallback = null;
        } else {
            cancelFileChooser();
        }
    }

    // 转义后可安全放入 JS 单引号字符串
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the backslashes added before quotes are not doubled
        // again; for example it's becomes it\'s.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    // 回调名只能是普通的 JS 函数名
    private static boolean isCallbackName(String cb) {
        // Accepts a name or dotted path such as app.onUser or $cb, and rejects anything with
        // brackets, quotes or spaces, e.g. alert(1), since the value is pasted straight into a
        // javascript: URL.
        return cb != null && cb.matches("[A-Za-z_$][\\w$.]*");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        webView = (WebView) findView(R.id.nl_webview_id);
        progressBar = (ProgressBar) findView(R.id.progressBar1);
        // A newsId set before this point is kept; otherwise the id extra is used as the address to
        // load.
        if (StringUtils2.isEmpty(this.newsId)) {
            this.newsId = getIntent().getStringExtra("id");
        }
        Intent intent = getIntent();
        this.title = intent.getStringExtra("title");
        this.shareEnabled = intent.getBooleanExtra("share", true);
        // A title passed in the intent is shown and locked, except in full-screen mode where the
        // bar shows no title.
        if (!StringUtils2.isEmpty(this.title) && !fullScreen2) {
            setTitleText(this.title);
            titleLocked = true;
        }

        super.initViews(savedInstanceState);
        webView.getSettings().setUseWideViewPort(true);
        // LOAD_NO_CACHE fetches every resource from the network; mixed-content compatibility lets
        // an https page load some http resources.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 每次请求，不使用缓存
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 混合模式
        webView.setBackgroundColor(Color.TRANSPARENT);
        String ua_old = webView.getSettings().getUserAgentString();
        // 在原UA前加上应用标识
        webView.getSettings().setUserAgentString(AppHelper.getUserAgent() + KtUtilsKt.getNightModeTag() + " ttwebview " + ua_old);
        webView.getSettings().setJavaScriptEnabled(true);
        // 添加JS调用接口
        webView.addJavascriptInterface(this, "ttnews");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        // 支持多窗口
        webView.getSettings().setSupportMultipleWindows(true);
        // 支持缩放
        webView.getSettings().setSupportZoom(true);
        // 缩放与滚动设置
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDisplayZoomControls(false);

        //js打开新窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //地理位置信息
        webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        webView.getSettings().setGeolocationEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, String url) {
                // Guards against a callback that arrives without a WebView.
                if (webView == null) return;
                // loadedUrl is the origin checked by getInfo, so it follows the page that finished
                // last.
                loadedUrl = url;
                setTitleText(fullScreen2 ? "" : view.getTitle());
                progressBar.setVisibility(View.GONE);
                // Network images are unblocked once the page has finished.
                webView.getSettings().

                        setBlockNetworkImage(false);
                // Builds a string of the form app type, slash, version name, then " Android/" and
                // the OS release, e.g. type/1.2.0 Android/13, and passes it to the page's app_info
                // function.
                String appInfo = ThisAppApplication.getInstance().getString(R.string.app_type) + "/" + NetworkUtils3.getVersionName() + " Android/" + Build.VERSION.RELEASE;
                view.loadUrl("javascript:app_info('" + appInfo + "')");
                super.onPageFinished(view, url);
                KtUtilsKt.injectAppInfoJs(view);
                KtUtilsKt.injectDeviceInfo(view);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                // If the page has no sharePage meta, querySelector returns null and the call
                // throws in the page, so OnGetSharePage is not called and shareEnabled keeps its
                // value.
                view.loadUrl("javascript:window.ttnews.OnGetSharePage(document.querySelector('meta[name=\"sharePage\"]').getAttribute('content'));");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A finishing activity swallows every navigation.
                if (isFinishing()) {
                    return true;
                }
                // Every URL is first offered to the payment handler before the scheme checks
                // below.
                AppHelper.openPayUrl(url, MelneFenNlWebActivity.this);

                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url.endsWith("#new")) {
                    AppHelper.openByType(1, url, MelneFenNlWebActivity.this, false);
                    return true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // 此处交给路由表去解析，如果有命中，那么就交给路由表去执行跳转
                    // 如果没有命中，那么则进行 web view 的跳转
                    return AppHelper.tryOpenRouteUrl(MelneFenNlWebActivity.this, url);
                } else if (url.contains("link://")) {
                    // The host picks the channel type, falling back to "None" when unknown, and
                    // the path with slashes removed is the id, e.g. path /123 gives 123.
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    String path = uri.getPath();
                    ChannelType type = ChannelType.valueOf(ChannelType.contains(host) ? host : "None");
                    if (type != null) {
                        AppHelper.openByType(type.getIndex(), path.replace("/", ""), MelneFenNlWebActivity.this, false);
                    }
                    return true;

                } else if (url.toLowerCase().contains(AppHelper.getAppType().toLowerCase()) || url.toLowerCase().contains("jxtt")) {
                    if (url.contains("users/login")) {
                        openLoginActivity();
                        return true;
                    } else {
                        // The cb query parameter names the page function that receives the answer;
                        // an invalid name makes the request a silent no-op.
                        Map<String, String> map = UrlParamParser.parseQueryParams(url);
                        if (url.contains("users/getInfo")) {
                            if (!isCallbackName(map.get("cb"))) {
                                return true;
                            }
                            String info = null;
                            // User data is sent only when someone is logged in and the requesting
                            // page passes isOwnOrigin; otherwise the callback receives null.
                            if (UserManager.getInstance().isLogin() && isOwnOrigin(view.getUrl())) {
                                info = String.format("{id:%d, nick:'%s', face:'%s', token:'%s'}", UserManager.getInstance().getUserId(), escapeJs(UserManager.getInstance().getNickname()), escapeJs(UserManager.getInstance().getAvatar()), escapeJs(UserManager.getInstance().getToken()));

                            } else {
                                info = "null";
                            }
                            // For cb=onUser this loads javascript:onUser({id:5, nick:'...',
                            // face:'...', token:'...'}).
                            final String callback = map.get("cb") + "(" + info + ")";
                            view.loadUrl("javascript:" + callback);
                            return true;
                        } else if (url.contains("device/getInfo")) {
                            // Device info is only sent to pages that pass isOwnOrigin; the request
                            // is consumed either way.
                            if (!isCallbackName(map.get("cb")) || !isOwnOrigin(view.getUrl())) {
                                return true;
                            }
                            String appType = AppHelper.getAppType();
                            String version = AppUtils.getAppVersionName();
                            String imei = AppHelper.getDeviceUniqueId();
                            String jpush = ThisAppApplication.getRegistrationId();
                            // Strings are escaped for single-quoted JS; the OS release is inserted
                            // as is.
                            String info = String.format("{os:{name:'android', version:'%s'}, app:{name:'%s', version:'%s'}, imei:'%s', jpushID:'%s'}", Build.VERSION.RELEASE, escapeJs(appType), escapeJs(version), escapeJs(imei), escapeJs(jpush));
                            final String callback = map.get("cb") + "(" + info + ")";
                            view.loadUrl("javascript:" + callback);
                            return true;
                        }
                    }
                    // Other app-type URLs are left for the WebView to load.
                    return false;
                } else if (url.contains("tt://")) {
                    AppHelper.openByType(-101, url, MelneFenNlWebActivity.this, false);
                    return true;
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return true;
            }
        });

        // The chrome client handles file choosers, alerts, new windows, location and media
        // permissions and the progress bar.
        webView.setWebChromeClient(new ChromeClient());
        loadUrl(newsId);
        // Long press shows the image menu; the touch listener records where the press started.
        webView.setOnLongClickListener(v -> onWebViewLongClick(v));
        webView.setOnTouchListener((v, event) -> onWebViewTouch(v, event));
    }


    @Override
    public void click(View v) {
        int id = v.getId();
        // Back in the title bar steps back through web history first and closes only when there is
        // none.
        if (id == R.id.app_title_web_back_root) {
            if (webView != null && webView.canGoBack()) {
                this.webView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.app_title_right_root) {
            showShareMenu(v);
        }
        // super.click runs after the local handling for every tap.
        super.click(v);
    }


    @JavascriptInterface
    public void isTakShap(String style) {
        if (StringUtils2.isEmpty(style)) {
            return;
        }
        // Any value containing 0, such as "0" or "10", blocks screenshots; nothing here clears the
        // flag again.
        if (style.contains("0")) {
            // The bridge runs on the WebView's thread; the window and the flag belong to the UI thread.
            runOnUiThread(() -> {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                secureFlagSet = true;
            });
        }

    }


    /**
     * Reads the id and isswipe extras before super.onCreate, so the full-screen and status bar
     * fields are set before the base class builds the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        enabled = true;
        goBackInWeb = true;
        String id = getIntent().getStringExtra("id");
        //全屏模式
        if (!StringUtils2.isEmpty(id)
                && id.endsWith("#full")) {
            fullScreen2 = true;
        }
        lightStatusBar = getIntent().getBooleanExtra("isswipe", true);
        if (fullScreen2) {
            nightMode = true;
        }

        super.onCreate(savedInstanceState);

        // Title bar styling needs the views created by super.onCreate, so it runs afterwards.
        applyTitleBarStyle();
        SoftKeyboardFixer.getInstance(this).startListeningFor(this);

        onThemeSkinSwitchRunOnUiThread();
    }



    /**
     * Broadcasts a media scan for the saved file so it shows up in the gallery, after telling the
     * user where it was saved.
     */
    private void notifyMediaScan(String path) {
        ToastHelper.getInstance().show("下载成功，保存在相册目录！");
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * Dismissing the media picker without a choice releases the page's file input with null.
     */
    private class CancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }


    /**
     * Creates an empty image row in MediaStore named photo_ plus the current time in milliseconds,
     * then lets the camera app write the picture into it.
     */
    private void launchCamera() {
        cameraImageUri = null;

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo_" + System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // 使用 ActivityResultLauncher
        cameraLauncher.launch(cameraImageUri);
    }

    /**
     * Remembers the image URL for save or share and anchors the popup at the last touch position.
     */
    private void showImageMenu(String url) {
        downloadUrl = url;
        LoadingDialogHelper.create(this).atPoint(touchX, touchY).setContent(new WebViewSaveImagePopupView(this).setListener(this::onSaveImageChoice)).setDimBackground(false).show();
    }

    /**
     * One callback serves three flows. Denial always answers both file callbacks with null; a
     * pending location prompt gets the grant result; otherwise a grant either starts the pending
     * image download or runs the media action chosen in the picker.
     */
    @Override
    protected void onPermissionResult(String permission, boolean granted) {
        if (!granted) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
        }
        if (geoPending) {
            if (granted) {
                // The final false means the location decision is not remembered by the WebView for
                // later prompts.
                geoCallback.invoke(geoOrigin, true, false);
            } else {
                geoCallback.invoke(geoOrigin, false, false);
            }
            geoPending = false;
        } else if (granted) {
            if (needDownload) {
                needDownload = false;
                // Saves under DCIM/Melnefen on external storage, named after the file name taken
                // from the image URL.
                String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Melnefen/" + FileUtils2.getFileName(downloadUrl);
                // The download is bound to this activity's lifecycle and delivered on the main
                // thread; the scan broadcast follows in onDownloaded.
                RxHttp.get(downloadUrl).toDownloadObservable(path, true).to(RxLife.toMain(this)).subscribe(this::onDownloaded, MelneFenNlWebActivity::ignoreError);
            } else {
                runPendingAction();
            }
        }
    }

    private void cancelFileChooser() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;

        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }

    /**
     * The chosen index is stored in pendingAction and the matching permissions are requested; the
     * picker itself opens from onPermissionResult once access is granted.
     */
    private void showMediaPicker() {
        String[] options = {"拍照", "图库", "视频", "音频"};
        new AlertDialog.Builder(this).setOnCancelListener(new MelneFenNlWebActivity.CancelListener()).setItems(options, new DialogInterface.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(DialogInterface dialogInterface, int i) {
                pendingAction = i;
                if (pendingAction == 0) {
                    // The camera needs the camera permission plus storage, because the photo goes
                    // into a MediaStore row.
                    requestPermissionPair(new String[]{"android.permission.CAMERA"}, Permission.Group.STORAGE);
                } else if (pendingAction == 1) {
                    requestPermissionGroups(new String[][]{Permission.Group.STORAGE});
                } else if (pendingAction == 2) {
                    requestPermissionGroups(new String[][]{Permission.Group.STORAGE});
                } else if (pendingAction == 3) {
                    requestPermissionGroups(new String[][]{Permission.Group.STORAGE});
                }
                ClickTracker.trackDialogClick(dialogInterface, i);
            }
        }).show();
    }

    /**
     * Resets pendingAction afterwards so a later unrelated grant does not reopen a picker.
     */
    private void runPendingAction() {
        if (pendingAction == 0) {
            launchCamera();
        } else if (pendingAction == 1) {
            openImagePicker();
        } else if (pendingAction == 2) {
            openVideoPicker();
        } else if (pendingAction == 3) {
            openAudioPicker();
        }
        pendingAction = -1;
    }

    protected void openAudioPicker() {
        // setType clears the data URI set in the constructor, so only the audio MIME type filters
        // the chooser.
        Intent audio = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        audio.setType("audio/*");
        Intent chooser = Intent.createChooser(audio, null);
        audioLauncher.launch(chooser);
    }

    protected void openVideoPicker() {
        Intent video = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        video.setType("video/*");
        Intent chooser = Intent.createChooser(video, null);
        videoLauncher.launch(chooser);
    }

    protected void openImagePicker() {
        Intent image = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        image.setType("image/*");
        // Several images may be picked at once; they come back as ClipData in onImageResult.
        image.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Intent chooser = Intent.createChooser(image, null);
        imageLauncher.launch(chooser);
    }

    @Override
    protected void onCompressResult(String path) {
        if (path == null) return;
        if (filePathCallback != null) {
            Uri uri = Uri.fromFile(new File(path));
            filePathCallback.onReceiveValue(new Uri[]{uri});
            filePathCallback = null;
        }
        if (uploadCallback == null) {
            return;
        }
        Uri imgUri = Uri.parse(path);
        uploadCallback.onReceiveValue(imgUri);
        uploadCallback = null;
    }

    /**
     * Same URI resolution as the audio handler: clip items replace the camera default, and a
     * single data URI replaces the clip items.
     */
    private void onImageResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Uri[] results = new Uri[]{cameraImageUri};
            if (filePathCallback != null) {
                String dataString = result.getData().getDataString();
                ClipData clipData = result.getData().getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
            if (uploadCallback == null) {
                return;
            }
            Uri imgUri = parseChooserResult(result.getData());
            uploadCallback.onReceiveValue(imgUri);
            uploadCallback = null;
        } else {
            cancelFileChooser();
        }
    }

    /**
     * A picked video is compressed before upload: only the first URI is turned into a file path
     * and passed on, and filePathCallback is left set for onCompressResult to answer.
     */
    private void onVideoResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Uri[] results = new Uri[]{cameraImageUri};
            if (filePathCallback != null) {
                String dataString = result.getData().getDataString();
                ClipData clipData = result.getData().getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
                compressEnabled = Boolean.TRUE;
                compressVideoAndUpload(UriUtil.getPath(this, results[0]));
            }
        } else {
            cancelFileChooser();
        }
    }

    /**
     * Accepts only paths ending in .png or .jpg in either case; for example photo.jpeg or
     * photo.webp shows a toast and yields null.
     */
    private Uri parseChooserResult(Intent intent) {
        if (intent != null) {
            String path = intent.getData().getPath();
            if (path != null && (path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".JPG"))) {
                return intent.getData();
            } else {
                Toast.makeText(MelneFenNlWebActivity.this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
            }
        }
        return null;
    }

    /**
     * Once titleLocked is set, titles from the page are ignored and the intent's title stays.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (titleLocked) return;
        if (title != null) {
            this.title = title.toString();
        }
        initTitleBar();
        super.setTitle(title);
    }

    /**
     * Re-reads the share meta tags and then posts message 0 to handler 500 ms later.
     */
    private void refreshPage() {
        injectShareMeta();
        handler.sendEmptyMessageDelayed(0, 500);
    }

    //--------------------------------------------------------------------------------
    //-- Classes
    //--------------------------------------------------------------------------------
    private class ChromeClient extends WebChromeClient {
        @Override
        @Nullable
        public Bitmap getDefaultVideoPoster() {
            // Uses the app's loading image as the video poster when the WebView has none.
            if (super.getDefaultVideoPoster() == null) {
                return BitmapFactory.decodeResource(getResources(), R.drawable.default_loading);
            }
            return super.getDefaultVideoPoster();
        }

        /**
         * Only one chooser can be pending: an earlier unanswered callback is released with null
         * before the new one is stored. Returning true tells the WebView this activity will answer
         * it.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (MelneFenNlWebActivity.this.filePathCallback != null) {
                MelneFenNlWebActivity.this.filePathCallback.onReceiveValue(null);
            }
            MelneFenNlWebActivity.this.filePathCallback = filePathCallback;
            pendingAction = -1;
            showMediaPicker();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts are confirmed at once and no dialog is shown, so page scripts continue
            // without waiting.
            result.confirm();
            return true;
        }

        //多窗口打开webView，防止弹出浏览器打开
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The new window is a WebView that is never shown; its first navigation is intercepted
            // and opened through the route table or, failing that, in a new instance of this
            // activity with the URL as the id extra.
            WebView newWebView = new WebView(view.getContext());
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!AppHelper.tryOpenRouteUrl(MelneFenNlWebActivity.this, url)) {
                        Intent intent = new Intent();
                        intent.putExtra("id", url);
                        startActivityWithIntent(intent, MelneFenNlWebActivity.class);
                    }
                    return true;
                }
            });
            // Handing the new WebView back through the transport message completes window.open for
            // the page.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            geoOrigin = origin;
            geoCallback = callback;

            try {
                // Access is given at once when location is already granted or the base class is in
                // the middle of a permission request; otherwise the prompt waits for
                // onPermissionResult.
                if (XXPermissions.isGranted(MelneFenNlWebActivity.this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION") || permissionRequesting) {
                    geoCallback.invoke(geoOrigin, true, false);
                } else {
                    geoPending = true;
                    requestPermissionGroups(new String[][]{{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onGeolocationPermissionsShowPrompt(geoOrigin, geoCallback);
        }

        /**
         * Camera, microphone and other page resource requests are granted in full only for origins
         * that pass isOwnOrigin and denied for all others.
         */
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (isOwnOrigin(String.valueOf(request.getOrigin()))) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // At 100 the bar is hidden; for example a value of 40 only moves the bar.
            if (i == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress(i);
            }
            super.onProgressChanged(webView, i);
        }
    }

    /**
     * For a photo event with position 9004, a proxy of type 2 gets its success function called
     * with true; without a proxy the page is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {
        if (photoItem.position == 9004) {
            if (proxyData != null) {
                if (proxyData.getProxyType() == 2)
                    runJsCallback(proxyData.getSuccess() + "(true)");
            } else if (webView != null) {
                webView.reload();//需要刷新页面
            }
        }
    }

    @Override
    protected void configureWebView() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also steps back through web history before leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        SoftKeyboardFixer.getInstance(this).detach();
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            // 加载一个空网页后从布局移除并释放资源
            webView.loadUrl("about:blank");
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
            } catch (Throwable ignored) {
            }
        }
        // Drops the delayed message from refreshPage so it cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Option 0 saves the image: the flag is set before asking for storage so that
     * onPermissionResult starts the download; any other option shares the image.
     */
    private void onSaveImageChoice(int opt, String str) {
        if (opt == 0) {
            needDownload = true;
            requestPermissionGroups(new String[][]{Permission.Group.STORAGE});
        } else {
            showImageShareDialog(downloadUrl);
        }
    }

    /**
     * Option 0 scrolls to the top and reloads; any other option refreshes the share data.
     */
    private void onShareOptionSelected(int opt, String str) {
        if (opt == 0) {
            webView.scrollTo(0, 0);
            webView.reload();
        } else {
            refreshPage();
        }
    }

    /**
     * The share fields are cleared first so values from an earlier page do not linger. Each script
     * then reads one meta tag and reports it through the bridge; a missing tag makes that script
     * throw in the page, leaving its field empty so shareCurrentPage falls back to the page title
     * or URL.
     */
    private void injectShareMeta() {
        OnGetShareTitle("");
        OnGetShareDescription("");
        OnGetShareLink("");
        OnGetShareLogo("");
        webView.loadUrl("javascript:window.ttnews.OnGetShareLogo(document.querySelector('meta[name=\"shareLogo\"]').getAttribute('content'));");
        webView.loadUrl("javascript:window.ttnews.OnGetShareDescription(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");
        webView.loadUrl("javascript:window.ttnews.OnGetShareTitle(document.querySelector('meta[name=\"shareTitle\"]').getAttribute('content'));");
        webView.loadUrl("javascript:window.ttnews.OnGetShareLink(document.querySelector('meta[name=\"shareLink\"]').getAttribute('content'));");
        webView.loadUrl("javascript:window.ttnews.isTakShap(document.querySelector('meta[name=\"screenshot\"]').getAttribute('content'));");
        webView.loadUrl("javascript:window.ttnews.OnGetSharePage(document.querySelector('meta[name=\"sharePage\"]').getAttribute('content'));");
    }

    /**
     * The image is shared as a poster, with a relative URL prefixed with the host; link, text and
     * page URL are left empty.
     */
    private void showImageShareDialog(String path) {
        CustomSharedDialog dialog = new CustomSharedDialog();
        dialog.setPosterUrl(AppHelper.prependHostIfRelative(path));
        dialog.setLink("");
        dialog.setShareContent("");
        dialog.setWebUrl("");
        dialog.show(getSupportFragmentManager(), "SHARED");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (geoCallback != null) {
            if (!XXPermissions.isGranted(this,
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION")) {
                geoCallback.invoke(geoOrigin, true, false);
            }
        }
    }

    /**
     * Skin changes only restyle the bar outside full-screen mode: the original skin gets white
     * icons on the night colour, any other skin gets dark icons on white.
     */
    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        super.onThemeSkinSwitchRunOnUiThread();
        if (!fullScreen2) {
            if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                ((ImageView) findViewById(R.id.app_web_title_back)).setImageResource(R.drawable.back_icon_w);
                ((ImageView) findViewById(R.id.app_title_back)).setImageResource(R.drawable.close_icon_w);
                ((ImageView) findViewById(R.id.app_title_right_id)).setImageResource(R.drawable.more_icon_w);
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white_theme_night));
            } else {
                ((ImageView) findViewById(R.id.app_web_title_back)).setImageResource(R.drawable.back_icon_b);
                ((ImageView) findViewById(R.id.app_title_back)).setImageResource(R.drawable.close_icon_b);
                ((ImageView) findViewById(R.id.app_title_right_id)).setImageResource(R.drawable.more_icon_b);
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
            }
        }
    }

    /**
     * Outside full-screen the page sits below the toolbar with dark icons and a light status bar;
     * in full-screen the page is not placed below the toolbar, and white icons sit on a mask
     * image.
     */
    private void applyTitleBarStyle() {
        if (!fullScreen2) {
            RelativeLayout.LayoutParams webRootParams = (RelativeLayout.LayoutParams) findViewById(R.id.web_root_id).getLayoutParams();
            webRootParams.addRule(RelativeLayout.BELOW, toolbar.getId());
            ((ImageView) findViewById(R.id.app_web_title_back)).setImageResource(R.drawable.back_icon_b);
            ((ImageView) findViewById(R.id.app_title_back)).setImageResource(R.drawable.close_icon_b);
            ((ImageView) findViewById(R.id.app_title_right_id)).setImageResource(R.drawable.more_icon_b);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            ((ImageView) findViewById(R.id.app_web_title_back)).setImageResource(R.drawable.back_icon_w);
            ((ImageView) findViewById(R.id.app_title_back)).setImageResource(R.drawable.close_icon_w);
            ((ImageView) findViewById(R.id.app_title_right_id)).setImageResource(R.drawable.more_icon_w);
            toolbar.setBackgroundResource(R.mipmap.list_mask_head);
        }
        KtUtilsKt.applyNightModeImmersionBar(this);
    }
}
