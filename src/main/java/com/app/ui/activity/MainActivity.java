/*
 * Hosts the app's main tabbed screen: four fragment pages sit in a non-swipeable ViewPager bound
 * to a bottom tab indicator, and onPageSelected shows or hides the toolbar, search bar, share
 * button and title for each page index. On creation it starts several background requests through
 * RxHttp, bound to the activity lifecycle with RxLife: initial config, client IP, user id,
 * blacklist, and a follows → circles → subscriptions chain. Their results go into UserManager or
 * replace whole tables in the local database. The skin request decides theming: onSkinLoaded
 * either clears the skin path and applies defaults, or stores the new path and goes through
 * onPermissionResult to download a theme, and applySkin repaints toolbar, title and tab icons from
 * local resources or from SkinResourceManager. EventBus PhotoItem messages trigger refreshes, a
 * restart, brightness updates or tab switches.
 */
package com.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import user.UserManager;
import app.network.ApiUrls;
import bean.BlacklistEntry;
import app.model5.ChannelType;
import circle2.CircleMember;
import com.app.ThisAppApplication;
import com.app.bean.user.FollowRecord;
import com.app.bean.user.NavigationItem;
import com.app.bean.user.UserProfile;
import com.app.jxttmodle.activity.JxttMainActivity;
import com.app.ui.activity.broke.MelnefenBrokeActivity;
import com.app.ui.activity.channel.DragRecyclerActivity;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.activity.complaint.ComplaintReleaseActivity;
import com.app.ui.activity.headline.MelnefenHeadLineSubscribeAddMainActivity;
import com.app.ui.activity.litevideo.user.LiteSearchUserActivity;
import com.app.ui.activity.search.SearchNewsActivity;
import com.app.ui.activity.user.UserAbortUsActivity;
import com.app.ui.activity.user.UserFeedBackActivity;
import com.app.ui.activity.user.UserHeadlineFollowActivity;
import com.app.ui.activity.user.UserLoginMainActivity;
import com.app.ui.activity.volunteer.VolunteerMainActivity;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.dialog.FreelyTopicSendDialog;
import com.app.ui.fragment.fmy.FmyMainProgressWebFragment;
import com.app.ui.fragment.fmy.FmyMainUserFragment;
import com.app.ui.fragment.main.MelneFenProgessWebFragment;
import com.app.ui.fragment.tabfragment.MainNewsFragment;
import com.app.ui.fragment.tabfragment.MainUserFragment;
import com.app.ui.fragment.tabfragment.politics.MainPoliticsFragment;
import com.app.ui.fragment.tabfragment.video.MainVideoFragment;
import com.app.ui.services.PlayTtsServices;
import com.app.ui.shared.CustomSharedDialog;
import com.app.ui.view.NoScrollViewPager;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.app.ui.view.popuwindows.MainAttachListPopupView;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.yougusdk.bean.SharedEvent;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;
import com.yougu.YouGuReading;

import kotlin.Unit;

import api.ApiUrls2;

import app.model4.IpAddress;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import linkconfig.LinkConfig;

import app.dialog3.LoadingDialog;

import dialog.LoadingConfig;

import app.log3.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pager.TabPagerAdapter;

import popup.PopupItemListener;

import loading.LoadingDialogHelper;

import rxhttp.wrapper.param.RxHttp;

import skin.SkinInfo;

import skin.SkinResourceManager;

import app.ui.callback.IndexCallback;

import app.skin.theme.FestiveThemeUtils;

import app.topic.model.TopicalFollow;

import app.util2.AppActivityStack;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.ExitHelper;
import app.util2.OneClickLoginHelper;
import app.util2.PhotoItem;
import util.StringUtils2;

public class MainActivity extends BaseActivity<List<MyItemEntity>> implements ViewPager.OnPageChangeListener, IndexCallback {

    /**
     * Index of the page last reported by onPageSelected; onBackPressed also resets it to 0, and
     * onActivityResult forwards results only while it equals 1.
     */
    protected int currentPage;

    /**
     * Built from AppHelper.cacheDirPath plus a "res" segment; colorsJsonPath appends "colors.json"
     * below it, giving <cacheDirPath>/res/colors.json.
     */
    public static final String resDirPath = AppHelper.cacheDirPath + File.separator + "res";
    public static final String colorsJsonPath = resDirPath + File.separator + "colors.json";

    /**
     * Stays null until applySkin reaches its non-init branch; onPageSelected checks for null
     * before asking it for a skinned title drawable.
     */
    protected SkinResourceManager skinManager;
    /**
     * Created lazily by showSendTopicDialog and reused afterwards, so at most one topic dialog
     * instance exists per activity.
     */
    FreelyTopicSendDialog sendTopicDialog;
    /**
     * Chooses the alternate fragments, titles and toolbar rules; initFragments clears it before
     * building pages.
     */
    boolean fmyMode = false;
    /**
     * Set by finish when no TTS playback is running, cleared again in onStop.
     */
    private boolean ttsHandedOff;
    /**
     * Guard that lets startLoginFlow run once per resume; onResume clears it.
     */
    private boolean loginRequested;
    private int tabIndex;


    /**
     * Final step of startLoginFlow, run after the loading dialog is shown; asks the UserManager
     * singleton for the login state.
     */
    private void loadSession() {
        UserManager.getInstance().isLogin();
    }

    /**
     * onPermissionResult passes the stored skin path with the base URL prepended; it goes to
     * downloadThemeQuietly under the theme key "000", the same key onSkinLoaded deletes and
     * applySkin treats as no theme.
     */
    private void uploadPushToken(String imei) {

        FestiveThemeUtils.getInstance().downloadThemeQuietly("000", imei, new Continuation<Unit>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                // An empty context gives the suspend call no dispatcher or job from this side.
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(@NonNull Object result) {
                // Called once with either the value or a failure; both cases only log, so a failed
                // download leaves no trace in state.
                Logger.debug("=======");
            }
        });

    }

    /**
     * Requests the client address from defaultDomain + "/ip"; RxLife.toMain delivers on the main
     * thread and drops the subscription when the activity is destroyed.
     */
    private void fetchClientIp() {
        RxHttp.get(ApiUrls.defaultDomain + "/ip")
                .toObservableResponse(IpAddress.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onIpLoaded, this::onIpError);
    }

    private void onIpLoaded(IpAddress result) throws Throwable {
        // A null body falls back to the device's own address instead of storing nothing.
        if (result != null) {
            UserManager.getInstance().setIp(result.getIp());
        } else {
            requestNetworkInfo();
        }

    }

    /**
     * Any request failure takes the same fallback as a null body.
     */
    private void onIpError(Throwable error) throws Throwable {
        requestNetworkInfo();
    }

    private void requestNetworkInfo() {
        // The true argument asks the utility for an IPv4 address; the result is stored through
        // saveIp.
        NetworkUtils.getIPAddressAsync(true, MainActivity::saveIp);
    }

    /**
     * Static, so the callback holds no reference to the activity.
     */
    private static void saveIp(String ip) {
        UserManager.getInstance().setIp(ip);
    }

    /**
     * Reached from onRequestPermissionsResult for request code 1112.
     */
    private void startLoginFlow() {
        if (loginRequested) {
            return;
        }
        // Set before the network check, so both the login-screen path and the dialog path count as
        // the single attempt for this resume.
        loginRequested = true;
        // When the network type is not accepted, the user is sent to the login screen and no
        // loading dialog appears.
        if (!isNetworkTypeAllowed()) {
            startActivityByClass(UserLoginMainActivity.class);
            return;
        }
        // The dialog cannot be cancelled with back, but a touch outside it closes it.
        LoadingDialog.show(this, "正在处理", new LoadingConfig.Builder().setCancelable(false).setCancelOnTouchOutside(true).build());
        loadSession();
    }

    /**
     * Reads the "networkType" string from the auth helper and parses it as an int; only 1 and 3
     * return true, e.g. "3" gives true and "2" gives false. A missing key, non-numeric text or any
     * other exception is printed and yields false.
     */
    private boolean isNetworkTypeAllowed() {
        try {
            String networkType = OneClickLoginHelper.getInstance().getAuthHelper().getNetworkType(this).getString("networkType");
            int type = Integer.parseInt(networkType);
            if (type == 3 || type == 1) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_layout;
    }


    /**
     * Order matters: the pager must exist before the fragment list, adapter and tab indicator are
     * bound to it, and skin and user info are loaded only after the views they touch are in place.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupTitle();
        viewPager = (NoScrollViewPager) findView(R.id.mViewPager);
        // Swiping is turned off, so pages change only through the tab indicator or setCurrentItem
        // calls in this class.
        viewPager.setNoScroll(true);
        viewPager.addOnPageChangeListener(this);
        fragments = new ArrayList<Fragment>();
        initFragments();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 5 keeps every created page alive when switching tabs.
        viewPager.setOffscreenPageLimit(5);
        initTabIndicator();
        UserManager.getInstance().setMainLaunched(true);
        setupTopImage();
        loadSkin();
        loadUserInfo();
    }

    /**
     * Dispatches on the clicked view id. Every branch reaches super.click at the end except the
     * early returns for a missing login or a null navigation tag.
     */
    @Override
    public void click(View v) {
        int itemId = v.getId();
        if (itemId == R.id.main_serch_click_root_id) {
            startActivityByClass(SearchNewsActivity.class);
        } else if (itemId == R.id.app_main_serch_click_root_id) {
            startActivityByClass(SearchNewsActivity.class);
        } else if (itemId == R.id.main_add_channel_bt_id) {
            startActivityByClass(DragRecyclerActivity.class);
        } else if (itemId == R.id.main_bkshread_click_root_id) {
            // The type check guards the cast; the share action runs only when page 3 is a
            // MelneFenProgessWebFragment.
            if (fragments.get(3) instanceof MelneFenProgessWebFragment) {
                ((MelneFenProgessWebFragment) fragments.get(3)).scheduleShareMeta();
            }
        } else if (itemId == R.id.wz_tabtool_add_id) {
            startActivityByClass(ComplaintReleaseActivity.class);
        } else if (itemId == R.id.bbs_tabtool_add_id) {
            // Posting here needs a login; a logged-out user gets the login screen and super.click
            // is skipped.
            if (!UserManager.getInstance().isLogin()) {
                openLoginActivity();
                return;
            }
            Intent intent = new Intent();
            // The same integer extra "type" = 1 is used for the other ComplaintReleaseActivity and
            // MelnefenBrokeActivity launches in this method.
            intent.putExtra("type", 1);
            startActivityWithIntent(intent, ComplaintReleaseActivity.class);
        } else if (itemId == R.id.complaint_tabtool_add_id) {
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            startActivityWithIntent(intent, MelnefenBrokeActivity.class);
        } else if (itemId == R.id.wz_item_tabtool_add_id) {
            startActivityByClass(ComplaintReleaseActivity.class);
        } else if (itemId == R.id.bbs_item_tabtool_add_id) {
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            startActivityWithIntent(intent, ComplaintReleaseActivity.class);
        } else if (itemId == R.id.search_edit_root_id) {
            startActivityByClass(LiteSearchUserActivity.class);
        } else if (itemId == R.id.user_center_navigation_click_id) {
            // The clicked view's tag carries the NavigationItem; without a tag the click is
            // ignored.
            if (v.getTag() == null) { return; }
            NavigationItem item = (NavigationItem) v.getTag();
            String url = item.getLink();
            String flag = "Default";
            if (!url.contains("http://") && !url.contains("https://")) {
                Uri uri = Uri.parse(url);
                flag = uri.getHost();
                String path = uri.getPath().replace("/", "");
                // A host that is not a ChannelType name falls back to "Default" and keeps the full
                // original link.
                if (!ChannelType.contains(flag)) {
                    flag = "Default";
                } else if (url.startsWith("link") && AppHelper.hasViewHandler(url.replaceFirst("link", AppHelper.getMetaData("FLAVORS")))) {
                    flag = "Default";
                } else {
                    url = path;
                }
            } else {
                flag = "Web";
            }
            // valueOf throws for a name that ChannelType does not declare, and the empty catch
            // swallows it, so such links open nothing.
            try {
                ChannelType share = ChannelType.valueOf(flag);
                if (share != null) {
                    AppHelper.openByType(share.getIndex(), url, this, false);
                }
            } catch (Exception e) {
            }
        } else if (itemId == R.id.app_main_serch_click_root_id) {
            startActivityByClass(SearchNewsActivity.class);
        } else if (itemId == R.id.publisher_click_id) {
            // The three labels from main_send_popu_txts are matched by position to the three
            // icons; showSendPopup's listener maps positions 0 to 2 to actions, so this order must
            // match.
            showSendPopup(v,
                    getResources().getStringArray(R.array.main_send_popu_txts),
                    new int[]{
                            R.drawable.main_send_bbs_icon,
                            R.drawable.main_send_headline_icon,
                            R.drawable.main_send_wz_icon});
        } else if (itemId == R.id.user_center_zyzdk_click_id) {
            startActivityByClass(VolunteerMainActivity.class);
        } else if (itemId == R.id.subscribe_add_click_id) {
            startActivityByClass(MelnefenHeadLineSubscribeAddMainActivity.class);
        } else if (itemId == R.id.subscribe_my_click_id) {
            if (!UserManager.getInstance().isLogin()) {
                openLoginActivity();
                return;
            }
            Intent intent = new Intent();
            // Passes the logged-in user's id so the follow list opens for the current user.
            intent.putExtra("id", UserManager.getInstance().getUserId());
            startActivityWithIntent(intent, UserHeadlineFollowActivity.class);
        } else if (itemId == R.id.user_center_yjfk_click_id) {
            startActivityByClass(UserFeedBackActivity.class);
        } else if (itemId == R.id.user_center_abort_click_id) {
            Intent intent = new Intent();
            // Here "type" is the string "AboutUs", unlike the integer type extras used in the
            // other branches.
            intent.putExtra("type", "AboutUs");
            startActivityWithIntent(intent, UserAbortUsActivity.class);
        }

        // Runs after the branch above for every id that did not return early, so the base class
        // also sees the click.
        super.click(v);
    }

    /**
     * Builds exactly four pages in tab order: news (0), video (1), politics or fmy web page (2),
     * and user page (3). fmyMode is cleared first, so the non-fmy fragment is chosen at indexes 2
     * and 3.
     */
    protected void initFragments() {
        fmyMode = false;
        for (int i = 0; i < 4; i++) {
            BaseFragment fragment = null;
            if (i == 1) {
                fragment = new MainVideoFragment();
            } else if (i == 2) {
                if (fmyMode) {
                    FmyMainProgressWebFragment f = new FmyMainProgressWebFragment();
                    f.setPageUrl("https://tt.newsportal.example/fmy/index.html");
                    fragment = f;
                } else {
                    fragment = new MainPoliticsFragment();
                }

            } else if (i == 0) {
                fragment = new MainNewsFragment();

            } else if (i == 3) {
                if (fmyMode) {
                    fragment = new FmyMainUserFragment();
                } else {
                    fragment = new MainUserFragment();
                }
            } else {
                if (fmyMode) {
                    fragment = new FmyMainUserFragment();
                } else {
                    fragment = new MainUserFragment();
                }
            }
            // List position is the page index used by the adapter, the indicator, onPageSelected
            // and click.
            fragments.add(fragment);
        }
    }

    /**
     * Hook that lets applySkin stop before touching any view; returning false here means the views
     * are always repainted.
     */
    protected boolean isSkinSkipped(boolean resetSkin, boolean landscape) {
        return false;
    }

    @Override
    public void finish() {
        // Clears the global loaded flag so a later launch of this screen starts from scratch.
        AppHelper.hasLoaded = false;
        // Marks the TTS hand-off only when it is not already marked and PlayTtsServices reports no
        // playback.
        if (!ttsHandedOff && !PlayTtsServices.isPlay) {
            markTtsHandedOff();
        }
       super.finish();
    }

    protected void markTtsHandedOff() {
        this.ttsHandedOff = true;
    }

    /**
     * Fetches skin info from skinHost + flavor suffix + "/api/skins/" + the app version name, so
     * each app version can have its own skin.
     */
    protected void loadSkin() {
        RxHttp.get(ApiUrls2.skinHost + AppHelper.getFlavorSuffix() + "/api/skins/" + AppUtils.getAppVersionName())
                .toObservableResponse(SkinInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onSkinLoaded, this::onSkinError);

    }

    /**
     * The LinkConfig table is replaced before the skin path is examined, so link configuration
     * updates even when the response carries no skin.
     */
    private void onSkinLoaded(SkinInfo result) throws Throwable {
        ThisAppApplication.getDatabase().deleteAll(LinkConfig.class);
        ThisAppApplication.getDatabase().save(result.getLinkConfig());
        // An empty path means no skin: theme and skin path are cleared, a leftover "000" theme
        // name is dropped, default resources are applied through applySkin(true), and
        // onLoginStateChanged gets true.
        if (StringUtils2.isEmpty(result.getPath())) {
            UserManager.getInstance().setThemeEnabled(false);
            UserManager.getInstance().setSkinPath("");

            String url = UserManager.getInstance().getThemeName();
            if (!StringUtils2.isEmpty(url) && url.equals("000")) {
                UserManager.getInstance().setThemeName("");
            }
            applySkin(true);
            loadUserInfo(true);
            onLoginStateChanged(true);
            return;
        } else {
            // A skin path is present, so onLoginStateChanged gets false and the new path is
            // handled below.
            onLoginStateChanged(false);
        }
        boolean hasSkin = true;
        String skinPath = result.getPath();
        String oldPath = UserManager.getInstance().getSkinPath();
        // If the path is new or none was stored, the cached "000" theme is deleted before
        // onPermissionResult starts a download for the new path.
        if (StringUtils2.isEmpty(oldPath) || !oldPath.equals(skinPath)) {
            UserManager.getInstance().setSkinPath(result.getPath());
            FestiveThemeUtils.getInstance().deleteTheme("000", true);
        }
        // Stored again after the branch, so both cases end with the response's path saved.
        UserManager.getInstance().setSkinPath(result.getPath());
        // onPermissionResult is called with an empty permission and true, which starts the theme
        // download.
        onPermissionResult("", hasSkin);
    }

    /**
     * On failure the theme is disabled but the stored skin path is left unchanged and applySkin is
     * not called.
     */
    private void onSkinError(Throwable throwable) throws Throwable {
        UserManager.getInstance().setThemeEnabled(false);
        loadUserInfo(true);
        onLoginStateChanged(true);
    }

    /**
     * Fetches the profile only when logged in and no positive user id is stored yet; the id from
     * the response is saved by onUserLoaded, and errors go to the empty onInitialError.
     */
    protected void loadUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            if (UserManager.getInstance().getUserId() > 0) {
                return;
            }

            RxHttp.get(ApiUrls.usersPath)
                    .toObservableResponse(UserProfile.class)
                    .to(RxLife.toMain(this))
                    .subscribe(MainActivity::onUserLoaded, MainActivity::onInitialError);

        }
    }

    private static void onUserLoaded(UserProfile result) throws Throwable {
        UserManager.getInstance().setUserId(result.getID());
    }

    /**
     * Left empty; page-dependent work happens in onPageSelected.
     */
    public void onTabChanged(int index) {

    }

    /**
     * Hook that receives true when the skin response has no path or the skin request fails, and
     * false when a skin path arrives.
     */
    protected void onLoginStateChanged(boolean changed) {

    }

    /**
     * Popup positions map to actions: 0 opens the topic dialog and 1 opens
     * ComplaintReleaseActivity with type 1, both only when logged in; 2 opens
     * ComplaintReleaseActivity with no extra.
     */
    protected void showSendPopup(View attach, String[] strItems, int[] imgItems) {
        PopupItemListener listener = new PopupItemListener() {
            @Override
            public void onItemSelected(int position, String str) {
                Intent intent = new Intent();
                Class<?> targetActivity = null;
                if (position == 0) {
                    if (!UserManager.getInstance().isLogin()) {
                        openLoginActivity();
                        return;
                    }
                    showSendTopicDialog();
                    return;
                }
                if (position == 1) {
                    if (!UserManager.getInstance().isLogin()) {
                        openLoginActivity();
                        return;
                    }
                    intent.putExtra("type", 1);
                    targetActivity = ComplaintReleaseActivity.class;
                } else if (position == 2) {
                    targetActivity = ComplaintReleaseActivity.class;
                }
                startActivityWithIntent(intent, targetActivity);
            }
        };
        // The popup gets parallel label and icon arrays, no extra offset, and the listener above.
        MainAttachListPopupView attachListPopupView = new MainAttachListPopupView(this)
                .setData(strItems, imgItems)
                .addOffset(0, 0)
                .setListener(listener);

        // Shown anchored to the clicked view, without a dimming shadow.
        LoadingDialogHelper.with(this)
                .setPopupView(attachListPopupView)
                .setShadowVisible(false)
                .setAnchorView(attach)
                .show();
    }

    protected void showSendTopicDialog() {
        // Reusing the one instance keeps the dialog's state between openings.
        if (sendTopicDialog == null) {
            sendTopicDialog = new FreelyTopicSendDialog();
        }
        // Showing a DialogFragment that is already added would throw, so a visible dialog is left
        // alone.
        if (!sendTopicDialog.isVisible()) {
            sendTopicDialog.show(getSupportFragmentManager(), "send");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    protected void onPermissionResult(String permissions, boolean permissionres) {
        // A positive result downloads the theme from the full skin URL; a negative one clears the
        // stored skin path, so later checks treat the app as unskinned.
        if (permissionres) {
            uploadPushToken(AppHelper.prependBaseUrl(UserManager.getInstance().getSkinPath()));
        }
        if (!permissionres) {
            UserManager.getInstance().setSkinPath("");
        }
        // User info is reloaded whichever way the result goes, then the base class handles the
        // result.
        loadUserInfo(true);
        super.onPermissionResult(permissions, permissionres);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only page 1, the video page, receives forwarded results, and only while it is the
        // current page.
        if (currentPage == 1) {
            fragments.get(currentPage).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static callback registered with YouGuReading in onCreate and unregistered in onDestroy; the
     * event's content becomes the web URL, its title the share title and its image the poster,
     * with a fixed download link and refresh and feedback turned off.
     */
    private static void showShareDialog(SharedEvent msg, final Context context) {
        final CustomSharedDialog shardDialog = new CustomSharedDialog();
        shardDialog.setRefreshAndFeedback(false, false);
        shardDialog.setWebUrl(msg.getContent());
        shardDialog.setShareTitle(msg.getTitle());
        shardDialog.setLink("https://tt.newsportal.example/down.html?app=torvitix");
        shardDialog.setPosterUrl(msg.getImageUrl());
        // The context must be an AppCompatActivity, because the dialog is shown with its fragment
        // manager.
        shardDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "ls_shared");
    }

    @Override
    public void onBackPressed() {
        // When VideoViewManager.instance().onBackPressed() returns true, the press is consumed with no other effect.
        // super.onBackPressed is never called. Leaving the app goes through ExitHelper, and only
        // from tab 0.
        if (!com.dueeeke.videoplayer.player.VideoViewManager.instance().onBackPressed()) {
            if (currentPage != 0) {
                // currentPage is updated before setCurrentItem, so it is already correct before
                // onPageSelected runs for the jump to page 0.
                currentPage = 0;
                viewPager.setCurrentItem(currentPage, false);
            } else {
                ExitHelper.handleBackPress(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instanceof check keeps JxttMainActivity, itself a MainActivity, from redirecting to
        // itself again and again when the app type is "TORVITIX".
        if (AppHelper.getAppType().equals("TORVITIX") && !(this instanceof JxttMainActivity)) {
            // super.onCreate still runs before the redirect, since an activity that skips it is
            // rejected by the platform.
            super.onCreate(savedInstanceState);
            startActivityByClass(JxttMainActivity.class);
            finish();
            return;
        }

        // The initial config request, the reflective init, EventBus registration and the
        // activity-stack push all happen before super.onCreate.
        loadInitialConfig();
        initTcApplication();
        // Paired with the unregister call in onDestroy; while registered, PhotoItem events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        enabled = true;
        AppActivityStack.getInstance().pushActivity(this);
        lightStatusBar = false;
        super.onCreate(savedInstanceState);
        resetNavigationState();
        // loadFollows also starts loadCircles, which starts loadSubscriptions, so three lists come
        // from this one call when logged in.
        loadFollows();
        loadBlackList();
        loadRemarks();
        UserManager.getInstance().onMainCreated();
        // App services start here only if the application has not already initialised them.
        if (!ThisAppApplication.initialized) {
            ThisAppApplication.getInstance().initAppServices();
        }
        YouGuReading.getInstance().registerShareCallback(MainActivity::showShareDialog);

        // An OAID is requested only when none is stored yet.
        if (StringUtils2.isEmpty(UserManager.getInstance().getOaid())) {
            ThisAppApplication.getInstance().initOaid();
        }
        fetchClientIp();
    }

    /**
     * Loads a class by its fully qualified name, creates it with its no-argument constructor and
     * calls each public method named onCreate with the Application. If the class is absent, the
     * exception is printed and startup continues.
     */
    private void initTcApplication() {
        try {
            Class<?> cls = Class.forName("com.tencent.qcloud.xiaoshipin.TCApplication");
            Object exam = cls.newInstance();
            Method[] ms = cls.getMethods();
            for (Method m : ms) {
                if ("onCreate".equals(m.getName())) {
                    m.invoke(exam, getApplication());
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty success handler for the initial config post; the response body is not used.
     */
    private static void onInitialSuccess(String result) throws Throwable {
    }

    /**
     * Shared error handler for the config, user, follows, circles, blacklist and subscription
     * requests, so their failures are dropped silently.
     */
    private static void onInitialError(Throwable error) throws Throwable {

    }

    /**
     * Deletes every stored row of the type before saving the response, so the local table mirrors
     * the latest server list; the three save helpers below do the same.
     */
    private static void saveJoinedCircles(List<CircleMember> result) throws Throwable {
        ThisAppApplication.getDatabase().deleteAll(CircleMember.class);
        ThisAppApplication.getDatabase().saveAll(result);
    }

    private static void saveBlackList(List<BlacklistEntry> result) throws Throwable {
        ThisAppApplication.getDatabase().deleteAll(BlacklistEntry.class);
        ThisAppApplication.getDatabase().saveAll(result);
    }

    private static void saveFollows(List<FollowRecord> result) throws Throwable {
        ThisAppApplication.getDatabase().deleteAll(FollowRecord.class);
        ThisAppApplication.getDatabase().saveAll(result);
    }

    private static void saveSubscriptions(List<TopicalFollow> result) throws Throwable {
        ThisAppApplication.getDatabase().deleteAll(TopicalFollow.class);
        ThisAppApplication.getDatabase().saveAll(result);
    }

    /**
     * Posts to initialHost + flavor suffix + "/initial" only while UserManager reports the initial
     * post as not yet done.
     */
    private void loadInitialConfig() {
        boolean debug = UserManager.getInstance().isInitialPosted();
        if (!debug) {
            final String suffix = AppHelper.getFlavorSuffix();
            RxHttp.postJson(ApiUrls2.initialHost + suffix + "/initial")
                    .toObservableResponse(String.class)
                    .to(RxLife.toMain(this))
                    .subscribe(MainActivity::onInitialSuccess, MainActivity::onInitialError);
        }
    }

    /**
     * When logged out the stored circles are cleared and no request is made.
     */
    private void loadCircles() {
        if (!UserManager.getInstance().isLogin()) {
            ThisAppApplication.getDatabase().deleteAll(CircleMember.class);
            return;
        }

        RxHttp.postJson(ApiUrls.topicsPath + "/circles/joins")
                .toObservableResponseList(CircleMember.class)
                .to(RxLife.toMain(this))
                .subscribe(MainActivity::saveJoinedCircles, MainActivity::onInitialError);

        // Started right after the circles request is issued, not after it completes, so the two
        // requests run in parallel.
        loadSubscriptions();
    }

    /**
     * When logged out the stored blacklist is cleared; otherwise the server list replaces it.
     */
    private void loadBlackList() {
        if (!UserManager.getInstance().isLogin()) {
            ThisAppApplication.getDatabase().deleteAll(BlacklistEntry.class);
            return;
        }

        RxHttp.get(ApiUrls.usersPath + "/black")
                .toObservableResponseList(BlacklistEntry.class)
                .to(RxLife.toMain(this))
                .subscribe(MainActivity::saveBlackList, MainActivity::onInitialError);

    }

    /**
     * When logged out only the follow table is cleared and the circle and subscription loads are
     * not started.
     */
    private void loadFollows() {
        if (!UserManager.getInstance().isLogin()) {
            ThisAppApplication.getDatabase().deleteAll(FollowRecord.class);
            return;
        }

        RxHttp.get(ApiUrls.usersPath + "/follows")
                .toObservableResponseList(FollowRecord.class)
                .to(RxLife.toMain(this))
                .subscribe(MainActivity::saveFollows, MainActivity::onInitialError);

        loadCircles();
    }

    /**
     * When logged out the stored subscriptions are cleared and no request is made.
     */
    private void loadSubscriptions() {
        if (!UserManager.getInstance().isLogin()) {
            ThisAppApplication.getDatabase().deleteAll(TopicalFollow.class);
            return;
        }

        RxHttp.get(ApiUrls.topicalsPath + "/follows")
                .toObservableResponseList(TopicalFollow.class)
                .to(RxLife.toMain(this))
                .subscribe(MainActivity::saveSubscriptions, MainActivity::onInitialError);

    }

    /**
     * Resets the navigation state to 4 and the navigation time to 0 on every creation of this
     * screen.
     */
    private void resetNavigationState() {
        UserManager.getInstance().setNavigationState(4);
        UserManager.getInstance().setNavigationTime(0L);
    }

    @Override
    protected void onDestroy() {
        // Teardown after super: leave the activity stack, release the video player, stop EventBus
        // delivery, release the one-click login helper and drop the share callback.
        super.onDestroy();
        AppActivityStack.getInstance().removeActivity(this);
        com.dueeeke.videoplayer.player.VideoViewManager.instance().releaseVideoPlayer();
        EventBus.getDefault().unregister(this);
        OneClickLoginHelper.getInstance();
        OneClickLoginHelper.release();
        YouGuReading.getInstance().unRegisterShareCallback();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        // 9004 (a sign-in) starts the chat socket and refreshes follows (and through them circles
        // and subscriptions) plus the blacklist.
        // 9073 and 9059 are accepted and ignored.
        if (item.position == 9004) {
            ThisAppApplication.getInstance().onAppReady();
            loadFollows();
            loadBlackList();
        } else if (item.position == 9073 || item.position == 9059) {
            // no action for these codes
        } else if (item.position == 9084) {
            // Restarts the screen with its current intent; no-animation transitions around finish
            // and the no-animation flag keep the restart from showing a transition.
            try {
                Intent intent = this.getIntent();
                this.overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                this.overridePendingTransition(0, 0);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.position == 9085) {
            updateScreenBrightness();
        } else if (item.position == 9076) {
            // The event data is a fragment instance; it is found by identity in the page list, the
            // last match wins, and its tab is selected if the indicator exists.
            if (fragments != null) {
                Object object = item.getData();
                int index = -1;
                for (int i = 0; i < fragments.size(); i++) {
                    if (object == fragments.get(i)) {
                        index = i;
                    }
                }
                if (index >= 0) {
                    if (tabsIndicator != null) {
                        tabsIndicator.selectTab(index);
                    }
                }

            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent keeps getIntent current, so the 9084 restart reuses the newest intent.
        setIntent(intent);
        super.onNewIntent(intent);
        // "task_pos" defaults to 0; -1 selects the last child page, and any other value is applied
        // only if it is below the pager's child count. For example, 2 with four children selects
        // page 2 and 7 is ignored.
        int pos = intent.getIntExtra("task_pos", 0);
        if (pos == -1) {
            pos = viewPager.getChildCount() - 1;
            viewPager.setCurrentItem(pos, false);
        } else if (pos < viewPager.getChildCount()) {
            viewPager.setCurrentItem(pos, false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Toolbar rules: in fmy mode the toolbar is hidden only on the last child page; otherwise
        // it stays visible only on page 0, which is also the only page showing the search bar.
        currentPage = position;
        if (fmyMode) {
            if (currentPage == viewPager.getChildCount() - 1) {
                findViewById(R.id.toolbar).setVisibility(View.GONE);
            } else {
                findViewById(R.id.toolbar).setVisibility(View.VISIBLE);

            }
        } else {
            if (currentPage == 4 || currentPage == 1 || currentPage == 2) {
                findViewById(R.id.toolbar).setVisibility(View.GONE);
            } else if (currentPage == 3) {
                findViewById(R.id.toolbar).setVisibility(View.GONE);
            } else {
                findViewById(R.id.toolbar).setVisibility(View.VISIBLE);

            }
            if (currentPage == 0) {
                findViewById(R.id.main_serch_click_root_id).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.main_serch_click_root_id).setVisibility(View.GONE);
            }
        }

        if (findViewById(R.id.main_bkshread_click_root_id) != null) {
            // The share button, when the layout has one, is shown only on page 3, matching the
            // page-3 check in click.
            if (position == 3) {
                findViewById(R.id.main_bkshread_click_root_id).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.main_bkshread_click_root_id).setVisibility(View.GONE);

            }
        }


        TextView titleTextView = (TextView) findView(R.id.main_title_id);

        // Page titles: fmy mode uses fixed Chinese labels, other modes use string resources; pages
        // beyond 3 keep the previous text.
        if (currentPage == 0) {
            titleTextView.setText(fmyMode ? "新闻" : getString(R.string.app_name));
        } else if (currentPage == 1) {
            titleTextView.setText(getString(R.string.main_tab_video));
        } else if (currentPage == 2) {
            titleTextView.setText(fmyMode ? "查询" : getString(R.string.main_tab_service));
        } else if (currentPage == 3) {
            titleTextView.setText(fmyMode ? "拍卖" : getString(R.string.main_tab_learn));
        }


        // For these app types, page 0 shows an image instead of title text, and other pages clear
        // that background to transparent.
        if (AppHelper.getAppType().equals("PXTT") || AppHelper.getAppType().equals("JXTT") || AppHelper.getAppType().equals("ysgc")) {
            if (currentPage == 0) {
                titleTextView.setText("");
                // isLoged is true when no skin path is stored; the skinned drawable is used only
                // when a skin manager exists and a path is stored.
                boolean isLoged = StringUtils2.isEmpty(UserManager.getInstance().getSkinPath());
                if (skinManager != null && !isLoged) {
                    titleTextView.setBackgroundDrawable(skinManager.getDrawable(R.mipmap.main_tootal_icon)); //设置应用皮肤图片
                } else {
                    titleTextView.setBackgroundResource(R.mipmap.main_tootal_icon);
                }

            } else {
                titleTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }

        // Layouts with app_main_tool_root_id swap it with main_tootal_root_id: the former shows
        // only on page 0, the latter on every other page.
        if (findViewById(R.id.app_main_tool_root_id) != null) {
            if (position == 0) {
                findViewById(R.id.app_main_tool_root_id).setVisibility(View.VISIBLE);
                findViewById(R.id.main_tootal_root_id).setVisibility(View.GONE);
            } else {
                findViewById(R.id.app_main_tool_root_id).setVisibility(View.GONE);
                findViewById(R.id.main_tootal_root_id).setVisibility(View.VISIBLE);
            }
        } else {
            if (!fmyMode) {
                if (findViewById(R.id.pager_top_id) != null) {
                    // Without that root, in non-fmy mode the pager top bar is hidden on pages 0, 3
                    // and 4; on other pages the toolbar is hidden and the top bar shown instead.
                    if (position == 0 || position == 3 || position == 4) {
                        findViewById(R.id.pager_top_id).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.toolbar).setVisibility(View.GONE);
                        findViewById(R.id.pager_top_id).setVisibility(View.VISIBLE);
                    }
                }
            }
            findViewById(R.id.main_tootal_root_id).setVisibility(View.VISIBLE);
        }

        // Any playing video is paused on every page change.
        pauseVideoPlayer();

        // initFragments adds only BaseFragment instances, so the cast holds and the new page gets
        // its onSecondaryAction call.
        BaseFragment baseFragment = (BaseFragment) fragments.get(currentPage);
        baseFragment.onSecondaryAction();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Video is paused whenever the activity leaves the foreground as well as on page changes.
        pauseVideoPlayer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 1024 the granted flag is set only when more than two results come back, e.g.
        // three results set it and two leave it unchanged.
        if (requestCode == 1024) {
            if (grantResults == null || grantResults.length <= 2) {
            } else {
                UserManager.getInstance().setPermissionsGranted(true);
            }
        } else if (requestCode == 1112) {
            // Request 1112 goes on to startLoginFlow, which runs at most once per resume.
            startLoginFlow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the guard lets each return to this screen allow one more login attempt.
        loginRequested = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the hand-off mark so the next finish can set it again.
        ttsHandedOff = false;
    }

    @Override
    public void onIndexSelected(int index) {
        // Stores the index reported through IndexCallback.
        tabIndex = index;
    }

    /**
     * 设置标题
     */
    private void setupTitle() {
        // For PXTT and JXTT the title is an image sized to a 375:145 ratio at height space_35; for
        // example 35 px tall gives 35 / 145 * 375 = 90.5, cast to 90 px wide.
        if (AppHelper.getAppType().equals("PXTT") || AppHelper.getAppType().equals("JXTT")) {
            TextView titleTextView = (TextView) findView(R.id.main_title_id);
            titleTextView.setBackgroundResource(R.mipmap.main_tootal_icon);
            int itemColInt = (int) (getResources().getDimensionPixelOffset(R.dimen.space_35) / 145f * 375);
            ViewGroup.LayoutParams params = titleTextView.getLayoutParams();
            params.width = itemColInt;
            params.height = getResources().getDimensionPixelOffset(R.dimen.space_35);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            TextView titleTextView = (TextView) findView(R.id.main_title_id);
            if (titleTextView == null) {
                return;
            }

            // The flavor is fixed to "wmjx", so the "jxfmy" comparison fails and the app name is
            // shown.
            String flavor = "wmjx";
            if (flavor.toLowerCase().equals("jxfmy")) {
                titleTextView.setText("新闻");
            } else {
                titleTextView.setText(getResources().getString(R.string.app_name));
            }

        }
    }

    /**
     * Any exception, such as a layout without the indicator, is swallowed; tabsIndicator can then
     * be null, which applySkin and the 9076 event check before use.
     */
    public void initTabIndicator() {
        try {
            tabsIndicator = (AlphaTabsIndicator) findView(R.id.alphaIndicator);
            tabsIndicator.setViewPager(viewPager);
            tabsIndicator.setOnTabChangedListner(this);
        } catch (Exception e) {
        }
    }

    /**
     * Pages in tab order, filled by initFragments during initViews and null before it.
     */
    protected ArrayList<Fragment> fragments;

    private TabPagerAdapter pagerAdapter;

    protected NoScrollViewPager viewPager;

    /**
     * Null when the layout has no indicator or binding failed in initTabIndicator.
     */
    protected AlphaTabsIndicator tabsIndicator;


    /**
     * The top image height is set through scaleViewHeight with 55, 220 and a third of the screen
     * width; a 1080-px-wide screen passes 360.
     */
    protected void setupTopImage() {
        ImageView topImage = (ImageView) findView(R.id.main_toolal_img_id);
        if (topImage != null) {
            int width = AppUtils.getScreenWidth();
            AppUtils.scaleViewHeight(topImage, 55, 220, width / 3);  //按照比例设置顶部图片
        }
    }

    /**
     * With init true and no skin path, only the locally stored theme name matters: an empty name
     * or "000" disables theming, any other name is applied locally, and the method returns.
     */
    protected void applySkin(boolean init) {

        try {
            boolean isLoged = StringUtils2.isEmpty(UserManager.getInstance().getSkinPath());
            if (init && isLoged) {
                String url = UserManager.getInstance().getThemeName();
                if (StringUtils2.isEmpty(url) || url.equals("000")) {
                    UserManager.getInstance().setThemeEnabled(false);
                } else {
                    FestiveThemeUtils.getInstance().applyLocalTheme(url);
                }
                return;
            } else {
                // Otherwise the skin manager is fetched and its "light" config sets night mode:
                // "0" means night, any other number means day, and non-numeric text throws and
                // ends the method through the outer catch.
                skinManager = SkinResourceManager.getInstance();
                String night = skinManager.getConfig("light");
                if (!StringUtils2.isEmpty(night)) {
                    int value = Integer.valueOf(night);
                    nightMode = (value == 0);
                    updateStatusBarStyle();
                }
            }

            // Every view update below is skipped when the hook says so.
            if (isSkinSkipped(isLoged, false)) {
                return;
            }

            View topImage = null;
            // These app types draw the top image on the title view; others use the dedicated top
            // image view.
            if (AppHelper.getAppType().equals("PXTT") || AppHelper.getAppType().equals("JXTT") || AppHelper.getAppType().equals("ysgc")) {
                topImage = findViewById(R.id.main_title_id);
            } else {
                topImage = findViewById(R.id.main_toolal_img_id);
            }

            // Each update below picks a local resource when no skin path is stored, and the skin
            // manager's version of the same resource id otherwise.
            if (isLoged) {
                if (findViewById(R.id.toolbar) != null) {
                    findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.skin_day_app_color));
                }
                if (topImage != null) {
                    topImage.setBackgroundResource(R.mipmap.main_tootal_icon);
                }

            } else {

                if (findViewById(R.id.toolbar) != null) {
                    findViewById(R.id.toolbar).setBackgroundDrawable(skinManager.getDrawable(R.color.skin_day_app_color));
                }

                if (topImage != null) {
                    topImage.setBackgroundDrawable(skinManager.getDrawable(R.mipmap.main_tootal_icon)); //设置应用皮肤图片
                }
            }

            if (findViewById(R.id.main_serch_click_img_id) != null) {
                if (isLoged) {
                    findViewById(R.id.main_serch_click_img_id).setBackgroundResource(R.drawable.skin_main_search);
                } else {
                    findViewById(R.id.main_serch_click_img_id).setBackground(skinManager.getDrawable(R.drawable.skin_main_search));
                }
            }

            TextView titleTextView = (TextView) findView(R.id.main_title_id);
            if (titleTextView != null) {
                if (isLoged) {
                    titleTextView.setTextColor(getResources().getColor(R.color.main_toolbar_title_txt_color));
                } else {
                    titleTextView.setTextColor(Color.parseColor(skinManager.getColorString((R.color.main_toolbar_title_txt_color)))); //设置顶部组自字体颜色
                }
            }
            // Without an indicator, theming stops after the title colour.
            if (tabsIndicator == null) {
                return;
            }

            if (isLoged) {
                tabsIndicator.setBackgroundColor(getResources().getColor(R.color.color_white));
            } else {
                tabsIndicator.setBackgroundDrawable(skinManager.getDrawable(R.color.color_white));
            }

            // Normal and selected text colours go to every child of the indicator.
            for (int i = 0; i < tabsIndicator.getChildCount(); i++) {
                if (isLoged) {
                    tabsIndicator.getTabView(i).setmTextColorNormal(getResources().getColor(R.color.skin_main_buttom_txt_color));
                } else {
                    tabsIndicator.getTabView(i).setmTextColorNormal(Color.parseColor(skinManager.getColorString((R.color.skin_main_buttom_txt_color))));   //默认字体
                }
                if (isLoged) {
                    tabsIndicator.getTabView(i).setmTextColorSelected(getResources().getColor(R.color.main_buttom_select_txt_color));
                } else {
                    tabsIndicator.getTabView(i).setmTextColorSelected(Color.parseColor(skinManager.getColorString(R.color.main_buttom_select_txt_color))); //选中字体
                }
            }

            // Tabs 0 to 4 each get normal and selected icon bitmaps, then refresh to redraw; a
            // drawable that is not a BitmapDrawable throws and is caught, leaving the remaining
            // tabs unchanged.
            if (isLoged) {
                tabsIndicator.getTabView(0).setmIconNormal(((BitmapDrawable) getResources().getDrawable(R.drawable.skin_main_new_buttom_no_select)).getBitmap());
            } else {
                tabsIndicator.getTabView(0).setmIconNormal(((BitmapDrawable) skinManager.getDrawable(R.drawable.skin_main_new_buttom_no_select)).getBitmap());   //设置皮肤图片
            }
            if (isLoged) {
                tabsIndicator.getTabView(0).setmIconSelected(((BitmapDrawable) getResources().getDrawable(R.drawable.skin_main_new_buttom_select)).getBitmap());
            } else {
                tabsIndicator.getTabView(0).setmIconSelected(((BitmapDrawable) skinManager.getDrawable(R.drawable.skin_main_new_buttom_select)).getBitmap());
            }
            tabsIndicator.getTabView(0).refresh();

            if (isLoged) {
                tabsIndicator.getTabView(1).setmIconNormal(((BitmapDrawable) getResources().getDrawable(R.drawable.skin_main_live_buttom_no_select)).getBitmap());
            } else {
                tabsIndicator.getTabView(1).setmIconNormal(((BitmapDrawable) skinManager.getDrawable(R.drawable.skin_main_live_buttom_no_select)).getBitmap());   //设置皮肤图片
            }
            if (isLoged) {
                tabsIndicator.getTabView(1).setmIconSelected(((BitmapDrawable) getResources().getDrawable(R.drawable.skin_main_live_buttom_select)).getBitmap());
            } else {
                tabsIndicator.getTabView(1).setmIconSelected(((BitmapDrawable) skinManager.getDrawable(R.drawable.skin_main_live_buttom_select)).getBitmap());
            }
            tabsIndicator.getTabView(1).refresh();

            if (isLoged) {
                tabsIndicator.getTabView(2).setmIconNormal(((BitmapDrawable) getResources().getDrawable(R.drawable.skin_main_bm_buttom_no_select)).getBitmap());
            } else {
                tabsIndicator.getTabView(2).setmIconNormal(((BitmapDrawable) skinManager.getDrawable(R.drawable.skin_main_bm_buttom_no_select)).getBitmap());   //设置皮肤图片
            }
            if (isLoged) {
                tabsIndicator.getTabView(2).setmIconSelected(((BitmapDrawable) getResources().getDrawable(R.drawable.skin_main_bm_buttom_select)).getBitmap());
            } else {
                tabsIndicator.getTabView(2).setmIconSelected(((BitmapDrawable) skinManager.getDrawable(R.drawable.skin_main_bm_buttom_select)).getBitmap());
            }
            tabsIndicator.getTabView(2).refresh();

            if (isLoged) {
                tabsIndicator.getTabView(3).setmIconNormal(((BitmapDrawable) getResources().getDrawable(R.drawable.skin_main_press_buttom_no_select)).getBitmap());
            } else {
                tabsIndicator.getTabView(3).setmIconNormal(((BitmapDrawable) skinManager.getDrawable(R.drawable.skin_main_press_buttom_no_select)).getBitmap());   //设置皮肤图片
            }
            if (isLoged) {
                tabsIndicator.getTabView(3).setmIconSelected(((BitmapDrawable) getResources().getDrawable(R.drawable.skin_main_press_buttom_select)).getBitmap());
            } else {
                tabsIndicator.getTabView(3).setmIconSelected(((BitmapDrawable) skinManager.getDrawable(R.drawable.skin_main_press_buttom_select)).getBitmap());
            }
            tabsIndicator.getTabView(3).refresh();

            if (isLoged) {
                tabsIndicator.getTabView(4).setmIconNormal(((BitmapDrawable) getResources().getDrawable(R.drawable.skin_main_my_buttom_no_select)).getBitmap());
            } else {
                tabsIndicator.getTabView(4).setmIconNormal(((BitmapDrawable) skinManager.getDrawable(R.drawable.skin_main_my_buttom_no_select)).getBitmap());    //设置皮肤图片
            }
            if (isLoged) {
                tabsIndicator.getTabView(4).setmIconSelected(((BitmapDrawable) getResources().getDrawable(R.drawable.skin_main_my_buttom_select)).getBitmap());
            } else {
                tabsIndicator.getTabView(4).setmIconSelected(((BitmapDrawable) skinManager.getDrawable(R.drawable.skin_main_my_buttom_select)).getBitmap());
            }
            tabsIndicator.getTabView(4).refresh();

        } catch (Exception e) {
            // Any failure above is only printed, so views updated before the failing step keep
            // their new look.
            e.printStackTrace();
        }


    }


}
