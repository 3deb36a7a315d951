/*
 * Holds the process-wide application object and shared services: the singleton instance, the JSON
 * mapper, the database, the image cache and the HTTP client setup. onCreate sets up themes and
 * registers this object for activity lifecycle callbacks. It then pre-initializes analytics and
 * runs the consent-gated services in initAppServices before configuring HTTP, EventBus and chat.
 * The lifecycle callbacks keep a started-activity count that turns into foreground and background
 * broadcasts, and they track the current activity. Location results and device identifiers land in
 * static fields or UserManager. Several static helpers go through getInstance, so they work only
 * after onCreate has stored the instance.
 */
package com.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import album.config.AlbumConfigs;
import album.config.ImageConfig;
import app.ui.common.GlideImageLoader;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.internal.JConstants;
import cn.jpush.android.api.DefaultPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.ralmeria.chat_layout.ChatLayoutKit;
import com.ralmeria.chat_layout.emoji.DefaultEmojiList;
import com.app.http.okhttp.GsonTypeAdapterFactory;
import com.app.ui.activity.MainActivity;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.activity.clock.LocationHelper;
import com.app.ui.activity.editer.NewEditorMainActivity;
import com.app.ui.activity.freely.FreelySendVideoActivity;
import com.app.ui.activity.freely.FreelySendWToutiaoActivity;
import com.app.ui.activity.sendvideo.ChangeThumbActivity;
import com.app.ui.view.gridimageview.NineGridView;
import com.billy.android.swipe.SmartSwipeBack;
import com.blankj.utilcode.util.SPStaticUtils;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melnefen.oaid.OaidHelper;
import com.melnefen.chat.ChatConstants;
import com.melnefen.chat.listener.AppEmitterListener;
import com.melnefen.chat.socket.AppSocket;
import com.melnefen.chat.socket.BaseSocket;
import com.melnefen.wmjx.R;
import com.mob.MobSDK;
import com.tencent.smtt.sdk.QbSdk;

import app.log3.Logger;

import dbconfig.DbConfig;

import dbstore.NewsDb;

import deviceid.DeviceIdRegistry;
import deviceid.NewsLinkUtils;
import deviceid.OaidResultListener;

import deviceids.DeviceIdsListener;

import app.eventbus.AppSubscriberIndex;

import app.core.KtUtilsKt;

import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.DownloadListener;
import me.panpf.sketch.request.DownloadResult;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import me.panpf.sketch.Sketch;

import mediacache.MediaCacheServer;

import app.net.Ipv4FirstDns;
import app.net.RequestHeaders;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import user.UserManager;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cache.CacheMode;
import rxhttp.wrapper.param.Param;

import app.share.ShareSdkConfig;

import app.skin.theme.SkinAttrExecutorBuilder;

import app.skin.NestedScrollSkinRegistry;
import app.skin.RecyclerSkinRegistry;

import startup.ComponentInitializer;

import app.theme.ThemeSkinManager;

import tracking.TrackingConfig;

import trackingagent.TrackingAgent;

import xupdate.XUpdateCore;

import app.util2.AppHelper;
import app.util2.NineGridImageLoader;
import util.StringUtils2;

public class ThisAppApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Built lazily by getGson under the class lock, then shared by every caller.
     */
    private static Gson gson;
    /**
     * Set as the first step of onCreate and null before that, so getInstance and everything built
     * on it must not run earlier.
     */
    private static ThisAppApplication instance;
    /**
     * Volatile so that the unlocked first check in getDatabase sees a database that another thread
     * opened and published in full.
     */
    private static volatile NewsDb database;
    public static List<MyItemEntity> channelItems;
    private Activity currentActivity;
    /**
     * Becomes true only near the end of initAppServices, after consent was given and the
     * consent-gated SDK calls above it have run.
     */
    public static boolean initialized = false;//是否初始化
    /**
     * Written by onLocationResolved as "latitude,longitude", for example "30.25,120.16"; it stays
     * null until the first fix.
     */
    public static String location;//定位经纬度
    public static String city;//定位城市
    /**
     * Starts empty but can become null when the geocoder returns an address without a locality.
     */
    public static String cityName = "";//当前城市，去掉“市”
    /**
     * One-shot listener: onLocationResolved calls it once and then clears it, so each request
     * needs a new setAddressCallback.
     */
    private AddressCallback addressCallback;
    /**
     * Built on first use by getImageCache and null until then.
     */
    private MediaCacheServer imageCache;

    static {
        // Runs at class load, before onCreate, so configure always precedes the setup call made
        // there.
        ThemeSkinManager.getInstance().configure("wmjx");
    }

    /**
     * Number of activities started and not yet stopped; the lifecycle callbacks change it on the
     * main thread, and the 0/1 crossings drive the foreground and background broadcasts.
     */
    int activityCount = 0;

    /**
     * Called from onCreate before the consent check, so it only sets the server, logging and
     * collection flags and pre-initializes the tracking SDK; the full init waits for
     * initAnalytics.
     */
    public void initStatistics(ThisAppApplication mApp) {
        TrackingConfig.setServerUrl("https://mediadata.xuexi.cn:8443/", null);
        TrackingConfig.setLogEnabled(false);
        TrackingAgent.setPageCollection(true);
        TrackingAgent.setEventCollection(true);
        TrackingConfig.preInit(mApp, "YOUR_TRACKING_APP_KEY", "default");
        Logger.info("QtConfigure====================");
    }

    public void initAnalytics(ThisAppApplication mApp) {
        // Full tracking start, reached only through initAppServices after consent; the user
        // identity is synced right after.
        TrackingConfig.init(mApp, "YOUR_TRACKING_APP_KEY", "default", 1, "");
        updateUserTags();
    }

    /**
     * 数文数据初始化
     */
    public void initShuwenAnalytics() {
        // Three gates must all pass: the build resource flag, the per-user switch and privacy
        // consent; if any fails, this SDK stays uninitialized.
        if (!getResources().getBoolean(R.bool.shuwen_analytics_open)) {
            return;
        }

        if (!UserManager.getInstance().isShuwenAnalyticsEnabled()) {
            return;
        }

        if (UserManager.getInstance().isPrivacyAgreed()) {
            com.shuwen.analytics.AnalyticsConfig config = new com.shuwen.analytics.AnalyticsConfig.Builder()
                    .setHost("dot.wts.xinwen.cn")
                    .setDebug(false)
                    .build();
            com.shuwen.analytics.Analytics.init(getInstance(), config);
        }
    }

    public void initAppServices() {
        // Without consent nothing here runs and initialized stays false; because the method is
        // public, a later call after consent performs the whole sequence.
        if (!UserManager.getInstance().isPrivacyAgreed()) {
            return;
        }

        // Push setup gets its own thread because initPush ends in Looper.loop, which does not
        // return while the looper runs; everything below continues on the calling thread.
        new Thread(this::initPush).start(); // 初始化推送
        initAnalytics(this);

        // Loading the native library and making the reflective identifier request happen before
        // initDeviceIds registers and asks for the OAID separately.
        loadOaidLibrary();
        initX5(); // 初始化X5内核
        initExtras();
        initDeviceIds();
        initShuwenAnalytics();
        XUpdateCore.getInstance().init(this);
        initialized = true;
        //MobSDK隐私政策同意
        MobSDK.submitPolicyGrantResult(true);
        new ShareSdkConfig().setupShareSdk();
    }

    private void initDeviceIds() {
        DeviceIdRegistry.register(this);
        // The OAID arrives asynchronously and is stored in UserManager; on failure the exception
        // is dropped and the stored value is left as it was.
        NewsLinkUtils.requestOaid(getInstance(), new OaidResultListener() {
            @Override
            public void onOaidReceived(String oaid) {
                UserManager.getInstance().setOaid(oaid);
            }

            @Override
            public void onOaidFailed(Exception e) {
            }
        });
    }

    private void loadOaidLibrary() {
        // 未获取过设备标识时加载OAID库
        if (StringUtils2.isEmpty(UserManager.getInstance().getDeviceIds())) {
            try {
                // A missing native library throws UnsatisfiedLinkError, which skips initOaid
                // entirely; once OaidCallback has stored identifiers, later launches skip this
                // whole block.
                System.loadLibrary("msaoaidsec");
                initOaid();
            } catch (UnsatisfiedLinkError e) {
                // so库加载失败时忽略
            }
        }
    }

    /**
     * 同步登录用户属性
     */
    public void updateUserTags() {
        // A logged-in user gets the _user_id property (id 42 becomes "42") and a sign-in with
        // their account type; otherwise the property is removed and the SDK signs out, so the
        // method must run again after the login state changes.
        if (UserManager.getInstance().isLoggedIn()) {
            Map<String, Object> map = new HashMap<>();
            String userId = String.valueOf(UserManager.getInstance().getUserId());
            map.put("_user_id", userId);
            //设置或更新唯一属性
            TrackingAgent.setUserProperties(ThisAppApplication.getInstance(), map);
            TrackingAgent.signIn(UserManager.getInstance().getAccountType(), userId);
        } else {
            TrackingAgent.removeUserProperty(ThisAppApplication.getInstance(), "_user_id");
            TrackingAgent.signOut();
        }
    }

    private void initPush() {
        // Gives this background thread a message queue, so handlers created by the SDKs and
        // components set up below can post to it; Looper.loop at the end keeps the thread alive to
        // serve them.
        Looper.prepare();
        //基本组件初始化
        initComponents();


        // 极光推送
        JPushInterface.setDefaultPushNotificationBuilder(new DefaultPushNotificationBuilder());
        JConstants.CMD_TO_PRINT_ALL_LOG = false;
        // 推送初始化
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Passes the current consent flag; this method is reached only through initAppServices,
        // after its consent check.
        JCollectionAuth.setAuth(this, UserManager.getInstance().isPrivacyAgreed());
        Looper.loop();
    }

    private void initComponents() {
        // Runs on the push thread, not the main thread; swipe-back is enabled for every activity
        // except those that canSwipeBack rejects.
        SmartSwipeBack.activitySlidingBack(this, swipeFilter);

        AlbumConfigs.setConfig(
                ImageConfig.builder(this)
                        .setImageLoader(new GlideImageLoader())
                        .setLocale(Locale.CHINA)
                        .build());
        NineGridView.setImageLoader(new NineGridImageLoader());
    }

    private void initX5() {
        HashMap<String, Object> map = new HashMap<>();
        // Both loader flags are handed to the web-view SDK before its environment init; the
        // callbacks below only log, so a failed core load shows up only in the logs.
        map.put("use_speedy_classloader", Boolean.TRUE);
        map.put("use_dexloader_service", Boolean.TRUE);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Logger.debug("isX5--onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean success) {
                Logger.debug("isX5--" + success);
            }
        });
    }

    /**
     * Count of started, not yet stopped activities; 0 means no activity is visible.
     */
    public int getActivityCount() {
        return activityCount;
    }

    /**
     * Initialized during construction, before onCreate, so the filter exists when initComponents
     * passes it on.
     */
    private SmartSwipeBack.ActivitySwipeBackFilter swipeFilter = activity -> canSwipeBack(activity);


    /**
     * Null before any activity has started and again after the tracked activity is destroyed.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        // Must come first, because the theme setup below calls getInstance, which would otherwise
        // return null.
        instance = this;
        // 初始化资源目录
        initThemeDir();
        // 初始化皮肤主题管理
        ThemeSkinManager.getInstance().setup(getInstance(), new SkinAttrExecutorBuilder());
        NestedScrollSkinRegistry.registerFactory();
        RecyclerSkinRegistry.registerFactory();
        // 应用已存储的主题
        applyTheme();
        initNoop();
        super.onCreate();
        // Registered on the main thread before any activity starts, so activityCount and
        // currentActivity count every activity.
        registerActivityLifecycleCallbacks(this);
        initStatistics(this);
        // 初始化其他模块以及组件
        initAppServices();
        // 初始化网络请求
        initHttp();
        ComponentInitializer.init(this);
        // Installs the default bus with the generated subscriber index; EventBus throws if a
        // default bus already exists, so no code may call EventBus.getDefault before this line.
        EventBus.builder().addIndex(new AppSubscriberIndex()).installDefaultEventBus();

        ChatLayoutKit.init(DefaultEmojiList.DEFAULT_EMOJI_LIST, "emoji");

        // Attached to the process lifecycle, which reports app-wide start and stop independently
        // of activityCount.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppApplicationObserver());
    }

    private void applyTheme() {
        // When following the system, the current night-mode state picks one of two mode codes;
        // otherwise the mode stored for the user is applied unchanged.
        if (UserManager.getInstance().isFollowSystemTheme()) {
            ThemeSkinManager.getInstance().setThemeMode(KtUtilsKt.isNightMode(getResources()) ? 4098 : 4096);
        } else {
            ThemeSkinManager.getInstance().setThemeMode(UserManager.getInstance().getThemeMode());
        }
    }

    /**
     * Registered in initHttp and run for every request that RxHttp assembles, adding the shared
     * headers.
     */
    private static void applyDefaultParam(Param param) {
        RequestHeaders.getInstance().addParamHeaders(param);
    }

    private void initHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Direct connections only, ignoring any system proxy; hostnames are checked by
        // verifyHostname and name lookups go through Ipv4FirstDns.
        builder.setProxy$okhttp(Proxy.NO_PROXY);
        // Reads and connects give up after 30 s, writes after 60 s.
        builder.readTimeout(30 * 1000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60 * 1000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(30 * 1000L, TimeUnit.MILLISECONDS);
        builder.setHostnameVerifier$okhttp(ThisAppApplication::verifyHostname);

        builder.setDns$okhttp(new Ipv4FirstDns());
        // The cache holds up to 10 * 1024 * 1024 = 10,485,760 bytes in the external cache dir; in
        // this mode a request goes to the network and falls back to a cached copy only when that
        // fails.
        RxHttpPlugins.init(builder.build())
                .setDebug(false)
                .setCache(getExternalCacheDir(), 10 * 1024 * 1024L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                //统一添加公共参数
                .setOnParamAssembly(ThisAppApplication::applyDefaultParam);
        // 初始化图片加载
        KtUtilsKt.initImageLoader();
    }

    /**
     * Used as the client's hostname verifier and defers entirely to the platform default, so a
     * false result makes the TLS connection fail.
     */
    private static boolean verifyHostname(String hostname, SSLSession sslSession) {
        // 使用系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }

    private void initThemeDir() {
        // Stores "<files dir>/theme" under the "theme" preference key, rewriting it on every
        // launch before the skin manager is set up.
        SPStaticUtils.put("theme", getFilesDir().getAbsolutePath() + File.separator + "theme");
    }

    private void initNoop() {
    }

    /**
     * Returns false for six activity types, which then get no swipe-back gesture; every other
     * activity returns true.
     */
    private static boolean canSwipeBack(Activity activity) {
        return !(activity instanceof ChangeThumbActivity
                || activity instanceof GenLoginAuthActivity
                || activity instanceof MainActivity
                || activity instanceof FreelySendVideoActivity
                || activity instanceof FreelySendWToutiaoActivity
                || activity instanceof NewEditorMainActivity
        );
    }

    // 供子类扩展
    protected void initExtras() {
    }

    /**
     * Replaces any pending callback, so only the latest one hears the next resolved location.
     */
    public void setAddressCallback(AddressCallback addressCallback) {
        this.addressCallback = addressCallback;
    }

    public void startLocationTracking(final Activity activity) {
        // Both the last known fix and fresh fixes are handled, but only a fresh fix stops the
        // updates, so tracking ends after the first change event.
        LocationHelper.startLocationUpdates(activity, 5000L, 1L, new LocationHelper.LocationCallback() {
            @Override
            public void onLastKnownLocation(Location location) {
                handleLocation(ThisAppApplication.this, activity, location);
            }

            @Override
            public void onLocationChanged(Location location) {
                handleLocation(ThisAppApplication.this, activity, location);
                LocationHelper.stopLocationUpdates();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        });
    }

    /**
     * Static entry point for the anonymous callback; it forwards to the instance so that the
     * resolving logic can stay private.
     */
    static void handleLocation(ThisAppApplication application, Context context, Location location) {
        application.onLocationResolved(context, location);
    }

    private void onLocationResolved(Context context, Location location) {
        // Reverse geocoding may return null; then the city fields keep their earlier values, while
        // location is still updated and the callback receives null.
        Address address = LocationHelper.reverseGeocode(context, location.getLatitude(), location.getLongitude());
        if (address != null) {
            cityName = address.getLocality();
            city = address.getLocality();
            // Removes every "市" character: "杭州市" gives cityName "杭州", while city keeps "杭州市".
            if (cityName != null && cityName.contains("市")) {
                cityName = cityName.replace("市", "");
            }
        }
        ThisAppApplication.location = location.getLatitude() + "," + location.getLongitude();
        if (addressCallback != null) {
            addressCallback.onAddressResolved(address);
            // Cleared after one delivery, so later fixes update the static fields without
            // notifying anyone.
            addressCallback = null;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here so that classes in secondary dex files can load before onCreate needs
        // them.
        MultiDex.install(this);
        stopFinalizerWatchdog();
    }

    /**
     * 通过反射停止 FinalizerWatchdogDaemon
     */
    private void stopFinalizerWatchdog() {
        Class<?> clazz;
        try {
            // Looks up the platform's finalizer watchdog class, the stop method of its superclass
            // and the static INSTANCE, then calls stop on that instance; any failure is only
            // printed and startup continues.
            clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method mthdStop = clazz.getSuperclass().getDeclaredMethod("stop");
            mthdStop.setAccessible(true);
            Field fldDaemon = clazz.getDeclaredField("INSTANCE");
            fldDaemon.setAccessible(true);
            Object objDaemon = fldDaemon.get(null);
            mthdStop.invoke(objDaemon);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.debug("onTerminate");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Goes up once per started activity; reaching 1 means this is the first visible activity
        // after none.
        ThisAppApplication.this.activityCount++;
        // Set on both start and resume, and cleared only on destroy, so it can point to an activity
        // that has already stopped.
        currentActivity = activity;
        // Example: a count going from 0 to 1 sends msg 2 on the action
        // "<package>.PlayTtsServices.playWindowsReceiver"; switching between two activities keeps
        // the count above 0, because the new one starts before the old one stops.
        if (ThisAppApplication.this.activityCount == 1) {
            // 应用回到前台
            Intent intent = new Intent();
            intent.setAction(getPackageName() + ".PlayTtsServices.playWindowsReceiver");
            intent.putExtra("msg", 2);
            ThisAppApplication.this.sendBroadcast(intent);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 保存当前运行的Activity
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Reaching 0 sends msg 1 on the same action; the <= test also fires on a negative count.
        --ThisAppApplication.this.activityCount;
        if (ThisAppApplication.this.activityCount <= 0) {
            // 应用进入后台
            Intent intent = new Intent();
            intent.setAction(getPackageName() + ".PlayTtsServices.playWindowsReceiver");
            intent.putExtra("msg", 1);
            ThisAppApplication.this.sendBroadcast(intent);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so destroying a background
        // activity leaves the pointer alone.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Receives the geocoded address, or null when reverse geocoding found none; delivered at most
     * once per setAddressCallback.
     */
    public interface AddressCallback {
        void onAddressResolved(Address address);
    }

    /**
     * The main screen is up or a user signed in: the chat socket starts for the signed-in user,
     * with the user's token as its authorization; the socket of an earlier start is closed first.
     */
    public void onAppReady() {
        // For a signed-out user any existing socket is left as it is; nothing is closed or opened.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        try {
            AppSocket.Companion.getInstance().close();
        } catch (NullPointerException e) {
            // no socket was started yet
        }
        // The new socket uses the server address from the chat constants, the current token and a
        // fresh emitter listener; init builds the shared instance that connect then opens.
        BaseSocket.Builder builder = new BaseSocket.Builder(ChatConstants.Companion.getCHAT_SERVER_URL());
        builder.setAuthorization(UserManager.getInstance().getToken());
        builder.setEmitterListener(new AppEmitterListener());
        AppSocket.Companion.init(builder).connect();
    }

    /**
     * Synchronized, but it only returns the field set in onCreate, which is null before then.
     */
    public static synchronized ThisAppApplication getInstance() {
        return instance;
    }

    public static synchronized Gson getGson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder()
                    .registerTypeAdapterFactory(new GsonTypeAdapterFactory());
            gsonBuilder.disableHtmlEscaping();
            gson = gsonBuilder.create();
        }
        return gson;
    }

    public static void showImage(String imageUrl, ImageView imageView) {
        KtUtilsKt.loadImage(imageView, imageUrl);
    }

    /**
     * placeholderResName is handed to the loader as a resource id.
     */
    public static void showImageWithPlaceholder(String imageUrl, ImageView imageView, int placeholderResName) {
        KtUtilsKt.loadImageWithPlaceholder(imageView, imageUrl, placeholderResName);
    }

    public static void showImageFallback(String imageUrl, ImageView imageView) {
        KtUtilsKt.loadImage(imageView, imageUrl);
    }

    public static void showResourceImage(int resourceId, ImageView imageView) {
        KtUtilsKt.loadResourceImage(imageView, resourceId);
    }

    /**
     * 根据前缀加载 drawable:// 资源、file:// 或本地路径的图片
     */
    public static void showImageAuto(String imageUrl, ImageView imageView) {
        // Null or empty URLs are ignored; matching uses contains rather than a prefix check, and
        // replaceAll removes every occurrence.
        if (StringUtils2.isEmpty(imageUrl)) {
            return;
        }
        if (imageUrl.contains("drawable://")) {
            KtUtilsKt.loadResourceImage(imageView, Integer.valueOf(imageUrl.replaceAll("drawable://", "")));
        } else {
            String path = imageUrl.contains("file://") ? imageUrl.replaceAll("file://", "") : imageUrl;
            KtUtilsKt.loadFileImage(imageView, new File(path));
        }
    }

    public static void showImageCover(String imageUrl, ImageView imageView) {
        KtUtilsKt.loadImage(imageView, imageUrl);
    }

    public static void showImageThumb(String imageUrl, ImageView imageView) {
        KtUtilsKt.loadImage(imageView, imageUrl);
    }

    public static void showImageAvatar(String imageUrl, ImageView imageView) {
        KtUtilsKt.loadImage(imageView, imageUrl);
    }

    public static void showImageSource(String imageUrl, ImageView imageView) {
        KtUtilsKt.loadImage(imageView, imageUrl);
    }

    public static void showImagePreview(String imageUrl, ImageView imageView) {
        KtUtilsKt.loadImage(imageView, imageUrl);
    }

    public static void showImageBanner(String imageUrl, ImageView imageView) {
        KtUtilsKt.loadImage(imageView, imageUrl);
    }

    public static void evictImage(String imageUrl) {
        // Removes the entry keyed by the exact URL string from both the memory and disk caches; a
        // differently spelled URL for the same picture is untouched.
        KtUtilsKt.getImageLoader(getInstance()).getMemoryCache().remove(imageUrl);
        KtUtilsKt.getImageLoader(getInstance()).getDiskCache().remove(imageUrl);
    }

    /** Drops the cached copy of imageUrl and shows it again, for a picture replaced under the same address. */
    public static void refreshImage(String imageUrl, ImageView imageView) {
        evictImage(imageUrl);
        showImage(imageUrl, imageView);
    }

    public static void prefetchImage(final String imageUrl) {
        // Downloads into the loader's cache without showing anything; the URL goes through
        // AppHelper.toImageUri first, commit starts the request, and the listener ignores every
        // outcome.
        Sketch.with(getInstance()).download(AppHelper.toImageUri(imageUrl), new DownloadListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onCompleted(@NonNull DownloadResult result) {

            }

            @Override
            public void onError(@NonNull ErrorCause error) {

            }

            @Override
            public void onCanceled(@NonNull CancelCause cancel) {

            }
        }).commit();

    }

    private static void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static String getRegistrationId() {
        String id = "";
        // Without privacy consent the push SDK is not queried and an empty string is returned.
        if (UserManager.getInstance().isPrivacyAgreed()) {
            id = JPushInterface.getRegistrationID(ThisAppApplication.getInstance().getApplicationContext());
        }
        return id;
    }

    public void initOaid() {
        try {
            // 获取构造方法
            Constructor<?> c = OaidHelper.class.getConstructor(DeviceIdsListener.class);
            // 执行构造方法，获取产生的对象
            Object obj = c.newInstance(new OaidCallback());
            // 反射调用方法必须使用对象，不能使用class
            Method method = OaidHelper.class.getMethod("getDeviceIds", Context.class);
            // The result arrives later through OaidCallback, which stores it in UserManager; any
            // caught reflection failure is swallowed and no identifiers are requested.
            method.invoke(obj, this);
        } catch (InstantiationException | IllegalAccessException
                | InvocationTargetException | NoSuchMethodException ignored) {
        }
    }

    public static NewsDb getDatabase() {
        // Double-checked locking: the unlocked check skips the lock once the database is open, and
        // the locked check stops two threads from opening it twice; it needs instance, so it works
        // only after onCreate.
        if (database == null) {
            synchronized (ThisAppApplication.class) {
                if (database == null) {
                    DbConfig config = new DbConfig(instance);
                    config.upgradeListener = ThisAppApplication::upgradeDatabase;
                    config.version = 9;
                    config.name = "wmjx-v6-news.db";
                    NewsDb db = NewsDb.create(config).open();
                    db.setDebug(false);
                    // Published only after open and setDebug, so other threads never see a
                    // half-configured database.
                    database = db;
                }
            }
        }
        return database;
    }

    private MediaCacheServer buildImageCache() {
        // Limits are 512 * 1024 * 1024 = 536,870,912 bytes or 30 files, stored in the internal
        // cache dir.
        return new MediaCacheServer.Builder(this)
                .setMaxCacheSize(512 * 1024 * 1024L)
                .setMaxFileCount(30)
                .setCacheDir(getCacheDir())
                .build();
    }

    public static MediaCacheServer getImageCache(Context context) {
        // The context's application context is cast to this class, so the context must belong to
        // this app; the cache is built on the first request and kept on the application.
        ThisAppApplication application = (ThisAppApplication) context.getApplicationContext();
        MediaCacheServer cache = application.imageCache;
        if (cache == null) {
            cache = application.buildImageCache();
            application.imageCache = cache;
        }
        return cache;
    }
}
