package com.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import user.UserManager;

import app.network.ApiUrls;

import com.hjq.permissions.OnPermissionCallback;

import captcha.CaptchaCallback;
import captcha.CaptchaType;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.app.ThisAppApplication;
import com.app.bean.user.FollowRecord;
import com.app.bean.user.LoginRequest;
import com.app.bean.user.TokenInfo;
import com.app.bean.user.UserFollowState;
import com.app.bean.user.UserRemark;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.headline.MelnefenHeadlineApplyActivity;
import com.app.ui.activity.integalmall.IntegalMallMainActivity;
import com.app.ui.activity.preview.MelnefenPreviewActivity;
import com.app.ui.activity.user.UserBindingTelActivity;
import com.app.ui.activity.user.UserLoginMainActivity;
import com.app.ui.activity.volunteer.VolunteerBindingActivity;
import com.app.ui.fragment.dialog.CommentDialog;
import com.app.ui.fragment.dialog.ICodeVerificationDialog;
import com.app.ui.fragment.dialog.UserHeadLineDialog;
import com.app.ui.shared.CustomSharedDialog;
import com.blankj.utilcode.util.ThreadUtils;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.Permission;
import com.melnefen.wmjx.R;
import com.torvitix.album.api.widget.Widget;
import com.rxjava.rxlife.RxLife;

import app.update.AppUpdateInfo;

import kotlin.Unit;

import db.DbQuery;
import db.QueryBuilder;

import bean.BlacklistEntry;

import app.core.KtUtilsKt;

import floating.ListenerRegistry;

import app.forum.bean.Comment;
import app.forum.bean.Draft;

import headline.Examinee;
import app.model.post.Registration;

import http.HttpMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.net.JsonUtils;

import loading.LoadingDialogHelper;

import model.ApiResult;

import observer.ScreenBrightnessObserver;

import org.alee.component.skin.service.ISwitchThemeSkinObserver;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.picture.callback.PermissionResultListener;

import app.ui.common.PermissionMessages;
import app.ui.common.SlideBanner;
import app.ui.common.TitlePlayerController;

import response.OpenConfig;
import app.model3.SignResponse;

import app.bean.ResultBean;
import result.ValidatorItem;

import rxhttp.wrapper.cache.CacheMode;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

import share.ShareInfo;
import share.ShareOther;

import app.theme.ThemeSkinManager;

import collect.CollectItem;
import comment.CommentCountInfo;

import app.util2.ActivityTransitions;
import app.util2.AppActivityStack;
import app.util2.AppHelper;
import app.util2.AppUpdater;
import app.util2.AppUtils;
import app.util2.CollectionUtils;
import app.util2.OneClickLoginHelper;
import app.util2.PhotoItem;
import app.util2.StatusBarUtils;
import util.StringUtils2;
import app.util2.ToastHelper;

/**
 * The activity subscribes itself to the skin service so it can receive the skin-switch callbacks,
 * and as CaptchaCallback it is handed to the verification dialog as its listener.
 */
public abstract class AppBaseActivity<T> extends AppCompatActivity implements CaptchaCallback, ISwitchThemeSkinObserver {
    protected Toolbar toolbar;
    protected boolean lightStatusBar = true;
    /**
     * Neither flag is set in this class. A subclass must set them before onCreate reaches
     * setStatusBarStyle and applyNightStatusBar, because both return early on fullScreen and
     * choose icon colours from nightMode.
     */
    protected boolean nightMode, fullScreen;
    protected boolean themeLight = true;
    /**
     * Runs delayed title updates. finish removes its pending callbacks and sets it to null, so it
     * is only usable before finish.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Dialog progressDialog;
    /**
     * Set true when the go-to-settings permission dialog is shown, and cleared by
     * dismissPermissionDialogs.
     */
    protected boolean permissionRequesting;
    /**
     * Banner reused by showPermissionTips for this activity; dismissPermissionDialogs hides it but
     * keeps the instance.
     */
    private SlideBanner permissionTipsDialog;
    /**
     * Banner built anew by showPermissionTipsFor on every call, possibly for another activity;
     * dismissPermissionTips hides it and drops the reference.
     */
    private SlideBanner permissionTipsDialogAlt;
    protected CommentDialog commentDialog;
    /**
     * Built on first use and shown again for later 104 results.
     */
    private ICodeVerificationDialog codeVerificationDialog;
    /**
     * Registered for system brightness changes in onCreate and unregistered in onDestroy.
     */
    private ScreenBrightnessObserver screenBrightnessObserver;
    private TitlePlayerController playerController;
    private View statusBarPadView;
    /**
     * Stored by setStatusBarPaddingValue. applyStatusBarMode restores padding only when this is
     * above zero and statusBarPadView is set.
     */
    private int statusBarPadding;

    /**
     * The share and captcha callbacks have empty defaults; a subclass overrides the ones it needs.
     */
    @Override
    public void onShareCallback(String otherText, String platformName, String resBody) {
    }

    /**
     * This activity is passed as the listener of the dialog built in showCodeVerificationDialog,
     * and by default the outcome is ignored.
     */
    @Override
    public void onCaptchaResult(boolean success) {
    }

    /**
     * Receives the text from the comment dialog's send listener. With this empty default a send
     * does nothing, so a screen must override it, for example to call submitComment.
     */
    protected void onCommentSent(String commentText) {
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Follows the system day/night setting only when the user chose automatic night mode. The
        // mask keeps just the night bits: a uiMode of 0x21 (night yes plus normal type) becomes
        // 0x20, which applyUiMode then maps to the app value.
        if (UserManager.getInstance().isNightModeAuto()) {
            applyUiMode(newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        }
        if (playerController != null) {
            playerController.getHost();
        }
    }

    /**
     * Sets this window's brightness, which overrides the system value only for this window. With
     * auto brightness on, the window is pinned to about 1.2 percent of the device maximum;
     * otherwise the stored app brightness is scaled to the 0..1 range.
     */
    protected void updateScreenBrightness() {
        int systemMaxBrightness = AppHelper.getMaxBrightness();
        // The cast to int drops the fraction before the float store. A maximum of 255 gives 3.06,
        // truncated to 3, and a maximum of 4095 gives 49; any maximum below 84 yields 0.
        float min_bright = (int) (systemMaxBrightness * 0.012);
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        boolean autoBrightness = UserManager.getInstance().isAutoBrightness();
        if (autoBrightness) {
            // Turns the truncated value back into a fraction: 3 * (1/255) is about 0.0118.
            lp.screenBrightness = min_bright * (1f / systemMaxBrightness);
        } else {
            float appCustomBrightness = AppHelper.getBrightness();
            float db = appCustomBrightness / 255f;
            // Values up to 255 are read on a 0..255 scale, so 128 gives about 0.50. Larger stored
            // values are treated as device-scale values and divided by its maximum, so 1000 with a
            // maximum of 4095 gives about 0.24.
            if (db > 1) {
                lp.screenBrightness = appCustomBrightness / systemMaxBrightness;
            } else {
                lp.screenBrightness = db;
            }
        }
        // Writing the attributes back applies the change; editing lp alone does not reach the
        // window.
        mWindow.setAttributes(lp);
    }

    /**
     * The host is refreshed only when playerController is set. Errors from the registry are ignored.
     */
    private void refreshFloatView(Long tick) {
        if (playerController != null) {
            playerController.getHost().refresh();
        }
        try {
            ListenerRegistry.get("floatview").attach(this);
        } catch (Exception e) {
        }
    }

    /**
     * Static entry that lets code holding only an activity reference reach the private refresh;
     * the tick value is passed along without being read.
     */
    public static void onFloatViewTick(AppBaseActivity activity, Long tick) {
        activity.refreshFloatView(tick);
    }

    protected void pauseVideoPlayer() {
        // Releases, rather than pauses, whatever player the VideoViewManager singleton reports as
        // current, which may belong to another screen.
        if (com.dueeeke.videoplayer.player.VideoViewManager.instance().getCurrentVideoPlayer() != null) {
            com.dueeeke.videoplayer.player.VideoViewManager.instance().getCurrentVideoPlayer().release();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The platform may throw IllegalStateException for some orientation requests. It is
        // printed and the request dropped, so the caller is not interrupted.
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    protected void applyUiMode(int uiMode) {
        // Acts only in automatic night mode, so a call made while the user has picked a fixed mode
        // is ignored.
        if (UserManager.getInstance().isNightModeAuto()) {
            // map the system night flags to the app's skin mode values
            switch (uiMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    uiMode = 4096;
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    uiMode = 4098;
                    break;
            }
            // Values other than NIGHT_NO and NIGHT_YES, such as NIGHT_UNDEFINED (0), reach this
            // point unmapped. Test users never have their skin switched here.
            if (KtUtilsKt.isTestUser()) {
            } else {
                int nightMode = UserManager.getInstance().getNightMode();
                // Switching only when the stored mode differs keeps repeated configuration changes
                // from reapplying the same skin.
                if (nightMode != uiMode) {
                    UserManager.getInstance().setNightMode(uiMode);
                    ThemeSkinManager.getInstance().switchSkin(uiMode);
                }
            }
        }
    }

    public void applyNightStatusBar() {
        // Full-screen screens keep whatever bar they set themselves. Otherwise dark status-bar
        // icons are applied only when the builder colour is light and the screen is in day mode;
        // other combinations are left untouched.
        if (fullScreen) return;
        Resources resources = getResources();
        boolean isLightStatusColor = resources.getBoolean(R.bool.app_builder_color_light);
        if (isLightStatusColor && !nightMode) {
            StatusBarUtils.applyDarkStatusBar(this);
        }
    }

    private void setStatusBarStyle() {
        // The window already exists when onCreate starts, so this can run before super.onCreate.
        if (fullScreen) return;
        // API 23 is needed for the light status-bar flag; on older versions the window keeps its
        // theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Clearing the translucent flags and asking the window to draw bar backgrounds lets
            // the transparent colour below take effect. LAYOUT_FULLSCREEN with LAYOUT_STABLE then
            // draws content beneath the status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int flag;
            // LIGHT_STATUS_BAR makes the icons dark, so it is added only when the builder colour
            // resource is light and the screen is not in night mode.
            if (getResources().getBoolean(R.bool.app_builder_color_light) && !nightMode) {
                flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            window.getDecorView().setSystemUiVisibility(flag);
        }
    }

    protected void updateStatusBarStyle() {
        // The original skin is styled by the shared immersion-bar helper. Any other skin gets the
        // same flags as setStatusBarStyle, but the choice of dark icons depends on nightMode
        // alone, with no builder colour resource or fullScreen check.
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            KtUtilsKt.applyNightModeImmersionBar(this);
            return;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                int flag;
                if (nightMode) {
                    flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                } else {
                    flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                window.getDecorView().setSystemUiVisibility(flag);
            }
        }
    }

    protected void submitComment(Draft draft, String commentUrl) {
        // The send button stays disabled while the request runs. onCommentSubmitError enables it
        // again, and success dismisses the dialog instead. The draft is serialised to JSON as the
        // body, and the callbacks arrive on the main thread and stop once this activity is
        // destroyed.
        if (commentDialog != null) {
            commentDialog.setSendEnabled(false);
        }
        RxHttp.postJson(commentUrl)
                .addAll(JsonUtils.toJson(draft))
                .toObservableResponse(Comment.class)
                .to(RxLife.toMain(this))
                .subscribe(comment -> onCommentSubmitted(draft, comment),
                        throwable -> onCommentSubmitError(throwable));
    }

    public CustomSharedDialog showShareDialog(ShareInfo shareInfo, boolean showComment, boolean hideRefresh, Object... args) {
        // A null shareInfo shows nothing and returns null, so callers must handle a null result.
        if (shareInfo == null) return null;
        String logo = shareInfo.getLogo();
        String description = shareInfo.getDescription();
        String title = shareInfo.getTitle();
        String link = shareInfo.getLink();
        // Per-app overrides come from the first entry in other whose key equals wmjx ignoring case
        // and whose share detail is present. That detail replaces each of the four base fields
        // whose value is not "-1": a detail with title "Hello" and logo "-1" changes only the
        // title. Each detail field must be non-null, since equals is called on it.
        if (shareInfo.getOther() != null && !shareInfo.getOther().isEmpty()) {
            String lowerCaseAppName = "wmjx".toLowerCase();
            for (int i = 0; i < shareInfo.getOther().size(); i++) {
                String lowerCase = shareInfo.getOther().get(i).getKey().toLowerCase();
                ShareOther.ShareDetail detail = shareInfo.getOther().get(i).getShare();
                if (lowerCaseAppName.equals(lowerCase) && detail != null) {
                    if (!detail.getLogo().equals("-1")) {
                        logo = detail.getLogo();
                    }
                    if (!detail.getDescription().equals("-1")) {
                        description = detail.getDescription();
                    }
                    if (!detail.getTitle().equals("-1")) {
                        title = detail.getTitle();
                    }
                    if (!detail.getLink().equals("-1")) {
                        link = detail.getLink();
                    }
                    // Later entries with the same key are ignored.
                    break;
                }
            }
        }
        // Empty strings are passed on as they are; the fallback to the cached app config happens
        // only when all four are empty.
        return createShareDialog(shareInfo, logo, description, title, link, showComment, hideRefresh, args);
    }

    protected void applyGreyFilter(String grey) {
        // Only the exact value grey turns the filter on; any other value, null or empty leaves the
        // window as it is, and nothing here removes the filter once set.
        if (!StringUtils2.isEmpty(grey) && grey.equals("grey")) {
            Paint bitmapPaint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0f);
            bitmapPaint.setColorFilter(new ColorMatrixColorFilter(cm));
            // A saturation of 0 reduces every pixel to its luminance. Painting the decor view's
            // hardware layer with it greys this whole window, but not dialogs, which have their
            // own windows.
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, bitmapPaint);
        }
    }

    /**
     * Fetches the version record for this app's code. body is stored as the record's remark and
     * share as its code before the update check.
     */
    public void requestShareInfo(boolean hideRefresh, String body, int share) {
        RxHttp.get(ApiUrls.versionPath + AppHelper.getAppCode())
                .toObservableResponse(AppUpdateInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(appUpdateInfo -> onShareInfoLoaded(body, share, hideRefresh, appUpdateInfo),
                        throwable -> onShareInfoError(hideRefresh, throwable));
    }

    private void onShareInfoLoaded(String body, int share, boolean hideRefresh, AppUpdateInfo appUpdateInfo) throws Throwable {
        AppUpdater appUpdater = new AppUpdater();
        if (appUpdateInfo != null) {
            appUpdateInfo.setRemark(body);
            appUpdateInfo.setCode(share);
        }
        // The update check runs before the cache is replaced. deleteAll followed by save leaves a
        // single AppUpdateInfo row, which buildShareMap reads as the share fallback.
        appUpdater.checkUpdate(appUpdateInfo, hideRefresh, this);
        ThisAppApplication.getDatabase().deleteAll(AppUpdateInfo.class);
        ThisAppApplication.getDatabase().save(appUpdateInfo);
    }

    private void onShareInfoError(boolean hideRefresh, Throwable throwable) throws Throwable {
        // Errors are shown only when hideRefresh is true; otherwise the fetch fails silently.
        if (hideRefresh) showError(throwable);
    }

    protected void followUser(int id) {
        // id fills the %d slot, so the path ends /follows/{id}/followed. The state goes to
        // onFollowLoaded and failures are ignored.
        RxHttp.get(String.format(ApiUrls.usersPath + "/follows/%d/followed", id)).toObservableResponse(UserFollowState.class)
                .to(RxLife.toMain(this))
                .subscribe(followInfo -> onFollowSuccess(followInfo),
                        throwable -> onFollowError(throwable));
    }

    private void onFollowSuccess(UserFollowState followInfo) throws Throwable {
        onFollowLoaded(followInfo);
    }

    private static void onFollowError(Throwable throwable) throws Throwable {
    }

    /**
     * Exchanges the third-party credentials gathered in loginByThirdParty for an app token.
     */
    private void loginOAuth(LoginRequest loginRequest) {
        RxHttp.postJson(ApiUrls.usersPath + "/login/oauth")
                .addAll(JsonUtils.toJson(loginRequest))
                .toObservableResponse(TokenInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(tokenInfo -> onLoginSuccess(tokenInfo),
                        throwable -> onLoginFailed(loginRequest, throwable));
    }

    private void onLoginFailed(LoginRequest loginRequest, Throwable throwable) throws Throwable {
        // A 401 reply opens the phone-binding screen with type 2 and the same request as _data
        // instead of showing an error; any other failure is shown.
        if (throwable instanceof HttpStatusCodeException && ((HttpStatusCodeException) throwable).getStatusCode() == 401) {
            Intent intent = new Intent();
            intent.putExtra("type", 2);
            intent.putExtra("_data", loginRequest);
            startActivityWithIntent(intent, UserBindingTelActivity.class);
            return;
        }
        showError(throwable);
    }

    private void onLoginSuccess(TokenInfo tokenInfo) throws Throwable {
        // The token and logged-in flag are stored before the 9004 event is posted, so subscribers
        // see the new state. Then every UserLoginMainActivity in the stack is finished, and this
        // activity too.
        UserManager.getInstance().saveToken(tokenInfo.getToken());
        UserManager.getInstance().setLoggedIn(true);
        EventBus.getDefault().post(new PhotoItem()
                .setPosition(9004));
        AppActivityStack.getInstance().finishActivitiesOfClass(UserLoginMainActivity.class);
        finish();
    }

    /**
     * Refresh listener that createShareDialog sets only when showComment is true; overriding
     * onShareRefresh or onPermissionGranted changes what it does.
     */
    private void onRefreshRequested() {
        onShareRefresh();
    }

    public void onShareRefresh() {
        onPermissionGranted();
    }

    /** Reloads the screen's content; the share panel's refresh item ends here. */
    public void onPermissionGranted() {
    }

    public void onShareResult(String platform, String result) {
    }

    /** Records that the item newsId was shared with link; subclasses hear it in onShareResult. */
    public void storeShareCache(String newsId, String link) {
        // Passes newsId as the platform argument and link as the result argument of onShareResult,
        // whose default is empty.
        onShareResult(newsId, link);
    }

    public CustomSharedDialog createShareDialog(ShareInfo shareInfo, String logo, String description, String title, String link, boolean showComment, boolean hideRefresh, Object... args) {
        // A new dialog is built on every call; the fragment manager and the return value are the
        // only holders.
        CustomSharedDialog sharedDialog = new CustomSharedDialog();
        sharedDialog.setRefreshAndFeedback(showComment, hideRefresh);
        // The refresh callback is wired only when showComment is true.
        if (showComment) {
            sharedDialog.setRefreshListener(this::onRefreshRequested);
        }
        // A null map means there was no content and no cached config. A fetch has been started
        // that will call this method again with a null shareInfo, so the dialog built above is
        // dropped.
        HashMap<String, String> shareInfos = buildShareMap(logo, description, title, link, showComment, hideRefresh, args);
        // the share config is still loading; the dialog is shown once it arrives
        if (shareInfos == null) {
            return null;
        }
        String face = shareInfos.get("face");
        String content = shareInfos.get("content");
        title = shareInfos.get("title");
        link = shareInfos.get("url");
        // The args options are read differently depending on whether all four share fields are
        // non-empty.
        if (!StringUtils2.isEmpty(face) && !StringUtils2.isEmpty(content) && !StringUtils2.isEmpty(title) && !StringUtils2.isEmpty(link)) {
            if (args != null && args.length > 0) {
                // args[0] must be a Boolean or a String; any other type fails the String cast
                // below. A Boolean true puts the title in as share content and false as the share
                // title, and an optional Boolean args[1] turns sharing on or off.
                if (args[0] instanceof Boolean) {
                    if ((Boolean) args[0]) {
                        sharedDialog.setShareContent(title);
                    } else {
                        sharedDialog.setShareTitle(title);
                    }
                    if (args.length > 1) {
                        sharedDialog.setSharingEnabled((Boolean) args[1]);
                    }
                } else {
                    String args0 = (String) args[0];
                    // A String args[0] holds dash-separated flags. For "1-1-1", the first 1
                    // enables the flags, the second shows the poster with args[1] as its small
                    // image URL, and the third enables sharing; "1-0" changes nothing and "0"
                    // skips every flag. When the first part is "1", a second part must exist, and
                    // when that is "1", args[1] must be a String.
                    String[] arg0ARr = args0.split("-");
                    if (arg0ARr[0].equals("1")) {
                        if (arg0ARr[1].equals("1")) {
                            sharedDialog.setPosterVisible(true);
                            String imgUrl = (String) args[1];
                            sharedDialog.setSmallImageUrl(imgUrl);
                        }
                        if (arg0ARr.length > 2) {
                            if (arg0ARr[2].equals("1")) {
                                sharedDialog.setSharingEnabled(true);
                            }
                        }
                    }
                    sharedDialog.setShareTitle(title);
                }
            } else {
                sharedDialog.setShareTitle(title);
            }
        } else {
            // With a field missing, args are read only when at least two are given. A Boolean
            // first argument then only sets sharing from args[1], with no content/title choice,
            // and the title is always set as the share title.
            if (args != null && args.length > 1) {
                if (args[0] instanceof Boolean) {
                    sharedDialog.setSharingEnabled((Boolean) args[1]);
                } else {
                    String args0 = (String) args[0];
                    String[] arg0ARr = args0.split("-");
                    if (arg0ARr[0].equals("1")) {
                        if (arg0ARr[1].equals("1")) {
                            sharedDialog.setPosterVisible(true);
                            String imgUrl = (String) args[1];
                            sharedDialog.setSmallImageUrl(imgUrl);
                        }
                        if (arg0ARr.length > 2) {
                            if (arg0ARr[2].equals("1")) {
                                sharedDialog.setSharingEnabled(true);
                            }
                        }
                    }
                }
            }
            sharedDialog.setShareTitle(title);
        }
        if (shareInfo != null) {
            // This runs after the args flags, so a shareInfo whose poster is null hides the poster
            // even when "1-1" made it visible. With no shareInfo, as on the refetch path, the flag
            // alone decides.
            if (shareInfo.getPoster() == null) {
                sharedDialog.setPosterVisible(false);
            } else {
                sharedDialog.setPosterVisible(true);
                sharedDialog.setShareInfo(shareInfo.getPoster());
            }
        }
        // face passes through getImageUrl and content through stripMarkup before use; the link is
        // used as given.
        sharedDialog.setPosterUrl(AppHelper.getImageUrl(face));
        sharedDialog.setLink(link);
        sharedDialog.setWebUrl(AppUtils.stripMarkup(content));
        sharedDialog.show(getSupportFragmentManager(), "share_dialog");
        return sharedDialog;
    }

    protected void openSchemeHomeActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, getLoginActivityName());
        // REORDER_TO_FRONT brings an existing instance of that activity forward instead of
        // stacking a new one. The name comes from getLoginActivityName, which subclasses can
        // override.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Returns the home activity name from AppHelper. finish reaches it through
     * openSchemeHomeActivity after a screen opened by push or deep link.
     */
    protected String getLoginActivityName() {
        return AppHelper.getHomeActivityName();
    }


    private void handlePushNotificationIntent() {
        try {
            // The payload is taken first from the intent's data URI string, then from the
            // JMessageExtra extra. With neither, the method returns without changing the intent.
            final Uri data = getIntent().getData();
            String msgBodyStr = null;
            if ((data != null)) {
                msgBodyStr = getIntent().getData().toString();
            }
            if (TextUtils.isEmpty(msgBodyStr)) {
                if ((getIntent().getExtras() != null)) {
                    msgBodyStr = getIntent().getExtras().getString("JMessageExtra");
                }
            }
            if (TextUtils.isEmpty(msgBodyStr)) {
                return;
            }
            final JSONObject msgBody = new JSONObject(msgBodyStr);
            // The payload must be JSON holding msg_id. getString throws when the key is missing,
            // the catch below prints it, and nothing else is read.
            String msgId = msgBody.getString("msg_id");
            if (TextUtils.isEmpty(msgId)) {
                return;
            }
            // Reports the open to JPush. rom_type is read as an int and narrowed to a byte, and a
            // missing rom_type also ends in the catch.
            JPushInterface.reportNotificationOpened(this,
                    msgId, (byte) msgBody.getInt("rom_type"));
            String nextExtra = "n_extras";
            // optString returns an empty string when n_extras is absent, so such a payload adds no
            // extras and no open_scheme mark.
            String n_extras = msgBody.optString(nextExtra);
            if (!StringUtils2.isEmpty(n_extras)) {
                final JSONObject extras = new JSONObject(n_extras);
                Iterator<String> keys = extras.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = extras.getString(key);
                    String pTag = "p_";
                    // The key is cut after the first p_ found anywhere in it: p_id becomes id,
                    // xp_type becomes type, and a key without p_ is kept whole.
                    int pIndex = key.indexOf(pTag);
                    String newKey;
                    if (pIndex >= 0) {
                        newKey = key.substring(pIndex + pTag.length());
                    } else {
                        newKey = key;
                    }
                    // Empty values are skipped. Values accepted by AppHelper.isNumber go in as
                    // Integer extras, so getIntExtra can read them, and the rest go in as Strings.
                    // If isNumber accepts a value outside the int range, Integer.valueOf throws
                    // and the catch ends the loop, leaving later keys unset.
                    if (!StringUtils2.isEmpty(value)) {
                        boolean isNumber = AppHelper.isNumber(value);
                        if (isNumber) {
                            getIntent().putExtra(newKey, Integer.valueOf(value));
                        } else {
                            getIntent().putExtra(newKey, value);
                        }
                    }

                }
                getIntent().putExtra("open_scheme", true); //标记由scheme打开：finish() 时据此回到首页

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSchemeIntent() {
        // Push extras are applied first, so query parameters of a deep-link URI below overwrite
        // push keys of the same name.
        handlePushNotificationIntent();
        try {
            // getQueryParameter throws for a non-hierarchical URI. The empty catch turns that, and
            // any parse error, into a silent no-op, so onCreate carries on.
            final Uri data = getIntent().getData();
            if (data != null) {
                // id and type keep their kind: numeric text becomes an Integer extra, anything
                // else a String.
                String id = data.getQueryParameter("id");
                String idRel = "p_id";
                String p_id = data.getQueryParameter(idRel);
                String type = data.getQueryParameter("type");
                if (!StringUtils2.isEmpty(id)) {
                    if (AppHelper.isNumber(id)) {
                        getIntent().putExtra("id", Integer.valueOf(id));
                    } else {
                        getIntent().putExtra("id", id);
                    }
                }
                // p_id is stored only when numeric; other values are dropped.
                if (!StringUtils2.isEmpty(p_id)) {
                    if (AppHelper.isNumber(p_id)) {
                        getIntent().putExtra(idRel, Integer.valueOf(p_id));
                    }
                }
                if (!StringUtils2.isEmpty(type)) {
                    boolean isNumber = AppHelper.isNumber(type);
                    if (isNumber) {
                        getIntent().putExtra("type", Integer.valueOf(type));
                    } else {
                        getIntent().putExtra("type", type);
                    }
                }
                // Only a URI carrying id is marked as opened by scheme, so only those screens
                // restart the home activity from finish.
                if (!StringUtils2.isEmpty(id)) {
                    getIntent().putExtra("open_scheme", true); //标记由scheme打开：finish() 时据此回到首页
                }
            }
        } catch (Exception e) {
        }
    }

    protected HashMap<String, String> buildShareMap(String logo, String description, String title, String link, boolean showComment, boolean hideRefresh, Object... args) {
        // The keys title, face, url and content are the ones createShareDialog reads back.
        HashMap<String, String> infos = new HashMap<>();
        infos.put("title", title);
        infos.put("face", logo);
        infos.put("url", link);
        infos.put("content", description);
        // The fallback applies only when all four inputs are empty. If even one is set, the rest
        // stay empty, and createShareDialog then uses its handling for an incomplete set.
        if (StringUtils2.isEmpty(logo) && StringUtils2.isEmpty(description) && StringUtils2.isEmpty(title) && StringUtils2.isEmpty(link)) {
            // The first cached AppUpdateInfo row is used; each save in this class deletes the old
            // rows first.
            List list = ThisAppApplication.getDatabase().findAll(AppUpdateInfo.class);
            AppUpdateInfo appUpdateInfo;
            if (list != null && list.size() > 0) {
                appUpdateInfo = (AppUpdateInfo) list.get(0);
            } else {
                appUpdateInfo = null;
            }
            // With no cache, the config is fetched and the dialog is built when it arrives;
            // returning null tells createShareDialog to stop.
            if (appUpdateInfo == null) {
                requestShareAndShow(logo, description, title, link, showComment, hideRefresh, args);
                return null;
            }
            if (StringUtils2.isEmpty(logo)) {
                infos.put("face", appUpdateInfo.getLogo());
            }
            if (StringUtils2.isEmpty(description)) {
                infos.put("content", appUpdateInfo.getDescription());
            }
            if (StringUtils2.isEmpty(title)) {
                infos.put("title", appUpdateInfo.getAppName());
            }
            if (StringUtils2.isEmpty(link)) {
                infos.put("url", appUpdateInfo.getShareLink());
            }
        }
        return infos;
    }

    /**
     * Fetches the same version record as requestShareInfo, but instead of running an update check
     * it stores the record and then builds the share dialog.
     */
    public void requestShareAndShow(String logo, String description, String title, String link, boolean showComment, boolean hideRefresh, Object... args) {
        RxHttp.get(ApiUrls.versionPath + AppHelper.getAppCode())
                .toObservableResponse(AppUpdateInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(updateInfo ->
                                onShareAndShow(logo, description, title, link, showComment, hideRefresh, args,
                                        updateInfo),
                        throwable -> showError(throwable));
    }

    private void onShareAndShow(String logo, String description, String title, String link, boolean showComment, boolean hideRefresh, Object[] args, AppUpdateInfo updateInfo) throws Throwable {
        AppUpdater appUpdater = new AppUpdater();
        // A link ending in #new has those four characters cut off, so app#new becomes app, and the
        // updater is set to open in the browser.
        if (!StringUtils2.isEmpty(updateInfo.getLink()) && updateInfo.getLink().endsWith("#new")) {
            String uLink = updateInfo.getLink();
            updateInfo.setLink(uLink.substring(0, uLink.length() - 4));
            appUpdater.setOpenInBrowser(true);
        }
        UserManager.getInstance().setCustomMenus(updateInfo.getCustomMenus());
        // The record is saved before createShareDialog runs, so buildShareMap finds it and does
        // not start another fetch.
        ThisAppApplication.getDatabase().deleteAll(AppUpdateInfo.class);
        ThisAppApplication.getDatabase().save(updateInfo);
        // shareInfo is null here, so the poster settings that come from a ShareInfo are skipped.
        createShareDialog(null, logo, description, title, link, showComment, hideRefresh, args);
    }

    protected void initToolbar() {
        // Searches whatever content view exists at the time of the call. When this runs from
        // onCreate, a layout the subclass sets afterwards is not searched, so a subclass whose
        // layout holds R.id.toolbar can call this again after setContentView.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    /** Colours the toolbar, when the layout has one; full-screen players make it transparent. */
    protected void setToolbarBackgroundColor(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    private void clearStatusBarPadding() {
    }

    public Widget.Builder getWidgetConfig() {
        // The original skin gets the dark album widget with the night colour, and other skins get
        // the light one with white bars. This matches showPermissionTips, which picks the night
        // layout for the original skin.
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            return Widget.newDarkBuilder(this)
                    .statusBarColor(getResources().getColor(R.color.night_color_white_191919))
                    .toolBarColor(getResources().getColor(R.color.night_color_white_191919));
        } else {
            return Widget.newLightBuilder(this)
                    .statusBarColor(getResources().getColor(R.color.color_white))
                    .toolBarColor(getResources().getColor(R.color.color_white));
        }
    }

    public void openLoginActivity() {
        Intent intent = new Intent();
        // The target is named by a string, so the compiler does not check it; if no activity with
        // that name is declared, startActivity throws ActivityNotFoundException.
        intent.setClassName(this, "com.app.ui.activity.user.WmjxUserLoginMainActivity");
        startIntent(intent);
    }

    /**
     * Network failures that are shown to the user pass through here to the shared handler.
     */
    public void showError(Throwable e) {
        KtUtilsKt.handleHttpError(this, e);
    }

    public void handleErrorBody(byte[] body) {
        try {
            // The body is decoded with the platform default charset, which is UTF-8 on Android.
            // Malformed JSON is swallowed by the catch, so no toast appears.
            String bodyJson = new String(body);
            ResultBean result = ThisAppApplication.getGson().fromJson(bodyJson, ResultBean.class);
            if (result != null) {
                // A non-null validator list takes precedence over message. onValidatorError runs
                // even for an empty list, and only the first item's msg is toasted.
                if (result.getValidator() != null) {
                    onValidatorError(result);
                    if (result.getValidator().size() > 0 && result.getValidator().get(0) != null) {
                        ToastHelper.getInstance().show(result.getValidator().get(0).getMsg());
                    }
                } else if (!StringUtils2.isEmpty(result.getMessage())) {
                    ToastHelper.getInstance().show(result.getMessage());
                }
            }
        } catch (Exception e) {
        }
    }

    public void onValidatorError(ResultBean result) {
    }

    public void showProgressDialog() {
        // Built once and reused until dismissProgressDialog drops it; it is cancelable, so back
        // closes it.
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.request_dialog);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
        // Calling show again while the dialog is up does nothing.
        if (progressDialog.isShowing()) {
        } else {
            progressDialog.show();
        }
    }

    public void showProgressDialogWithMessage(String message) {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.request_dialog);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
        if (progressDialog.isShowing()) {
        } else {
            // The message is applied only when the dialog is not already showing, so a visible
            // dialog keeps its old text.
            if (!StringUtils2.isEmpty(message)) {
                TextView loadingMsg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                loadingMsg.setVisibility(View.VISIBLE);
                loadingMsg.setText(message);
            }
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        try {
            // Returning here still runs the finally block. The dialog is dismissed before the
            // reference is dropped, and the next show builds a new dialog. Exceptions thrown by
            // dismiss are swallowed.
            if (isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        } finally {
            progressDialog = null;
        }
    }

    /**
     * Hides the reusable banner, clears permissionRequesting, then hides and drops the banner of
     * showPermissionTipsFor.
     */
    public void dismissPermissionDialogs() {
        if (permissionTipsDialog != null) permissionTipsDialog.hide();
        permissionRequesting = false;
        dismissPermissionTips();
    }

    protected void dismissCommentDialog() {
        if (commentDialog != null) commentDialog.dismiss();
    }

    /**
     * Returns true as soon as one permission's rationale check is false, and false only when every
     * check is true or the array is empty. A permission never asked before has no rationale yet,
     * so [CAMERA] on first use yields true.
     */
    protected boolean shouldShowPermissionRationale(String... permissions) {
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            if (!shouldShow) {
                return true;
            }
        }
        return false;
    }

    public void loginByThirdParty(String name) {
        // An unknown platform name returns before anything is shown.
        Platform platform = ShareSDK.getPlatform(name);
        if (platform == null) {
            return;
        }
        LoadingDialogHelper.show(this, "正在调用第三方登录，请稍候!");
        // Hands ShareSDK this activity for its authorisation flow.
        ShareSDK.setActivity(AppBaseActivity.this);
        //如果授权，则先取消授权
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LoadingDialogHelper.dismiss();
                //获取登录信息（第三方对象的名字、openID、token）
                if (platform == null) return;
                // The platform's stored credentials supply the token and user id for the login
                // request.
                PlatformDb db = platform.getDb();
                if (db != null) {
                    String token = db.getToken();//获取授权token
                    String userId = db.getUserId();//获取用户ID
                    LoginRequest loginRequest = new LoginRequest();
                    String nameStr = db.getPlatformNname();
                    // Three platform names map to types 0, 1 and 2, and any other name leaves the
                    // LoginRequest default. getPlatformNname must not return null here.
                    if (nameStr.equals("QQ")) {
                        loginRequest.setType(0);
                    } else if (nameStr.equals("Wechat")) {
                        loginRequest.setType(1);
                    } else if (nameStr.equals("SinaWeibo")) {
                        loginRequest.setType(2);
                    }
                    // getExpiresTime() is divided by 1000 before it is narrowed to int, so
                    // 7200000 gives 7200.
                    loginRequest.setExpires((int) (db.getExpiresTime() / 1000));
                    loginRequest.setOpenID(userId);
                    loginRequest.setToken(token);
                    loginOAuth(loginRequest);
                }
                // The local authorisation is removed again once the request is built, so the next
                // call starts a fresh authorisation.
                platform.removeAccount(true);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LoadingDialogHelper.dismiss();
                // Only the missing-client error gets a message; other failures just close the
                // loading dialog.
                if (throwable != null) {
                    if (throwable instanceof WechatClientNotExistException) {
                        ToastHelper.getInstance().show("未安装微信！");
                    }
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LoadingDialogHelper.dismiss();
            }
        });
        // showUser with null starts authorisation, and the outcome arrives through the listener
        // set above.
        platform.showUser(null);
    }

    protected void showCommentDialog(String hint) {
        // Created once and kept; later calls only change the reply hint before showing it again.
        if (commentDialog == null) {
            commentDialog = CommentDialog.create(getSupportFragmentManager())
                    .setLayoutRes(R.layout.melnefen_comment_dialog_layout)
                    .setSendListener(new CommentDialog.OnCommentSendListener() {
                        @Override
                        public void onSend(String text) {
                            onCommentSent(text);
                        }
                    })
                    .setDimAmount(0.1f)
                    .setCancelOutside(false)
                    .setDialogTag("comment");
        }
        commentDialog.setReplyHint(hint);
        commentDialog.showWithCountdown();
    }

    public void handleAuthCode(ApiResult result) {
        if (result != null) {
            // Each of the three codes opens a different step. Every other code, including unknown
            // ones, opens login and clears the stored user, so callers should pass only results
            // that need one of these actions.
            switch (result.getCode()) {
                case 102:
                    startActivityByClass(VolunteerBindingActivity.class);
                    break;
                case 103:
                    showRealNameAuthDialog();
                    break;
                case 104:
                    showCodeVerificationDialog();
                    break;
                default:
                    openLoginActivity();
                    UserManager.getInstance().clearUser();
                    break;
            }
        }
    }

    public void onAuthCodeHandled(ApiResult result) {
    }

    /**
     * 验证码展示。
     */
    private void showCodeVerificationDialog() {
        if (codeVerificationDialog == null) {
            // The captcha type value is turned into a String and parsed back to an int, so its
            // text form must be a plain integer.
            int typeCode = Integer.valueOf(String.valueOf(CaptchaType.CLICK.getValue()));
            codeVerificationDialog = new ICodeVerificationDialog();
            codeVerificationDialog.setTypeCode(typeCode);
            codeVerificationDialog.setListener(this);
        }
        codeVerificationDialog.show(getSupportFragmentManager(), "icode");
    }

    private void showRealNameAuthDialog() {
        // Showing a dialog on a finishing activity can fail for lack of a window, so nothing is
        // shown then.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("该操作需要实名认证，请前往认证！");
        // The negative button carries the confirm label and opens the phone-binding screen; the
        // positive button carries cancel and only closes.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivityByClass(UserBindingTelActivity.class);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    public void openIntegralMall() {
        // Asks the server whether the mall is open, stores the answer, then opens the mall or a
        // coming-soon dialog. A null config does nothing.
        RxHttp.get(ApiUrls.mallPath + "open")
                .toObservableResponse(OpenConfig.class)
                .to(RxLife.toMain(this))
                .subscribe(openConfig -> onMallOpenLoaded(openConfig),
                        throwable -> showError(throwable));
    }

    private void onMallOpenLoaded(OpenConfig openConfig) throws Throwable {
        if (openConfig == null) {
            return;
        }
        UserManager.getInstance().setIntegralMallOpen(openConfig.isOpen());
        showIntegralMall();
    }

    private void showIntegralMall() {
        // Reads the flag just stored by onMallOpenLoaded.
        if (UserManager.getInstance().isIntegralMallOpen()) {
            startActivityByClass(IntegalMallMainActivity.class);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setMessage("敬请期待！");
        builder.setNegativeButton("确定", (dialog, which) -> {
        });
        builder.create().show();
    }

    public void unfollowUser(int id) {
        DbQuery<FollowRecord> dbQuery = new DbQuery<>(FollowRecord.class)
                .whereEquals("id", id);
        List k = ThisAppApplication.getDatabase().query(dbQuery);
        // The DELETE is sent only when a local FollowRecord with this id exists; otherwise nothing
        // happens.
        if (k != null && k.size() > 0) {
            RxHttp.deleteJson(ApiUrls.usersPath + "/" + id + "/follows")
                    .toObservableResponse(String.class)
                    .to(RxLife.toMain(this))
                    .subscribe(body -> deleteFollowRecord(id, body),
                            throwable -> onUnfollowError(throwable));
        }
    }

    private void onUnfollowError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    /**
     * On success the local row is removed too; the response body is not read.
     */
    private static void deleteFollowRecord(int id, String body) throws Throwable {
        ThisAppApplication.getDatabase().delete(new QueryBuilder(FollowRecord.class)
                .whereEquals("id", id));
    }

    public void loadCommentList(CollectItem collectItem) {
        // retry(2) resubscribes up to twice, so a failing call is tried three times before the
        // error is dropped silently.
        RxHttp.postJson(ApiUrls.statsUrl)
                .addAll(JsonUtils.toJson(collectItem))
                .toObservableResponse(CommentCountInfo.class)
                .retry(2L)
                .to(RxLife.toMain(this))
                .subscribe(info -> handleCommentList(info),
                        throwable -> {
                        });
    }

    private void handleCommentList(CommentCountInfo info) throws Throwable {
        onCommentListLoaded(info);
    }

    protected void onCommentListLoaded(CommentCountInfo info) {
    }

    public void praiseOrComment(int id, String type) {
        // Logged-out users and non-positive ids are ignored.
        if (!UserManager.getInstance().isLoggedIn()) return;
        if (id <= 0) return;
        // integralPath is used as a format string taking type, then id.
        RxHttp.postJson(String.format(ApiUrls.integralPath, type, id))
                .toObservableResponse(SignResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(signResponse -> showSignMessage(signResponse),
                        throwable -> {
                        });
    }

    private static void showSignMessage(SignResponse response) throws Throwable {
        if (response != null) {
            ToastHelper.getInstance().show(response.getMessage());
        }
    }

    private void onCommentSubmitted(Draft draft, Comment comment) throws Throwable {
        ToastHelper.getInstance().show("提交成功。");
        dismissCommentDialog();
        // The event carrying the draft is posted only when the server returned a comment; the
        // toast and dismiss happen either way.
        if (comment == null) {
            return;
        }
        EventBus.getDefault().post(new PhotoItem()
                .setPosition(9003)
                .setData(draft));
    }

    /**
     * Re-enables the send button that submitComment disabled, so the user can send again.
     */
    private void onCommentSubmitError(Throwable throwable) throws Throwable {
        if (commentDialog != null) {
            commentDialog.setSendEnabled(true);
        }
        showError(throwable);
    }

    public void openFreelyMain(Intent intent) {
        startActivityWithIntent(intent, FreelyUserMainActivity.class);
    }

    /**
     * Reads the nick from the local cache filled by loadRemarks. Returns null when logged out or
     * when no remark targets this id.
     */
    public String getUserNick(int id) {
        if (!UserManager.getInstance().isLoggedIn()) {
            return null;
        }
        DbQuery<UserRemark> query = new DbQuery<>(UserRemark.class)
                .whereEquals("target", id);
        List list = ThisAppApplication.getDatabase().query(query);
        if (list != null && list.size() > 0) {
            return ((UserRemark) list.get(0)).getNick();
        }
        return null;
    }

    protected void loadRemarks() {
        // Logging out wipes the cached remarks, so getUserNick returns null afterwards.
        if (!UserManager.getInstance().isLoggedIn()) {
            ThisAppApplication.getDatabase()
                    .deleteAll(UserRemark.class);
            return;
        }
        RxHttp.get(ApiUrls.usersPath + "/remarks")
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(body -> onRemarksLoaded(body),
                        throwable -> {
                        });
    }

    private void onRemarksLoaded(String body) throws Throwable {
        // The cached list is replaced wholesale with the server's list.
        List remarks = JsonUtils.fromJsonList(body, UserRemark[].class);
        ThisAppApplication.getDatabase().deleteAll(UserRemark.class);
        ThisAppApplication.getDatabase().saveAll(remarks);
        // The event carries the intent's id extra. getIntExtra gives 0 when id is missing or was
        // stored as a String, which handleSchemeIntent does for non-numeric ids.
        EventBus.getDefault().post(new PhotoItem()
                .setPosition(9077)
                .setData(getIntent().getIntExtra("id", 0)));
    }

    protected void removeDuplicateItems(SuperBaseAdapter adapter, List destaList) {
        List currentList = adapter.data;
        if (currentList == null) {
            return;
        }
        int currListSize = currentList.size();
        if (currListSize <= 0) {
            return;
        }
        // Only the last 20 adapter items are compared: with 50 items the window covers indices 30
        // to 49, and with 12 items it starts at 0.
        int start = currListSize - 20;
        if (start < 0) start = 0;
        currentList = adapter.data.subList(start, currListSize);
        for (int i = 0; i < destaList.size(); i++) {
            // Matches by equals and removes from destaList in place, so that list must be mutable.
            // i-- rechecks the element that shifted into the freed slot, so [a, b, c] with b in
            // the window becomes [a, c].
            if (currentList.contains(destaList.get(i))) {
                destaList.remove(i);
                i--;
            }
        }
    }

    /**
     * Forwards to the submitUsage hook, whose default is empty.
     */
    protected void requestSubmit() {
        submitUsage();
    }

    protected void submitUsage() {
    }

    public void checkLoginAndOpen() {
        if (!UserManager.getInstance().isLoggedIn()) {
            openLoginActivity();
        } else {
            // User type 1 goes straight to the user's own page; other types first check the
            // headline application.
            if (UserManager.getInstance().getUserType() != 1) {
                requestHeadlineApply();
            } else {
                Intent intent = new Intent();
                intent.putExtra("id", UserManager.getInstance().getUserId());
                startActivityWithIntent(intent, FreelyUserMainActivity.class);
            }
        }
    }

    private void requestHeadlineApply() {
        // A relative path, resolved against the base URL configured for RxHttp.
        String url = "/topics/apply";
        RxHttpNoBodyParam param = RxHttp.get(url);
        // ONLY_NETWORK bypasses the cache so the status is current. Like the other requests this
        // one uses RxLife.toMain, so the callbacks run on the main thread.
        param.setCacheMode(CacheMode.ONLY_NETWORK);
        param.toObservableResponse(Registration.class)
                .to(RxLife.toMain(this))
                .subscribe(registration -> onHeadlineStatus(registration),
                        throwable -> onHeadlineApplyError(throwable));
    }

    private void onHeadlineApplyError(Throwable throwable) throws Throwable {
        // A 404 opens the apply screen; other errors are shown.
        if (throwable instanceof HttpStatusCodeException && ((HttpStatusCodeException) throwable).getStatusCode() == 404) {
            startActivityByClass(MelnefenHeadlineApplyActivity.class);
        } else {
            showError(throwable);
        }
    }

    private void onHeadlineStatus(Registration registration) throws Throwable {
        if (registration == null) {
            return;
        }
        Examinee examinee = registration.getExaminee();
        if (examinee == null) {
            return;
        }
        // Status 0 shows the waiting message with select type 1, and -1 shows the examinee remark
        // with select type 0. Status 1 opens the user's page, and any other status does nothing.
        if (examinee.getStatus() == 0) {
            showHeadlineDialog(registration, "您的申请正在审核中，请耐心等待！", 1);
        } else {
            if (examinee.getStatus() == -1) {
                showHeadlineDialog(registration, registration.getExaminee().getRemark(), 0);
            } else {
                if (examinee.getStatus() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("id", UserManager.getInstance().getUserId());
                    startActivityWithIntent(intent, FreelyUserMainActivity.class);
                }
            }
        }
    }

    private void showHeadlineDialog(Registration registration, String specialTips, int selectType) {
        UserHeadLineDialog dialog = new UserHeadLineDialog();
        dialog.setCallback(new UserHeadLineDialog.HeadLineSelectListener() {
            @Override
            public void onTypeSelected(int type) {
                // Choosing type 0 reopens the apply screen with the registration as _data and type
                // 1.
                if (type == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("_data", registration);
                    intent.putExtra("type", 1);
                    startActivityWithIntent(intent, MelnefenHeadlineApplyActivity.class);
                }
            }
        });
        dialog.showDialog(getSupportFragmentManager(), "headline", selectType, specialTips);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Matched by unsubscribeSwitchThemeSkin in onDestroy.
        ThemeSkinManager.getInstance().getSkinService().subscribeSwitchThemeSkin(this);
        // The intent is rewritten before the subclass's own onCreate continues, so it can read id,
        // type and the push keys as ordinary extras.
        handleSchemeIntent();
        // The bar style and the beforeSetContent hook run before super.onCreate, so nightMode and
        // fullScreen must already hold their values.
        setStatusBarStyle();
        beforeSetContent();
        applyNightStatusBar();
        super.onCreate(savedInstanceState);
        initToolbar();
        // Applied once here, then again on each system brightness change through the observer
        // below.
        updateScreenBrightness();

        //使用ContentObserver监听系统亮度设置的变化
        screenBrightnessObserver = new ScreenBrightnessObserver(new Handler());
        screenBrightnessObserver.setCallback(() -> {
            updateScreenBrightness();
        });
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        // The observer's handler was created on the main thread, so changes are delivered there;
        // true also reports changes to URIs below this one.
        getContentResolver().registerContentObserver(uri, true, screenBrightnessObserver);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void beforeSetContent() {
    }

    /**
     * Every Integer posted on the bus reaches this method on a background thread. The work is
     * handed to ThreadUtils.runOnUiThread instead of running here.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(Integer status) {
        ThreadUtils.runOnUiThread(() -> {
            applyStatusBarMode(status);
        });
    }

    private void applyStatusBarMode(Integer status) {
        // Status 1 clears the root content's bottom padding when no pad view is set. Status 2
        // restores the stored padding only when a pad view is set and the value is positive. Other
        // values change nothing but are still forwarded.
        if (status == 1) {
            if (statusBarPadView != null) {
                clearStatusBarPadding();
            } else {
                // The first child of android.R.id.content is the subclass's layout root, and it
                // must exist.
                ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                View ll = rootView.getChildAt(0);
                ll.setPadding(ll.getPaddingLeft(), ll.getPaddingTop(), ll.getPaddingRight(), 0);
            }
        } else if (status == 2) {
            if (statusBarPadView != null && statusBarPadding > 0) {
                setStatusBarPaddingValue(statusBarPadView, statusBarPadding);
            }
        }
        // The status is passed on wrapped in a PhotoItem rather than as an Integer, so it does not
        // come back into onEventAsync.
        EventBus.getDefault().post(new PhotoItem()
                .setPosition(9091)
                .setData(status));
    }

    public void showState(int status) {
    }

    /** Told of a switch between the day and the night skin. */
    public void onThemeChanged(boolean changed) {
    }

    /**
     * Only the padding is stored; the view argument is not kept.
     */
    protected void setStatusBarPaddingValue(View statusBarPadView, int statusBarPadding) {
        this.statusBarPadding = statusBarPadding;
    }

    protected void setTitleDelayed(String title) {
        // Runs 350 ms later on the main looper. finish removes pending posts, so a title scheduled
        // just before finishing is never set.
        mainHandler.postDelayed(() -> {
            setTitleText(title);
        }, 350L);
    }

    private void setTitleText(String title) {
        // The layout must contain app_title_txt_id, or findViewById returns null and setText
        // throws.
        TextView textView = (TextView) findViewById(R.id.app_title_txt_id);
        textView.setText(title);
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens after super.onDestroy; the observer is null only if onCreate did
        // not get that far.
        super.onDestroy();
        ThemeSkinManager.getInstance().getSkinService().unsubscribeSwitchThemeSkin(this);
        // Releases the shared one-click-login helper whenever any activity built on this class is
        // destroyed.
        OneClickLoginHelper.release();
        if (screenBrightnessObserver != null) {
            getContentResolver().unregisterContentObserver(screenBrightnessObserver);
        }
    }

    /**
     * Adds the slide-left transition after starting; startIntent and startActivityWithIntent start
     * without it.
     */
    public void startActivityByClass(Class<?> clz) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        startActivity(intent);
        ActivityTransitions.overrideSlideLeft(this);
    }

    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * Sets the component on the caller's intent, replacing any class set on it before.
     */
    public void startActivityWithIntent(Intent intent, Class<?> clz) {
        intent.setClass(this, clz);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // Runs before super.finish: when AppActivityStack reports no activities and this screen
        // was opened by push or deep link, the activity named by getLoginActivityName is started.
        if (!AppActivityStack.getInstance().hasActivities() && getIntent().getBooleanExtra("open_scheme", false)) {
            openSchemeHomeActivity();
        }
        // Pending delayed titles are dropped and the handler cleared.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.finish();
        // Replaces the default exit animation with a slide out to the right.
        overridePendingTransition(0, R.anim.push_right_out);
    }

    protected void onPermissionRefused() {
    }

    /**
     * 请求读写和相机权限
     */
    public void requestCameraPermissions() {
        String[] perms = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        // When everything is already granted, success is reported at once with a null group and no
        // banner is shown.
        if (XXPermissions.isGranted(this, perms)) {
            onPermissionResult(null, true);
        } else {
            showPermissionTips(Arrays.asList(perms));
            // The banner explains the request while the system prompt is up; the request covers
            // the storage group and the camera.
            XXPermissions.with(this)
                    .permission(Permission.Group.STORAGE)
                    .permission(Manifest.permission.CAMERA)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never means the user chose not to be asked again: the settings
                            // dialog is shown and no result is sent yet. A plain denial sends
                            // false with an empty group.
                            if (never) {
                                showPermissionDeniedTips(permissions);
                            } else {
                                AppBaseActivity.this.onPermissionResult("", false);
                                AppBaseActivity.this.dismissPermissionDialogs();
                            }
                        }

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            dismissPermissionDialogs();
                            // A partial grant sends no result from here.
                            if (all) {
                                onPermissionResult(null, true);
                            }
                        }
                    });
        }
    }

    public void requestPermissionsWithCallback(Activity activity, PermissionResultListener listener, String... permsList) {
        // Same flow as requestCameraPermissions, but the check, banner and request use the given
        // activity. The result goes to listener with the permissions array from the callback.
        if (XXPermissions.isGranted(activity, permsList)) {
            listener.onPermissionResult(permsList, true);
        } else {
            showPermissionTipsFor(CollectionUtils.mergeArrays(new String[][]{permsList}), activity);
            XXPermissions.with(activity)
                    .permission(permsList)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                showPermissionDeniedTips(permissions);
                            } else {
                                listener.onPermissionResult(permissions.toArray(new String[0]), false);
                                AppBaseActivity.this.dismissPermissionDialogs();
                            }
                        }

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            AppBaseActivity.this.dismissPermissionDialogs();
                            if (all) {
                                listener.onPermissionResult(permissions.toArray(new String[0]), true);
                            }
                        }
                    });
        }
    }

    /**
     * @see #showPermissionDeniedTips(List)
     */
    private void showPermissionRationale(String permissionList) {
        // Marks a permission flow as open; dismissPermissionDialogs clears the mark whichever
        // button is pressed.
        permissionRequesting = true;
        // Confirm opens the app settings page and cancel calls onPermissionRefused; both then
        // dismiss the banners.
        KtUtilsKt.showAlertDialog(this, "权限申请",
                String.format("在设置 - 应用 - %s - 权限中开启%s权限，以正常使用相关功能", AppHelper.getAppName(), permissionList),
                this::onPermissionDenied,
                this::onPermissionSettingsCancel,
                "确定",
                "取消");
    }

    /**
     * Returns null for the Kotlin Unit that the dialog helper's callbacks expect.
     */
    private Unit onPermissionSettingsCancel() {
        onPermissionRefused();
        dismissPermissionDialogs();
        return null;
    }

    /**
     * Runs for the confirm button and opens the app's system settings page before the banners are
     * dismissed.
     */
    private Unit onPermissionDenied() {
        CollectionUtils.openAppSettings(this);
        dismissPermissionDialogs();
        return null;
    }

    /**
     * The negative button, labelled to go and authorise, opens the XXPermissions settings page for
     * the given permissions; the other button only closes.
     */
    public void showPermissionSettingsDialog(String permissionName, String... permissions) {
        new android.app.AlertDialog.Builder(this)
                .setMessage(String.format("没有%s权限，去设置里面授权吧！", permissionName))
                .setTitle("提示")
                .setNegativeButton("去授权", (dialog, which) -> openPermissionSettings(permissions))
                .setPositiveButton("取消", (dialog, which) -> {
                })
                .create()
                .show();
    }

    private void openPermissionSettings(String[] permissions) {
        XXPermissions.startPermissionActivity(this, permissions);
    }

    public void dismissPermissionTips() {
        if (permissionTipsDialogAlt != null) permissionTipsDialogAlt.hide();
        permissionTipsDialogAlt = null;
    }

    public void showPermissionDeniedTips(List<String> permissionsList) {
        StringBuffer permNames = new StringBuffer();
        List<String> permissionNameList = PermissionMessages.buildPermissionNames(this, permissionsList, false);
        // An empty list of names returns without dismissing any banner.
        if (permissionNameList.isEmpty()) return;
        // Names are joined with commas and no spaces, so two names read a,b.
        for (int i = 0; i < permissionNameList.size(); i++) {
            permNames.append(permissionNameList.get(i));
            if (i < permissionNameList.size() - 1) {
                permNames.append(",");
            }
        }
        String permNamesStr = permNames.toString();
        if (!StringUtils2.isEmpty(permNamesStr)) {
            showPermissionRationale(permNamesStr);
        } else {
            dismissPermissionDialogs();
        }
    }

    public void showPermissionTips(List<String> permissionsList) {
        List<String> permTipsList = PermissionMessages.buildPermissionRationales(permissionsList);
        // The rationale list must hold exactly a title and a remark; any other size shows no
        // banner.
        if (permTipsList.size() == 2) {
            if (permissionTipsDialog == null) {
                // The layout is chosen only when the banner is first built, so a later skin switch
                // keeps the layout it started with.
                int layoutId = ThemeSkinManager.getInstance().isOriginalSkin() ? R.layout.permission_tips_layout_night : R.layout.permission_tips_layout;
                permissionTipsDialog = new SlideBanner(this)
                        .setViewLayout(layoutId)
                        .setDuration(60000L);
            }
            TextView tipsTitle = (TextView) permissionTipsDialog.findViewInBanner(R.id.tips_title_id);
            TextView tipsRemark = (TextView) permissionTipsDialog.findViewInBanner(R.id.tips_remark_id);
            tipsTitle.setText(permTipsList.get(0));
            tipsRemark.setText(permTipsList.get(1));
            permissionTipsDialog.show();
        }
    }

    public void showPermissionTipsFor(List<String> permissionsList, Activity activity) {
        List<String> permTipsList = PermissionMessages.buildPermissionRationales(permissionsList);
        if (permTipsList.size() == 2) {
            int layoutId = ThemeSkinManager.getInstance().isOriginalSkin() ? R.layout.permission_tips_layout_night : R.layout.permission_tips_layout;
            // Each call replaces the reference with a new banner, so a banner still showing from
            // an earlier call can no longer be reached through this field.
            permissionTipsDialogAlt = new SlideBanner(activity)
                    .setViewLayout(layoutId)
                    .setDuration(60000L);
            TextView tipsTitle = (TextView) permissionTipsDialogAlt.findViewInBanner(R.id.tips_title_id);
            TextView tipsRemark = (TextView) permissionTipsDialogAlt.findViewInBanner(R.id.tips_remark_id);
            tipsTitle.setText(permTipsList.get(0));
            tipsRemark.setText(permTipsList.get(1));
            permissionTipsDialogAlt.show();
        }
    }

    public void requestPermissionGroups(String[]... groups) {
        // groups are arrays of permissions checked and requested together; mergeArrays flattens
        // them for the banner text.
        if (XXPermissions.isGranted(this, groups)) {
            onPermissionResult(null, true);
        } else {
            showPermissionTips(CollectionUtils.mergeArrays(groups));
            XXPermissions.with(this).permission(groups).request(new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if (never) {
                        showPermissionDeniedTips(permissions);
                    } else {
                        onPermissionResult("", false);
                        AppBaseActivity.this.dismissPermissionDialogs();
                    }
                }

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    AppBaseActivity.this.dismissPermissionDialogs();
                    if (all) {
                        onPermissionResult(null, true);
                    }
                }
            });
        }
    }

    public void requestPermissionPair(String[] firstGroup, String[] secondGroup) {
        boolean granted = XXPermissions.isGranted(this, firstGroup);
        boolean secondGranted = XXPermissions.isGranted(this, secondGroup);
        if (granted && secondGranted) {
            onPermissionResult(null, true);
        } else {
            // The first group is requested until it is granted, then the second. When neither is
            // granted, the first is asked for; once that succeeds, onGranted finds the second
            // missing and calls this method again, which then asks for the second.
            String[] targetGroup = granted ? secondGroup : firstGroup;
            showPermissionTips(CollectionUtils.mergeArrays(new String[][]{targetGroup}));
            XXPermissions.with(this).permission(targetGroup).request(new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if (never) {
                        showPermissionDeniedTips(permissions);
                    } else {
                        dismissPermissionDialogs();
                    }
                    // Every denial reports false, after either the settings dialog or the banner
                    // dismissal.
                    onPermissionResult("", false);
                }

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    boolean secondGranted = XXPermissions.isGranted(AppBaseActivity.this, secondGroup);
                    // Success is reported only when both groups are granted.
                    if (all && secondGranted) {
                        onPermissionResult(null, true);
                        dismissPermissionDialogs();
                    } else {
                        requestPermissionPair(firstGroup, secondGroup);
                    }
                }
            });
        }
    }

    /**
     * Receives the outcome of the request methods above: a null group and true when everything is
     * granted, an empty group and false on a denial.
     */
    protected void onPermissionResult(String group, boolean all) {
    }

    public void applyShareConfig(AppUpdateInfo updateInfo, boolean hideRefresh) {
        // Null input does nothing.
        if (updateInfo == null) {
            return;
        }
        AppUpdater appUpdater = new AppUpdater();
        // Same #new handling as onShareAndShow.
        if (!StringUtils2.isEmpty(updateInfo.getLink()) && updateInfo.getLink().endsWith("#new")) {
            String uLink = updateInfo.getLink();
            updateInfo.setLink(uLink.substring(0, uLink.length() - 4));
            appUpdater.setOpenInBrowser(true);
        }
        // The convert flag and custom menus are stored and analytics initialised before the update
        // check; the cache row is then replaced as in onShareInfoLoaded.
        UserManager.getInstance().setConvert(updateInfo.isConvert());
        ThisAppApplication.getInstance().initShuwenAnalytics();
        UserManager.getInstance().setCustomMenus(updateInfo.getCustomMenus());
        appUpdater.checkUpdate(updateInfo, hideRefresh, this);
        ThisAppApplication.getDatabase().deleteAll(AppUpdateInfo.class);
        ThisAppApplication.getDatabase().save(updateInfo);
        // The grey filter is applied only when hideRefresh is true.
        if (hideRefresh) {
            applyGreyFilter(updateInfo.getSkin_theme());
        }
    }

    public void analyticsEnterLeave(String urlId, String urlPath, boolean enterLeave) {
        // Every analytics call is gated by the build resource flag, the user's setting and a
        // non-empty id, and returns before any map is built when one fails.
        if (!getResources().getBoolean(R.bool.shuwen_analytics_open)) return;
        if (!UserManager.getInstance().isAnalyticsEnabled()) return;
        if (StringUtils2.isEmpty(urlId)) return;
        ArrayMap<String, String> arrayMap = buildAnalyticsMap(urlId, urlPath);
        String eventKey;
        // true sends the leave event and false sends comeIn.
        if (enterLeave) {
            eventKey = "leave";
        } else {
            eventKey = "comeIn";
        }
        com.shuwen.analytics.Analytics.onEvent(eventKey, arrayMap, true);
    }

    protected ArrayMap<String, String> buildAnalyticsMap(String urlId, String urlPath) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("targetId", urlId);
        arrayMap.put("url", urlPath);
        // Shared params are merged last, so a targetId or url key among them replaces the values
        // set above.
        arrayMap.putAll(KtUtilsKt.getAnalyticsParams());
        return arrayMap;
    }

    public void analyticsPraise(String urlId, String urlPath) {
        if (!getResources().getBoolean(R.bool.shuwen_analytics_open)) return;
        if (!UserManager.getInstance().isAnalyticsEnabled()) return;
        if (StringUtils2.isEmpty(urlId)) return;
        com.shuwen.analytics.Analytics.onEvent("praise", buildAnalyticsMap(urlId, urlPath), true);
    }

    public void analyticsComment(String urlId, String urlPath, String comment) {
        if (!getResources().getBoolean(R.bool.shuwen_analytics_open)) return;
        if (StringUtils2.isEmpty(urlId)) return;
        if (!UserManager.getInstance().isAnalyticsEnabled()) return;
        ArrayMap<String, String> arrayMap = buildAnalyticsMap(urlId, urlPath);
        // targetUrl repeats urlPath alongside url.
        arrayMap.put("targetUrl", urlPath);
        arrayMap.put("comment", comment);
        com.shuwen.analytics.Analytics.onEvent("comment", arrayMap, true);
    }

    public void analyticsPlayVideo(String urlId, String urlPath, String videoPath) {
        if (!getResources().getBoolean(R.bool.shuwen_analytics_open)) return;
        if (StringUtils2.isEmpty(urlId)) return;
        if (!UserManager.getInstance().isAnalyticsEnabled()) return;
        ArrayMap<String, String> arrayMap = buildAnalyticsMap(urlId, urlPath);
        arrayMap.put("videoUrl", videoPath);
        com.shuwen.analytics.Analytics.onEvent("playVideo", arrayMap, true);
    }

    public void sendPlayTtsBroadcast() {
        Intent intent = new Intent();
        intent.setAction(getPackageName() + ".PlayTtsServices.playWindowsReceiver");
        intent.putExtra("msg", 3);
        sendBroadcast(intent);
        // The playing flag is set as soon as the broadcast is sent, whether or not any receiver
        // handles it.
        UserManager.getInstance().setTtsPlaying(true);
    }

    /**
     * 封装支持字体的配置。
     */
    public void applyFontScale() {
        // Changes the font scale on this activity's resources in place. attachBaseContext calls
        // this on API 24 and below, after the base context is attached.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // 获取字体缩放因子
        config.fontScale = KtUtilsKt.getScale();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // VERSION_CODES.N is 24, so only API 25 and up build a configuration context with the
        // scale; API 24 and below update the resources after attaching.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            // 获取字体缩放因子
            Configuration config = newBase.getResources().getConfiguration();
            config.fontScale = KtUtilsKt.getScale();
            super.attachBaseContext(newBase.createConfigurationContext(config));
        } else {
            super.attachBaseContext(newBase);
            // 修改Configuration对象
            applyFontScale();
        }
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }

    @Override
    public void onThemeSkinSwitch() {
        ISwitchThemeSkinObserver.super.onThemeSkinSwitch();
    }

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        // Re-applies the bar style after a skin switch, using the helper that updateStatusBarStyle
        // uses for the original skin.
        KtUtilsKt.applyNightModeImmersionBar(this);
    }

    public boolean skipActivitiesForPrivModel(int position) {
        // Returns true for every position.
        return true;
    }

    protected void onFollowChanged(HttpMethod type) {
    }

    protected void onFollowLoaded(UserFollowState followStateEntity) {
    }

    private void onFollowResult(HttpMethod type, int id, String body) throws Throwable {
        onFollowChanged(type);
        EventBus.getDefault().post(new PhotoItem()
                .setPosition(9020)
                .setData(id)
                .setExtra(type));
        // A successful follow (POST) also lifts a local block on the user through blacklistUser;
        // an unfollow does not.
        if (type == HttpMethod.POST) {
            blacklistUser(id);
        }
    }

    private void onFollowFailed(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    public void toggleFollow(int id, HttpMethod type) {
        // Follow and unfollow use the same path with POST or DELETE; any HttpMethod other than
        // POST sends DELETE.
        BaseRxHttp rxHttp = type == HttpMethod.POST ? RxHttp.postJson(ApiUrls.usersPath + "/" + id + "/follows") : RxHttp.deleteJson(ApiUrls.usersPath + "/" + id + "/follows");
        rxHttp.toObservableResponse(String.class)
                .to(RxLife.toMain(AppBaseActivity.this))
                .subscribe(body -> onFollowResult(type, id, body),
                        throwable -> onFollowFailed(throwable));
    }

    public void blacklistUser(int id) {
        DbQuery<BlacklistEntry> query = new DbQuery<>(BlacklistEntry.class)
                .whereEquals("id", id);
        List k = ThisAppApplication.getDatabase().query(query);
        // Sends a DELETE to the black path only when a local BlacklistEntry for this id exists; on
        // success the local entry is removed too.
        if (k != null && !k.isEmpty()) {
            RxHttp.deleteJson(ApiUrls.usersPath + "/" + id + "/black")
                    .toObservableResponse(String.class)
                    .to(RxLife.toMain(this))
                    .subscribe(body -> deleteBlacklistEntry(id, body),
                            throwable -> onBlacklistError(throwable));
        }
    }

    private static void deleteBlacklistEntry(int id, String body) throws Throwable {
        ThisAppApplication.getDatabase().delete(new QueryBuilder(BlacklistEntry.class)
                .whereEquals("id", id));
    }

    private void onBlacklistError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    public void openPreview(ArrayList<String> imgList, int selectIndex) {
        Intent intent = new Intent();
        // pos is the index shown first and pic_data the image list; openPreviewLocal also adds
        // localpic.
        intent.putExtra("pos", selectIndex);
        intent.putStringArrayListExtra("pic_data", imgList);
        startActivityWithIntent(intent, MelnefenPreviewActivity.class);
    }

    public void openPreviewLocal(ArrayList<String> imgList, int selectIndex, boolean local) {
        Intent intent = new Intent();
        intent.putExtra("pos", selectIndex);
        intent.putExtra("localpic", local);
        intent.putStringArrayListExtra("pic_data", imgList);
        startActivityWithIntent(intent, MelnefenPreviewActivity.class);
    }

}
