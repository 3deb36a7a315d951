/*
 * Holds the app's static routing and helper calls, with no instances. Routing turns a ChannelType
 * index and an id string into an Intent: buildIntentByType picks a detail, tab or web activity
 * through buildIntent and detailClass, adds the push marker and NEW_TASK, and openByType starts
 * it; the item, push, route-link and web-view entry points all funnel into it. The public static
 * fields carry picks and switches between screens, so any caller can read or overwrite them. The
 * rest are stateless conversions of urls, html, numbers, dates, text, bitmaps and files, many of
 * them aliases calling one another.
 */
package app.util2;

import util.StringUtils2;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.app.ui.fragment.base.BaseFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.WmjxMainActivity;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.app.ui.commentrecy.ChannelChild;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import api.ApiUrls2;
import app.article.NewsArticle;
import app.bean.follow.GeoLocation;
import app.model.post.Post;
import app.model5.AdEntry;
import app.model5.ChannelType;
import app.model5.ContentItem;
import app.pager.ChannelPagerAdapter;
import app.share.grid.EmojiGridItem;
import app.topical.TopicalDetail;
import circle2.Circle;
import user.UserManager;

/**
 * The app's router and shared helpers. Routing follows {@link AppUtils#openByType} by
 * {@link ChannelType}; the build is the "wmjx" flavor.
 */
public class AppHelper {

    /** Flavor of this build; host of the app's own route links (wmjx://News/12). */
    public static final String FLAVOR = "wmjx";

    /**
     * Computed once, when the class is first loaded, from AppUtils.getCacheDirPath; it doesn't
     * follow later changes.
     */
    public static final String cacheDirPath = AppUtils.getCacheDirPath();

    /** Extensions of links that are handed to the browser instead of the web view. */
    public static final String[] documentExtensions = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "zip", "rar", "apk"};

    /** Topic picked on the topic page, pre-filled by the publishers. */
    public static TopicalDetail userCache;
    /** Circle picked on the circle page, pre-filled by the publishers. */
    public static Circle dataStore;
    /** Sub-channel picked on the news tab. */
    public static ChannelChild commentHelper;
    /** Id of the user whose chat room is open; 0 when none. */
    public static int currentChatUserId;
    /** Test-environment switch of the settings screen. */
    public static boolean debugMode;
    public static boolean hasLoaded;
    public static boolean hideSpace;
    public static String pendingUrl;

    // ---------------------------------------------------------------- flavor and app info

    public static String getFlavorSuffix() {
        // Gives "/wmjx"; getApiPath, getUrlSegment and getAppCode all return this same string.
        return "/" + FLAVOR;
    }

    public static String getApiPath() {
        return getFlavorSuffix();
    }

    public static String getUrlSegment() {
        return getFlavorSuffix();
    }

    public static String getAppType() {
        // Locale.ROOT keeps the upper-casing the same on every device locale, giving "WMJX".
        return FLAVOR.toUpperCase(Locale.ROOT);
    }

    public static String getAppCode() {
        return getFlavorSuffix();
    }

    public static String getMainActivityClassName() {
        return WmjxMainActivity.class.getName();
    }

    public static String getHomeActivityName() {
        return getMainActivityClassName();
    }

    public static String getMetaData(String key) {
        try {
            Context context = ThisAppApplication.getInstance();
            // GET_META_DATA is needed for metaData to be filled; a missing key, a missing bundle
            // or any failure falls back to FLAVOR, and a non-string value is turned into text,
            // e.g. an int 5 gives "5".
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
        }
        return FLAVOR;
    }

    public static String getAppName() {
        return FLAVOR;
    }

    public static String getAppLabel() {
        Context context = ThisAppApplication.getInstance();
        // loadLabel resolves the manifest label, a string resource included, to the text shown to
        // users.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    public static int getVersionCode() {
        try {
            Context context = ThisAppApplication.getInstance();
            // The long version code is cast to int, keeping its low 32 bits; any failure gives 0.
            return (int) androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getUserAgent() {
        // For version name V this is "wmjx/V ", the trailing space separating it from whatever is
        // appended.
        return FLAVOR + "/" + getVersionName() + " ";
    }

    public static String getUserAgentPrefix() {
        return getUserAgent();
    }

    public static String getWebViewUserAgent() {
        return getUserAgent();
    }

    public static String getDeviceUniqueId() {
        String id = Settings.Secure.getString(ThisAppApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes the empty string here, unlike DeviceInfo.getAndroidId, which
        // answers "unknown".
        return id == null ? "" : id;
    }

    public static String getDeviceId() {
        return getDeviceUniqueId();
    }

    public static boolean isOhosDevice() {
        try {
            // Looked up by reflection, so any Throwable, a missing class or method included,
            // answers false; invoke passes the class as the receiver.
            Class<?> c = Class.forName("com.huawei.system.BuildEx");
            Object os = c.getMethod("getOsBrand").invoke(c);
            return "harmony".equals(os);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isRooted() {
        // Only the presence of an su file in one of these five directories is checked; the first
        // hit answers true.
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/"};
        for (String dir : dirs) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideoRecordAvailable() {
        try {
            // Whether the recorder's activity class can be loaded decides the answer; when it
            // can't, a toast tells the user before false is returned.
            Class.forName("com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity");
            return true;
        } catch (ClassNotFoundException e) {
            ToastHelper.getInstance().show("当前版本不支持视频录制");
            return false;
        }
    }

    public static boolean isLocationAvailable(Context context) {
        // A toast asks the user to turn location on, so callers only need to stop on false.
        if (!isLocationServiceOn(context)) {
            ToastHelper.getInstance().show("请打开定位服务");
            return false;
        }
        return true;
    }

    public static boolean isLocationServiceOn(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // Either provider counts, so network-only location is enough; no LocationManager gives
        // false.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isPlainActivity(BaseActivity activity) {
        // True for any non-null BaseActivity other than the main one.
        return activity != null && !(activity instanceof WmjxMainActivity);
    }

    public static int getMaxBrightness() {
        return 255;
    }

    /** The app's own screen brightness, 0..1, or -1 when the system value is used. */
    public static float getBrightness() {
        return UserManager.getInstance().getBrightness();
    }

    public static long getServerTimeMillis() {
        // The local clock corrected by the offset UserManager keeps; an offset of -2000 gives a
        // time two seconds behind the device clock.
        return System.currentTimeMillis() + UserManager.getInstance().getTimeOffset();
    }

    public static long parseGmtDate(String date) throws ParseException {
        // Locale.US so English day and month names parse whatever the device locale; an unparsable
        // string throws ParseException to the caller.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.parse(date).getTime();
    }

    // ---------------------------------------------------------------- routing

    public static void openByType(int type, String id, Context context, boolean isFromPush) {
        // A null intent means nothing is to be started, including the #new case already handed to
        // the browser.
        Intent intent = buildIntentByType(type, id, context, isFromPush);
        if (intent == null) {
            return;
        }
        try {
            // Any start failure, such as a missing activity, is swallowed, so a bad link does
            // nothing.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * The intent that {@link #openByType} starts, or null when the type opens nothing (a web link
     * ending in #new is opened in the browser right away).
     */
    public static Intent buildIntentByType(int type, String id, Context context, boolean isFromPush) {
        // An unknown index falls back to the type of index 0 instead of failing.
        ChannelType channelType = ChannelType.getEnum(type);
        if (channelType == null) {
            channelType = ChannelType.getEnum(0);
        }
        Intent intent;
        try {
            // A web id ending in #new loses those four characters and goes to the browser, e.g.
            // "page#new" opens "page"; null is returned so openByType starts nothing more.
            if (channelType == ChannelType.Web && !StringUtils2.isEmpty(id) && id.endsWith("#new")) {
                openBrowser(id.substring(0, id.length() - 4), context);
                return null;
            }
            // buildIntent throws for an id that isn't an integer where one is parsed, e.g. News
            // with id "abc"; that counts as no intent.
            intent = buildIntent(channelType, id, context);
        } catch (Exception e) {
            intent = null;
        }
        if (intent == null) {
            // Only a push gets a fallback: its intent brings the main activity to the front, so a
            // tapped notification still opens the app; other callers get null.
            if (!isFromPush) {
                return null;
            }
            intent = new Intent();
            intent.setClassName(context, getMainActivityClassName());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        intent.putExtra("push", isFromPush);
        // Every returned intent carries the push flag and NEW_TASK, which lets a non-activity
        // context such as the application start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Intent buildIntent(ChannelType channelType, String id, Context context) {
        Intent intent = new Intent();
        // An empty or null id sends the list-type channels to their tab instead of a detail page.
        boolean noId = StringUtils2.isEmpty(id);
        switch (channelType) {
            case None:
                intent.setClassName(context, getMainActivityClassName());
                break;
            case Web:
                intent.putExtra("id", id);
                intent.setClass(context, MelneFenNlWebActivity.class);
                break;
            case News:
            case TopNews:
            case HotNews:
            case SharpNews:
            case LineNews:
            case Activity:
            case BBS:
            case Politics:
                if (channelType == ChannelType.News) {
                    // News puts type 1, Activity 2 and Politics 0; the other kinds in this group
                    // put no type extra.
                    intent.putExtra("type", 1);
                } else if (channelType == ChannelType.Activity) {
                    intent.putExtra("type", 2);
                } else if (channelType == ChannelType.Politics) {
                    intent.putExtra("type", 0);
                }
                if (noId) {
                    // Without an id the main activity opens on the tab at the channel's index,
                    // passed under the key "postion" exactly as written.
                    intent.putExtra("postion", channelType.getIndex());
                    intent.setClass(context, com.app.ui.activity.MainActivity.class);
                    return intent;
                }
                // The id extra is an Integer here, while openPushActivity puts a String; a
                // non-numeric id throws NumberFormatException into buildIntentByType's catch.
                intent.putExtra("id", Integer.valueOf(id));
                intent.setClass(context, detailClass(channelType));
                break;
            case Video:
                // A video channel always opens its tab; any id is ignored.
                intent.putExtra("postion", channelType.getIndex());
                intent.setClass(context, com.app.ui.activity.MainActivity.class);
                break;
            case NewYear:
                intent.setClass(context, com.app.ui.activity.newyear.NewYearSendActivity.class);
                break;
            default:
                // Remaining types use detailClass; one with no detail screen brings the main
                // activity to the front, and its id isn't parsed.
                Class<?> target = detailClass(channelType);
                if (target == null) {
                    intent.setClass(context, com.app.ui.activity.MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    break;
                }
                intent.putExtra("id", Integer.valueOf(id));
                intent.setClass(context, target);
                break;
        }
        return intent;
    }

    /**
     * Detail screen per channel type; null for every type without one, including None, Web, Video
     * and NewYear, which buildIntent handles before asking.
     */
    private static Class<?> detailClass(ChannelType channelType) {
        switch (channelType) {
            case News:
            case TopNews:
            case HotNews:
            case SharpNews:
            case LineNews:
                return com.app.ui.activity.main.NewsDetailActivty.class;
            case Activity:
                return com.app.ui.activity.activity.tourism.ActivityTourismDetailActivity.class;
            case BBS:
                return com.app.ui.activity.bbs.BBsDetailActivity.class;
            case Politics:
                return com.app.ui.activity.wz.WzDetailActivty.class;
            case Vote:
                return com.app.ui.activity.activity.vote.ActivityVoteActivity.class;
            case VoteItem:
                return com.app.ui.activity.activity.vote.ActivityProjectDetailActivity.class;
            case Live:
                return com.app.ui.activity.live.LiveInteractActivity.class;
            case Special:
                return com.app.ui.activity.special.MelneFenSpecialDetailActivity.class;
            case Topic:
                return com.app.ui.activity.headline.MelnefenHealineUserActivity.class;
            case TopicArticle:
                return com.app.ui.activity.main.HeadLineNewsDetailActivty.class;
            case TopicAtlas:
                return com.app.ui.activity.atlas.MelnefenAtlasActivity.class;
            case TopicVideo:
                return com.app.ui.activity.headline.MelnefenHeadlineVedioActivity.class;
            case OVideo:
                return com.app.ui.activity.orage.OrageDetailVedioActivity.class;
            case Take:
                return com.app.ui.activity.take.CivilizedTakeDetailActivty.class;
            case VOLUNTEER:
                return com.app.ui.activity.volunteer.CivilizeVolunteerDetailActivity.class;
            case Complain:
                return com.app.ui.activity.broke.BrokeDetailActivty.class;
            case Vision:
                return com.app.ui.activity.vision.MelneFenVisionDetailActivity.class;
            case VisionNotice:
                return com.app.ui.activity.vision.MelnefenVisionNoticeDetailAcivity.class;
            default:
                return null;
        }
    }

    public static void openTarget(int type, String param, Context context) {
        // A plain open: no fallback to the main activity when the type opens nothing.
        openByType(type, param, context, false);
    }

    public static void openPushTarget(Context context, int type, String param) {
        // A push open: an unroutable type still lands on the main activity.
        openByType(type, param, context, true);
    }

    /** Opens the activity a push names by class, with its param as the "id" extra. */
    public static void openPushActivity(Context context, String activityName, String param) {
        try {
            Intent intent = new Intent();
            // A name starting with a dot is relative to the package, e.g. ".Detail" becomes the
            // package name followed by ".Detail"; any other name is taken as a full class name.
            intent.setClassName(context, activityName.startsWith(".") ? context.getPackageName() + activityName : activityName);
            intent.putExtra("id", param);
            intent.putExtra("push", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // On any failure, a missing activity or a null name included, the push falls back to
            // the None type with the same param.
            openPushTarget(context, ChannelType.None.getIndex(), param);
        }
    }

    public static void openItem(ContentItem item, Context context) {
        if (item != null) {
            // A null item is ignored; the item's own type and param decide the target.
            openByType(item.getType(), item.getParam(), context, false);
        }
    }

    public static void openItem(NewsArticle item, Context context) {
        openNewsItem(item, context);
    }

    public static void openItemWithFlag(ContentItem item, Context context, boolean isFromPush) {
        if (item != null) {
            openByType(item.getType(), item.getParam(), context, isFromPush);
        }
    }

    public static void openEntry(AdEntry entry, Context context) {
        if (entry != null) {
            openByType(entry.getType(), entry.getParam(), context, false);
        }
    }

    /** A news item opens its link when it has one, else its own type with its param or id. */
    public static void openNewsItem(NewsArticle item, Context context) {
        if (item == null) {
            return;
        }
        // A web item with a link opens the link; otherwise the param is used, or the id when the
        // param is empty, e.g. param "" and id 42 give "42".
        if (item.getType() == ChannelType.Web.getIndex() && !StringUtils2.isEmpty(item.getLink())) {
            openByType(item.getType(), item.getLink(), context, false);
            return;
        }
        String param = StringUtils2.isEmpty(item.getParam()) ? String.valueOf(item.getId()) : item.getParam();
        openByType(item.getType(), param, context, false);
    }

    public static void openVideoNews(post.Post item, Context context) {
        if (item != null) {
            // Always opens the topic-video detail, with the post's id as the param.
            openByType(ChannelType.TopicVideo.getIndex(), String.valueOf(item.getId()), context, false);
        }
    }

    public static post.Post toVideoItem(NewsArticle item) {
        post.Post post = new post.Post();
        post.setId(item.getId());
        post.setTitle(item.getTitle());
        String face3 = item.getFace_3();
        // A face_3 that contains ".mp4" is taken as the video address; otherwise getVideo is used.
        post.setVideo(face3 != null && face3.contains(".mp4") ? face3 : item.getVideo());
        return post;
    }

    /** The fragment the home pager shows for a channel (ChannelPagerAdapter's table). */
    public static BaseFragment createEntityFragment(MyItemEntity item) {
        // Each call builds a throwaway EntityFragments only to reach ChannelPagerAdapter's
        // fragment table.
        return new EntityFragments().create(item);
    }

    private static class EntityFragments extends ChannelPagerAdapter {
        EntityFragments() {
            // The adapter gets a null first argument and an empty list; only createFragment is
            // used, with the item passed in.
            super(null, new ArrayList<MyItemEntity>());
        }

        BaseFragment create(MyItemEntity item) {
            return createFragment(item);
        }
    }

    /** Route links: {flavor}://{ChannelType name}/{id}; null when the link names no type. */
    public static Intent buildRouteIntent(Context context, String url) {
        if (StringUtils2.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !ChannelType.contains(host)) {
            return null;
        }
        // Only one leading slash is removed; a missing path gives an empty id, which for the list
        // channels opens their tab.
        String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
        if (ChannelType.valueOf(host) == ChannelType.Web) {
            // A web link keeps its query and fragment ("#new" opens it in the browser).
            path += (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery())
                    + (uri.getEncodedFragment() == null ? "" : "#" + uri.getEncodedFragment());
        }
        return buildIntentByType(ChannelType.valueOf(host).getIndex(), path, context, false);
    }

    public static boolean hasViewHandler(String url) {
        // Only the app's own activities are asked, so true means one of its screens accepts VIEW
        // for this url.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(ThisAppApplication.getInstance().getPackageName());
        return !ThisAppApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** Marks an intent as started from a link, as a push-opened one. */
    public static void prepareIntent(Intent intent) {
        intent.putExtra("push", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Opens the app's own route link (its scheme is the flavor); false for other links. */
    public static boolean tryOpenRouteUrl(Context context, String url) {
        if (StringUtils2.isEmpty(url) || !url.startsWith(FLAVOR + "://")) {
            return false;
        }
        Intent intent = buildRouteIntent(context, url);
        if (intent == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean handleUrlOverride(BaseActivity activity, WebView view, String url) {
        // Always returns true, so the web view never loads the url itself: route links open their
        // screen, http and https links open in a new MelneFenNlWebActivity, and anything else goes
        // to the browser.
        if (tryOpenRouteUrl(activity, url)) {
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(activity, MelneFenNlWebActivity.class);
            intent.putExtra("id", url);
            activity.startActivity(intent);
            return true;
        }
        openBrowser(url, activity);
        return true;
    }

    /** Downloads (files whose extension is a document's) go to the browser. */
    public static boolean loadIfDownloadable(WebView view, String url) {
        // The extension is compared case-insensitively, so "PDF" matches "pdf"; no extension
        // answers false.
        String ext = StringUtils2.getFileExtension(url);
        if (StringUtils2.isEmpty(ext)) {
            return false;
        }
        for (String e : documentExtensions) {
            if (e.equalsIgnoreCase(ext)) {
                openBrowser(url, view.getContext());
                return true;
            }
        }
        return false;
    }

    public static void openBrowser(String url, Context context) {
        try {
            // Only ActivityNotFoundException is swallowed, e.g. when no browser is installed.
            AppUtils.openUrlInBrowser(url, context);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void openLink(String url, Context context) {
        // Non-route links open in the app's web activity through the Web type, where a trailing
        // #new still sends them to the browser.
        if (!tryOpenRouteUrl(context, url)) {
            openByType(ChannelType.Web.getIndex(), url, context, false);
        }
    }

    /** Payment links (alipays:, weixin:) are handed to the app that owns the scheme. */
    public static void openPayUrl(String url, Activity activity) {
        try {
            // The scheme alone picks the app; when none handles it, a toast tells the user
            // instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastHelper.getInstance().show("未安装支付应用");
        }
    }

    // ---------------------------------------------------------------- urls

    public static String prependBaseUrl(String url) {
        // addBaseUrl is the same call; AppUtils.prependBaseUrl picks the host.
        return AppUtils.prependBaseUrl(url);
    }

    public static String addBaseUrl(String url) {
        return AppUtils.prependBaseUrl(url);
    }

    public static String prependHostIfRelative(String url) {
        // prependImageHost, getImageUrl, getFullUrl and buildVideoData make this same call;
        // AppUtils.prependCdnUrl decides what counts as relative.
        return AppUtils.prependCdnUrl(url);
    }

    public static String prependImageHost(String url) {
        return AppUtils.prependCdnUrl(url);
    }

    public static String getImageUrl(String url) {
        return AppUtils.prependCdnUrl(url);
    }

    public static String getFullUrl(String url) {
        return AppUtils.prependCdnUrl(url);
    }

    /** What the full-screen player plays for a video that a web page taps: its address, a relative one on the file host. */
    public static String buildVideoData(String url) {
        return AppUtils.prependCdnUrl(url);
    }

    /** A local path as a file:// uri string; urls stay. */
    public static String ImageUrl(String path) {
        if (StringUtils2.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return Uri.fromFile(new File(path)).toString();
    }

    public static String toImageUri(String url) {
        // Urls and empty input get the CDN host treatment; plain paths become file uris through
        // ImageUrl.
        if (StringUtils2.isEmpty(url) || url.contains("://")) {
            return prependHostIfRelative(url);
        }
        return ImageUrl(url);
    }

    public static String upgradeToHttps(String url) {
        if (url != null && url.startsWith("http://")) {
            return "https://" + url.substring(7);
        }
        return url;
    }

    public static String getQueryParam(String key, String url) {
        if (StringUtils2.isEmpty(url)) {
            return null;
        }
        try {
            // getQueryParameter throws on opaque uris such as "mailto:x"; that, like an empty url
            // or a missing key, answers null.
            return Uri.parse(url).getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getParam(String key, String url) {
        return getQueryParam(key, url);
    }

    public static String urlEncode(String text) {
        try {
            // Form encoding: a null text encodes as the empty string, and a space becomes "+", not
            // "%20".
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    // ---------------------------------------------------------------- html

    public static String injectImageClick(String html) {
        return AppUtils.wrapImagesForClick(html);
    }

    public static String wrapHtmlBody(String body) {
        return AppUtils.wrapHtmlBody(body);
    }

    public static String wrapEditorHtml(String html) {
        // Adds a device-width viewport so the wrapped body is laid out at the phone's width, not a
        // desktop one.
        return injectHeadContent(AppUtils.wrapHtmlBody(html), "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0\">");
    }

    /** Puts content before </head>, or a head with it in front of the html. */
    public static String injectHeadContent(String html, String content) {
        if (html == null) {
            html = "";
        }
        // Only the first </head> gets the content; quoteReplacement keeps any $ or backslash in it
        // literal, e.g. "<head></head>" with "<x>" gives "<head><x></head>".
        if (html.contains("</head>")) {
            return html.replaceFirst("</head>", java.util.regex.Matcher.quoteReplacement(content + "</head>"));
        }
        // Without </head> a new head is put in front of everything, even ahead of an <html> tag.
        return "<head>" + content + "</head>" + html;
    }

    public static String injectIntoHead(String html, String content) {
        return injectHeadContent(html, content);
    }

    public static String injectScript(String html, String script) {
        return injectHeadContent(html, script);
    }

    public static boolean containsHtmlTag(String text) {
        // (?s) lets the match span lines; a tag must start with a letter or slash, so "a < b" and
        // "1<2>" aren't html but "x<br>" is.
        return text != null && text.matches("(?s).*<[a-zA-Z/][^>]*>.*");
    }

    /** Images load lazily from data-original (the page's script swaps them in). */
    public static String replaceImgSrcWithDataOriginal(String html) {
        if (html == null) {
            return null;
        }
        // Only the first src preceded by whitespace in each img tag is renamed, so data-src is
        // untouched; <img alt="a" src="b"> becomes <img alt="a" data-original="b">.
        return html.replaceAll("(<img[^>]*?)\\ssrc=", "$1 data-original=");
    }

    /** Relative image sources get the resource host. */
    public static String rewriteImageSrcs(String html) {
        return prependSrcHost(html, "img");
    }

    public static String prependVideoSrcHost(String html) {
        return prependSrcHost(html, "video");
    }

    private static String prependSrcHost(String html, String tag) {
        if (html == null) {
            return null;
        }
        // Group 1 runs up to the opening quote and group 2 is the value; unquoted src values don't
        // match and stay as they are.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(<" + tag + "[^>]*?\\ssrc=[\"'])([^\"']+)").matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // quoteReplacement keeps $ and backslashes in urls literal, and appendTail copies
            // whatever follows the last match.
            m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(m.group(1) + prependHostIfRelative(m.group(2))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public static String stripTags(String text) {
        // Removes anything between < and >, e.g. "<b>hi</b>" gives "hi"; a lone < with no closing
        // > stays.
        return text == null ? null : text.replaceAll("<[^>]+>", "");
    }

    public static String stripHtml(String text) {
        return AppUtils.stripHtml(text);
    }

    public static String stripAllHtml(String text) {
        return AppUtils.stripMarkup(text);
    }

    public static String decodeBase64Text(String text) {
        return AppUtils.toUtf8String(text);
    }

    public static String formatMessage(String msg) {
        // A null message gives "" here; decodeBase64Text passes null straight to
        // AppUtils.toUtf8String.
        return msg == null ? "" : AppUtils.toUtf8String(msg);
    }

    public static String getColorHex(int color) {
        // The mask drops the alpha byte, so 0xFF3F7DFF gives "#3F7DFF" whatever its transparency.
        return String.format("#%06X", 0xFFFFFF & color);
    }

    // ---------------------------------------------------------------- numbers

    public static boolean isNumeric(String text) {
        // Whole numbers with an optional minus sign: "-12" passes, "+12" and "1.0" don't.
        return !StringUtils2.isEmpty(text) && text.matches("-?\\d+");
    }

    public static boolean isNumber(String text) {
        // Allows one decimal part with digits on both sides, so "1.5" passes and ".5" or "1."
        // don't.
        return !StringUtils2.isEmpty(text) && text.matches("-?\\d+(\\.\\d+)?");
    }

    /** 12345 gives "1.2万"; with thousands set, 1234 gives "1.2k". */
    public static String formatLargeNumber(String num, boolean thousands) {
        return formatCount(num, thousands, 1);
    }

    public static String formatLongNum(String num, boolean thousands) {
        return formatCount(num, thousands, 1);
    }

    public static String formatLargeNumberDecimals(String num, boolean thousands, int decimals) {
        return formatCount(num, thousands, decimals);
    }

    public static String formatCount(String num, boolean thousands, int decimals) {
        if (!isNumber(num)) {
            // Text that isn't a plain number comes back as it is, while null and the string "null"
            // both show as "0".
            return num == null || "null".equals(num) ? "0" : num;
        }
        BigDecimal value = new BigDecimal(num);
        // Checks run from the largest unit down, so 123456789 gives 1.2亿 and 12345 gives 1.2万;
        // negative numbers are below every threshold and print in full.
        if (value.compareTo(BigDecimal.valueOf(100000000L)) >= 0) {
            return scaled(value, 100000000L, decimals) + "亿";
        }
        if (value.compareTo(BigDecimal.valueOf(10000L)) >= 0) {
            return scaled(value, 10000L, decimals) + "万";
        }
        // The k unit only applies when thousands is set; without it 1234 stays "1234".
        if (thousands && value.compareTo(BigDecimal.valueOf(1000L)) >= 0) {
            return scaled(value, 1000L, decimals) + "k";
        }
        // Below every unit trailing zeros go, e.g. "12.50" gives "12.5", and toPlainString keeps
        // "100" from turning into 1E+2.
        return value.stripTrailingZeros().toPlainString();
    }

    private static String scaled(BigDecimal value, long unit, int decimals) {
        // Rounds toward zero, so 19999 at one decimal gives 1.9万 rather than 2万, and 10000 gives
        // "1万" once the zero is stripped.
        return value.divide(BigDecimal.valueOf(unit), decimals, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }

    public static String formatCountShort(long count) {
        // formatViewCount and formatCount(int) likewise use one decimal and no k.
        return formatCount(String.valueOf(count), false, 1);
    }

    public static String formatViewCount(int count) {
        return formatCount(String.valueOf(count), false, 1);
    }

    public static String formatCount(int count) {
        return formatViewCount(count);
    }

    public static String trimTrailingZeros(String number) {
        return AppUtils.trimTrailingZeros(number);
    }

    public static double roundTwoDecimals(double value) {
        // BigDecimal.valueOf goes through the double's shortest text, so 2.675 rounds half up to
        // 2.68 as written.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String toChineseNumeral(int number) {
        String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        if (number < 10) {
            // Negative numbers clamp to the numeral for zero.
            return digits[Math.max(number, 0)];
        }
        // Teens drop the leading one: 10 gives 十 and 15 gives 十五; from 20 the tens are written in
        // full, e.g. 42 gives 四十二 and 30 gives 三十; 100 and above stay Arabic digits.
        if (number < 20) {
            return "十" + (number % 10 == 0 ? "" : digits[number % 10]);
        }
        if (number < 100) {
            return digits[number / 10] + "十" + (number % 10 == 0 ? "" : digits[number % 10]);
        }
        return String.valueOf(number);
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates, so 2.7 pixels become 2.
        return (int) AppUtils.dpToPx(context.getResources(), dp);
    }

    public static int[] getScreenSize() {
        // {width, height} as AppUtils reports them.
        return new int[]{AppUtils.getScreenWidth(), AppUtils.getScreenHeight()};
    }

    // ---------------------------------------------------------------- dates

    public static String formatMillis(long millis, String pattern) {
        // A new SimpleDateFormat per call, since one keeps mutable state while formatting; the
        // device's time zone and locale apply.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(long millis, String pattern) {
        // formatTime and getLongTime are the same call.
        return formatMillis(millis, pattern);
    }

    public static String getLongTime(long millis, String pattern) {
        return formatMillis(millis, pattern);
    }

    public static String formatDateTime(long millis) {
        return formatMillis(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** A null pattern is the default one, in which times are written: yyyy-MM-dd HH:mm:ss. */
    public static Date parseDate(String date, String pattern) {
        if (StringUtils2.isEmpty(date)) {
            return null;
        }
        try {
            // parse reads from the start and ignores trailing text, so a shorter pattern can read
            // just the date out of a date-and-time string; text that doesn't match from the start
            // gives null.
            return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** As AppUtils.formatRelativeTime; with shortDate, older dates drop the year of this year. */
    public static String formatRelativeTime(String time, String format, boolean shortDate) {
        String text = AppUtils.formatRelativeTime(time, format);
        String year = Calendar.getInstance().get(Calendar.YEAR) + "年";
        // With shortDate set, the year is cut only when the text starts with the current year
        // followed by 年; other years stay.
        if (shortDate && text.startsWith(year)) {
            return text.substring(year.length());
        }
        return text;
    }

    /** Chat times: the time of day today, "昨天 HH:mm" yesterday, else the date. */
    public static String formatMessageTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Day-of-year difference within one calendar year, so a time on last year's final day
            // shows the full date, and a later day this year the month-day form.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return formatMillis(millis, "HH:mm");
            }
            if (days == 1) {
                return "昨天 " + formatMillis(millis, "HH:mm");
            }
            return formatMillis(millis, "MM-dd HH:mm");
        }
        return formatMillis(millis, "yyyy-MM-dd HH:mm");
    }

    /** Seconds as mm:ss, or HH:mm:ss from an hour on. */
    public static String formatDuration(long seconds) {
        // 3725 seconds give "01:02:05" and 125 give "02:05"; hours aren't capped, so 360000
        // seconds give "100:00:00".
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.ROOT, "%02d:%02d", m, s);
    }

    public static String formatDuration(int seconds) {
        return formatDuration((long) seconds);
    }

    public static boolean isOverOneDay(long seconds) {
        // Exactly 86400 seconds already counts as over a day.
        return seconds >= 24 * 3600;
    }

    /** {year, month (1-12), day} of a time in millis. */
    public static int[] splitDate(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Calendar.MONTH counts from 0, hence the +1.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static String getWeekdayName(Date date) {
        String[] names = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        // DAY_OF_WEEK runs from 1 for Sunday, matching the table after -1; a null date gives
        // today's weekday.
        return names[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Whole days from the first date to the second (both yyyy-MM-dd HH:mm:ss). */
    public static int daysBetween(String from, String to) {
        // Parsing with the date-only pattern reads just the date part, so times of day play no
        // role; either string failing to parse gives 0.
        Date d1 = parseDate(from, "yyyy-MM-dd");
        Date d2 = parseDate(to, "yyyy-MM-dd");
        if (d1 == null || d2 == null) {
            return 0;
        }
        // Whole days, truncated; a second date before the first gives a negative count.
        return (int) ((d2.getTime() - d1.getTime()) / (24L * 3600 * 1000));
    }

    // ---------------------------------------------------------------- text and views

    /** " 城市" after a comment's time; nothing when there is no location. */
    public static String appendCity(String separator, GeoLocation location) {
        if (location == null || StringUtils2.isEmpty(location.getCity())) {
            return "";
        }
        // A null separator becomes two spaces; a missing location or empty city gives the empty
        // string.
        return (separator == null ? "  " : separator) + location.getCity();
    }

    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters, e.g. "12345678901" becomes
        // "123****8901"; strings shorter than 7 come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            // The toast only appears when a clipboard manager exists.
            ToastHelper.getInstance().show("已复制");
        }
    }

    /** One grid cell per code point from start to end (the emoji pickers). */
    public static List<EmojiGridItem> buildCharList(int start, int end) {
        List<EmojiGridItem> list = new ArrayList<>();
        // End is inclusive and a start above end gives an empty list; code points beyond the basic
        // plane become two-char surrogate pairs, and an invalid code point throws.
        for (int cp = start; cp <= end; cp++) {
            EmojiGridItem item = new EmojiGridItem();
            item.text = new String(Character.toChars(cp));
            list.add(item);
        }
        return list;
    }

    public static List<EmojiGridItem> buildCharListSimple(int start, int end) {
        return buildCharList(start, end);
    }

    /** The topics as "#title " in the accent colour, then the text. */
    public static SpannableString buildTopicSpan(Context context, String text, List<?> topics) {
        StringBuilder sb = new StringBuilder();
        List<int[]> ranges = new ArrayList<>();
        if (topics != null) {
            for (Object topic : topics) {
                if (topic instanceof topic.TopicTag) {
                    int from = sb.length();
                    sb.append('#').append(((topic.TopicTag) topic).getTitle()).append(' ');
                    // The range ends before the trailing space: topics a and bc with text x give
                    // "#a #bc x", coloured at 0-2 and 3-6; entries that aren't TopicTag are
                    // skipped.
                    ranges.add(new int[]{from, sb.length() - 1});
                }
            }
        }
        sb.append(text == null ? "" : text);
        SpannableString span = new SpannableString(sb.toString());
        for (int[] r : ranges) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#3F7DFF")), r[0], r[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** One small label per tag in the layout. */
    public static void fillTagViews(List<String> tags, LinearLayout layout) {
        // Existing views are cleared first, so a null list leaves the layout empty.
        layout.removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            if (StringUtils2.isEmpty(tag)) {
                continue;
            }
            TextView tv = new TextView(layout.getContext());
            tv.setText(tag);
            // The size 11 is in sp, the padding in raw pixels; empty tags were skipped above.
            tv.setTextSize(11);
            tv.setPadding(8, 2, 8, 2);
            layout.addView(tv);
        }
    }

    /**
     * {position, pixel offset} of the first visible row (at most count - 1), as
     * scrollToPositionWithOffset takes them to restore the strip; null without a linear layout.
     */
    public static int[] findFirstVisibleOffset(RecyclerView recyclerView, int count, int extraOffset) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return null;
        }
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        // findFirstVisibleItemPosition gives -1 when nothing is shown, and a count of 0 makes the
        // upper bound -1; both clamp to 0.
        int first = Math.max(0, Math.min(llm.findFirstVisibleItemPosition(), count - 1));
        View child = llm.findViewByPosition(first);
        // The row's leading edge, negative when it is partly scrolled off: row 3 with top -40 and
        // extraOffset 10 gives {3, -30}; a row not laid out gives offset 0.
        int offset = child == null ? 0
                : (llm.getOrientation() == RecyclerView.HORIZONTAL ? child.getLeft() : child.getTop());
        return new int[]{first, offset + extraOffset};
    }

    // ---------------------------------------------------------------- lists

    /** Drops the entries whose validity window (seconds) does not hold now. */
    public static void filterValidityItems(List<?> items) {
        if (items == null) {
            return;
        }
        // Validity bounds are compared in seconds, so the current time is divided down to seconds.
        long now = System.currentTimeMillis() / 1000;
        Iterator<?> it = items.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof AdEntry && ((AdEntry) o).getValidity() != null) {
                long start = ((AdEntry) o).getValidity().getStart();
                long end = ((AdEntry) o).getValidity().getEnd();
                // Kept only strictly inside the window: with start 100 and end 200 an entry
                // survives at 150 but not at 100 or 200; entries without validity or of other
                // classes stay.
                if (now <= start || now >= end) {
                    it.remove();
                }
            }
        }
    }

    /** Drops the topic-square entries (type Topic) from a news list. */
    public static void removeTopicItems(List<?> items) {
        if (items == null) {
            return;
        }
        Iterator<?> it = items.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            // Removal goes through the iterator, so the list must allow it; only NewsArticle
            // entries of the Topic type are dropped.
            if (o instanceof NewsArticle && ((NewsArticle) o).getType() == ChannelType.Topic.getIndex()) {
                it.remove();
            }
        }
    }

    // ---------------------------------------------------------------- files and user

    public static boolean saveBitmapJpeg(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG, 100);
    }

    public static boolean saveBitmapPng(Bitmap bitmap, String path, int quality) {
        // PNG is lossless, so the quality argument makes no difference here.
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG, quality);
    }

    private static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // Missing parent directories are created; mkdirs's result isn't checked, so a failure
        // shows up when the stream opens and gives false.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The stream is closed by the try block; compress's own false also comes through as
            // false.
            return bitmap.compress(format, quality, out);
        } catch (Exception e) {
            return false;
        }
    }

    public static String encodeBitmapBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // JPEG at quality 80, as one unbroken Base64 line with no line feeds; a null bitmap gives
        // the empty string.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static boolean deleteRecursively(String path) {
        // deleteRecursively and deleteFile both delegate to AppUtils.deleteDirectory.
        return AppUtils.deleteDirectory(path);
    }

    public static boolean deleteFile(String path) {
        return AppUtils.deleteDirectory(path);
    }

    /** Empties a directory and keeps it. */
    public static void clearDirectory(String path) {
        File[] files = new File(path).listFiles();
        // A missing path, a plain file or an unreadable directory lists as null and nothing is
        // done.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                AppUtils.deleteDirectory(f.getPath());
            } else {
                // Failed deletions are ignored; the directory itself stays.
                f.delete();
            }
        }
    }

    /** The logged-in user for the web pages, or "null". */
    public static String buildUserJson() {
        UserManager um = UserManager.getInstance();
        // Logged out gives the text "null", which reads as null in the page's script.
        if (!um.isLogin()) {
            return "null";
        }
        // A JavaScript object literal, not strict JSON: keys are bare and strings single-quoted,
        // e.g. {id:7, nick:'Ann', face:'…', token:'…'}; a null field prints as 'null'.
        return String.format(Locale.ROOT, "{id:%d, nick:'%s', face:'%s', token:'%s'}",
                um.getUserId(), jsEscape(um.getNickname()), jsEscape(um.getAvatar()), jsEscape(um.getToken()));
    }

    private static String jsEscape(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are doubled first, so the ones added for quotes and line breaks aren't
        // doubled again; O'Neil becomes O\'Neil.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public static String buildUserInfoJson() {
        return buildUserJson();
    }
}
