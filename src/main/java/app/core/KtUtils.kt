package app.core

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.network.showError
import app.theme.ThemeSkinManager
import app.util2.AppHelper
import app.util2.AppUtils
import app.util2.ToastHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.wmjx.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.shuwen.analytics.Analytics
import com.torvitix.base.smartrefresh.GrayRefreshViewHeader
import com.torvitix.base.smartrefresh.PaperClassicsFooter
import kotlinx.coroutines.CoroutineExceptionHandler
import user.UserManager
import useragent.UserAgentSuffix
import java.io.File
import app.picker.style.SelectorStyle
import h3.MediaPicker
import h3.PickerEngine
import java.net.URLDecoder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.model5.AdEntry
import com.app.ui.activity.AppBaseActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import loading.LoadingDialogHelper
import location.LatLng
import rxhttp.toAwait

// Shared helpers of the app: image loading, night mode, html, dialogs, web views, tracking.

// ---------------------------------------------------------------- images (Glide)

@JvmOverloads
fun ImageView.loadImage(url: String?, placeholder: Int = R.drawable.default_loading, isCircle: Boolean = false) {
    var options = RequestOptions().placeholder(placeholder).error(placeholder)
    if (isCircle) options = options.circleCrop()
    // A picture on this device (file://, content:// or a file that exists) loads as it is.
    val local = url != null && (url.startsWith("file://") || url.startsWith("content://") || File(url).exists())
    Glide.with(this).load(if (local) url else AppHelper.prependHostIfRelative(url)).apply(options).into(this)
}

@JvmName("loadImageInto")
fun loadImage(imageView: ImageView, url: String?) = imageView.loadImage(url)

/** Builds Glide, the image loader, at start-up so that the first image shows without delay. */
fun initImageLoader() {
    Glide.get(com.blankj.utilcode.util.Utils.getApp())
}

/**
 * Glide's caches, reached by an image's address. Glide doesn't key its caches by address, so
 * removing one image clears the whole cache (the disk cache off the main thread), and the next
 * load of that address fetches it again.
 */
class ImageLoaderCaches(context: Context) {
    val memoryCache = cache.MemoryCache(context)
    val diskCache = me.panpf.sketch.cache.DiskCache(context)
}

val Context.imageLoader: ImageLoaderCaches
    get() = ImageLoaderCaches(applicationContext)

@JvmOverloads
fun ImageView.loadImageWithDefaults(url: String?, isCircle: Boolean = false) =
    loadImage(url, R.drawable.default_loading, isCircle)

fun loadImageWithPlaceholder(imageView: ImageView, url: String?, placeholder: Int) =
    imageView.loadImage(url, placeholder)

fun loadUrlImage(imageView: ImageView, url: String?) {
    Glide.with(imageView).load(url).into(imageView)
}

fun loadResourceImage(imageView: ImageView, resId: Int) {
    Glide.with(imageView).load(resId).into(imageView)
}

fun loadFileImage(imageView: ImageView, file: File) {
    Glide.with(imageView).load(file).into(imageView)
}

/** Corners in pixels: top left, top right, bottom right, bottom left. */
fun loadRoundImage(
    imageView: ImageView, url: String?, placeholder: Int,
    topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float, isCircle: Boolean
) {
    var options = RequestOptions().placeholder(placeholder).error(placeholder)
    options = if (isCircle) options.circleCrop()
    else options.transform(GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft))
    Glide.with(imageView).load(AppHelper.prependHostIfRelative(url)).apply(options).into(imageView)
}

fun loadImageWithCorners(
    imageView: ImageView, url: String?, placeholder: Int,
    topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float, isCircle: Boolean
) = loadRoundImage(imageView, url, placeholder, topLeft, topRight, bottomRight, bottomLeft, isCircle)

// ---------------------------------------------------------------- night mode and tints

/** The night skin is on (ThemeSkinManager names it so). */
private fun isNightSkin(): Boolean = ThemeSkinManager.instance.isOriginalSkin()

fun isNightMode(resources: Resources): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/**
 * Follows the system's day or night: uiMode is Configuration.UI_MODE_NIGHT_YES (32) for the night
 * skin (4098), anything else (UI_MODE_NIGHT_NO, 16) for the day skin (4096).
 */
fun applyUiNightMode(uiMode: Int) {
    ThemeSkinManager.getInstance().switchTheme(if (uiMode == Configuration.UI_MODE_NIGHT_YES) 4098 else 4096)
}

/** Darkens by the given offset on each colour channel at night; null (no filter) by day. */
fun getNightFilterWithParam(offset: Int): ColorFilter? {
    if (!isNightSkin()) return null
    val o = offset.toFloat()
    return ColorMatrixColorFilter(
        ColorMatrix(
            floatArrayOf(
                1f, 0f, 0f, 0f, o,
                0f, 1f, 0f, 0f, o,
                0f, 0f, 1f, 0f, o,
                0f, 0f, 0f, 1f, 0f
            )
        )
    )
}

fun getNightFilter(): ColorFilter? = getNightFilterWithParam(-60)

fun applyNightTint(imageView: ImageView?) {
    imageView?.colorFilter = getNightFilter()
}

fun Context.setDrawableTint(drawable: Drawable?, colorRes: Int) {
    if (drawable == null) return
    DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(this, colorRes))
}

/** Marks the web view's user agent so that pages can choose their dark style. */
fun getNightModeTag(): String = if (isNightSkin()) " night" else ""

fun getUserAgentSuffix(): String = UserAgentSuffix.get()

fun applyNightModeImmersionBar(activity: Activity) {
    ImmersionBar.with(activity).statusBarDarkFont(!isNightSkin()).init()
}

fun applyActivityTheme(activity: Activity) = applyNightModeImmersionBar(activity)

@JvmName("applyNightModeImmersionBarOf")
fun Activity.applyNightModeImmersionBar() = applyNightModeImmersionBar(this)

fun applyWebViewTheme(webView: WebView) {
    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        @Suppress("DEPRECATION")
        WebSettingsCompat.setForceDark(
            webView.settings,
            if (isNightSkin()) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF
        )
    }
    webView.evaluateJavascript(
        "document.documentElement.setAttribute('data-color-mode', '${if (isNightSkin()) "dark" else "light"}');",
        null
    )
}

// ---------------------------------------------------------------- html

/** A fragment of html as a whole page that fits the screen width. */
fun String?.wrapHtmlContent(): String =
    adaptHtml(AppUtils.wrapHtmlBody(this ?: ""))

fun adaptHtml(html: String?): String =
    AppHelper.injectHeadContent(html, "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">")

fun applyDarkHtml(html: String?): String {
    if (!isNightSkin()) return html ?: ""
    return AppHelper.injectHeadContent(html, "<style>body{background:#1f1f1f !important;color:#b0b0b0 !important;}</style>")
}

fun getEditorCss(): String =
    "<style>body{margin:0 15px;font-size:17px;line-height:1.7;word-wrap:break-word;}" +
            "img,video{max-width:100% !important;height:auto !important;}p{margin:0.6em 0;}</style>"

fun decodeParam(text: String?): String = if (text == null) "" else URLDecoder.decode(text, "UTF-8")

fun removeWhitespace(text: String?): String = text?.replace(Regex("\\s"), "") ?: ""

/** Adds the app's type, version and user to a link opened in the app's web pages. */
fun appendAppParams(url: String): String {
    val uri = Uri.parse(url)
    if (uri.getQueryParameter("apptype") != null) return url
    return uri.buildUpon()
        .appendQueryParameter("apptype", AppHelper.getAppType())
        .appendQueryParameter("version", AppHelper.getVersionName())
        .appendQueryParameter("uid", UserManager.getInstance().userId.toString())
        .build().toString()
}

// ---------------------------------------------------------------- web views

fun setupWebView(webView: WebView) {
    webView.settings.apply {
        javaScriptEnabled = true
        domStorageEnabled = true
        useWideViewPort = true
        loadWithOverviewMode = true
        mediaPlaybackRequiresUserGesture = false
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        textZoom = (100 * getScale()).toInt()
    }
}

fun injectAppInfoJs(webView: WebView) {
    webView.evaluateJavascript(
        "window.appInfo={appType:'${AppHelper.getAppType()}',version:'${AppHelper.getVersionName()}'," +
                "night:${isNightSkin()},login:${UserManager.getInstance().isLogin}};",
        null
    )
}

fun injectDeviceInfo(webView: WebView) {
    webView.evaluateJavascript(
        "window.deviceInfo={os:'Android',osVersion:'${android.os.Build.VERSION.RELEASE}'," +
                "model:'${android.os.Build.MODEL.replace("'", "")}'};",
        null
    )
}

fun openAlipay(activity: Activity, url: String) {
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        ToastHelper.getInstance().show("未安装支付宝")
    }
}

// ---------------------------------------------------------------- refresh layouts

fun RefreshLayout.initHeader() {
    setRefreshHeader(GrayRefreshViewHeader(layout.context))
}

fun RefreshLayout.initFooter() {
    setRefreshFooter(PaperClassicsFooter(layout.context))
}

@JvmName("initHeaderOf")
fun initHeader(refreshLayout: RefreshLayout) = refreshLayout.initHeader()

@JvmName("initFooterOf")
fun initFooter(refreshLayout: RefreshLayout) = refreshLayout.initFooter()

// ---------------------------------------------------------------- sizes and text scale

fun dpToPx(dp: Int): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics
).toInt()

fun getScale(): Float = UserManager.getInstance().fontScale

/** The text scales offered in the settings, smallest first; getFontSizeNames names them. */
fun getScaleFactors(): List<Float> = listOf(0.875f, 1f, 1.125f, 1.25f, 1.5f)

fun getFontSizeNames(): List<String> = listOf("小", "标准", "大", "特大", "超大")

// ---------------------------------------------------------------- dialogs

@JvmOverloads
fun showAlertDialog(
    context: Context?, title: String?, message: String?,
    onConfirm: (() -> Unit)? = null, onCancel: (() -> Unit)? = null,
    confirmText: String = "确定", cancelText: String = "取消"
) {
    if (context == null || (context is Activity && (context.isFinishing || context.isDestroyed))) return
    val builder = AlertDialog.Builder(context)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(confirmText) { _, _ -> onConfirm?.invoke() }
    if (!title.isNullOrEmpty()) builder.setTitle(title)
    if (cancelText.isNotEmpty()) builder.setNegativeButton(cancelText) { _, _ -> onCancel?.invoke() }
    builder.show()
}

fun showConfirmDialog(
    context: Context?, title: String?, message: String?,
    onConfirm: (() -> Unit)?, onCancel: (() -> Unit)?, confirmText: String = "确定", cancelText: String = "取消"
) = showAlertDialog(context, title, message, onConfirm, onCancel, confirmText, cancelText)

fun showTipDialog(
    context: Context?, title: String?, message: String?,
    onConfirm: (() -> Unit)?, onCancel: (() -> Unit)?, confirmText: String, cancelText: String
) = showAlertDialog(context, title, message, onConfirm, onCancel, confirmText, cancelText)

/** Asks whether the page at origin may use the location; the answer is not remembered. */
fun showLocationPermissionDialog(activity: Activity, origin: String?, callback: GeolocationPermissions.Callback) {
    showAlertDialog(activity, "位置信息", "${origin ?: ""} 请求获取您的位置信息",
        { callback.invoke(origin, true, false) }, { callback.invoke(origin, false, false) }, "允许", "拒绝")
}

fun setClickListenerToGroup(group: Group, listener: View.OnClickListener) {
    val parent = group.parent as? View ?: return
    for (id in group.referencedIds) {
        parent.findViewById<View>(id)?.setOnClickListener(listener)
    }
}

fun cancelNotifications(context: Context) {
    NotificationManagerCompat.from(context).cancelAll()
}

// ---------------------------------------------------------------- user, errors, tracking

/** Letters, digits and symbols, 6 to 20 characters. */
fun isValidPassword(password: String?): Boolean =
    password != null && password.length in 6..20 && !password.contains(Regex("\\s"))

/** The test-server switch of the settings screen is on. */
fun isTestUser(): Boolean = AppHelper.debugMode

fun handleHttpError(context: Context?, error: Throwable) {
    error.showError()
}

fun getExceptionHandler(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, e ->
    Log.e("KtUtils", "coroutine failed", e)
    e.showError()
}

/** The parameters every analytics event carries. */
fun getAnalyticsParams(): Map<String, String> = mapOf(
    "userId" to UserManager.getInstance().userId.toString(),
    "appType" to AppHelper.getAppType(),
    "version" to AppHelper.getVersionName()
)

fun trackEvent(event: String) {
    if (!UserManager.getInstance().isAnalyticsEnabled) return
    Analytics.onEvent(event, getAnalyticsParams(), true)
}

// ---------------------------------------------------------------- picture picker

/**
 * The picture picker's look: numbered white check marks, folder names in the theme's text colour.
 */
fun buildPictureStyle(context: Context): SelectorStyle {
    val style = SelectorStyle()
    style.mainStyle.isSelectNumberStyle = true
    style.mainStyle.checkTextColor = android.graphics.Color.WHITE
    val value = TypedValue()
    if (context.theme.resolveAttribute(android.R.attr.textColorPrimary, value, true) && value.resourceId != 0) {
        style.albumStyle.folderNameColor = ContextCompat.getColor(context, value.resourceId)
    }
    return style
}

/**
 * The engine that opens the phone's own picker.
 */
fun createImagePicker(context: Context): PickerEngine = MediaPicker.systemPicker()


// ---------------------------------------------------------------- themes, volunteer clock-in

/**
 * Downloads and applies the theme package (a zip) that the entry's param names; the theme's id is
 * the package's file name. The result is toasted and handed to callback.
 */
fun FragmentActivity.downloadTheme(entry: AdEntry, showLoading: Boolean = true, callback: (Boolean) -> Unit) {
    if (showLoading) {
        LoadingDialogHelper.show(this, "正在下载")
    }
    val themeId = AppUtils.getFileName(entry.param).substringBeforeLast('.')
    lifecycleScope.launch {
        downloadThemeCoroutine(this, -1, Ref.IntRef(), themeId, entry, callback)
    }
}

fun downloadTheme(activity: Activity, entry: AdEntry, showLoading: Boolean, callback: (Boolean) -> Unit) =
    (activity as FragmentActivity).downloadTheme(entry, showLoading, callback)

/**
 * Clocks the volunteer uid in to project pid at location; success opens the clock-in success page,
 * a failure is toasted.
 */
fun requestLocation(activity: FragmentActivity, location: LatLng, uid: Int, pid: Int) {
    (activity as? AppBaseActivity<*>)?.showProgressDialog()
    activity.lifecycleScope.launch {
        clockInCoroutine(this, -1, Ref.IntRef(), uid, pid, location, activity)
    }
}

// ---------------------------------------------------------------- listening time, video

/**
 * Adds seconds of listening to the user's total on the server (the total that "/ting" reads);
 * callback gets whether it was stored, on the main thread.
 */
fun uploadPlayTime(seconds: Int, callback: (Boolean) -> Unit) {
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
        val stored = try {
            rxhttp.wrapper.param.RxHttp.postForm(app.network.ApiUrls.API_BASE_URL + "/ting")
                .add("time", seconds)
                .toAwait<String>()
                .await()
            true
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("KtUtils", "play time not stored", e)
            false
        }
        callback(stored)
    }
}

/**
 * The video at path made ready for upload (720 high, 2.5 Mbit/s at most) in the cache folder, on
 * the calling thread; its path, or "" after reporting -1 to progress when that fails.
 */
fun compressVideo(path: String, progress: (Float) -> Unit): String {
    val context = com.blankj.utilcode.util.Utils.getApp()
    val target = File(context.cacheDir, "compressed_video." + app.audio.FileUtils2.getExtension(path)).path
    return try {
        transcode.VideoTranscoder.with(context)
            .setProgressListener { progress(it) }
            .setSource(path)
            .setTarget(target)
            .setHeight(720)
            .setBitrate(2500000)
            .start()
        target
    } catch (e: Exception) {
        Log.w("KtUtils", "video not compressed", e)
        progress(-1f)
        ""
    }
}

// ---------------------------------------------------------------- sharing

/**
 * The link shared for an item that the server sent without share info. Items have no address of
 * their own here, so it is the app's share link from the stored app config, which the share
 * dialog also falls back to; "" when no config is stored yet.
 */
@Suppress("UNUSED_PARAMETER")
fun getShareLink(id: Int, type: Int): String {
    return com.app.ThisAppApplication.getDatabase().queryAll(app.update.AppUpdateInfo::class.java)?.firstOrNull()?.shareLink ?: ""
}

private fun buildShareInfo(title: String?, description: String?, logo: String?, type: Int, id: Int): share.ShareInfo {
    val info = share.ShareInfo()
    info.title = title
    info.description = description
    info.logo = logo
    info.news_id = id.toString()
    info.link = getShareLink(id, type)
    return info
}

/**
 * Share info for a post that came without it: its title (the author's nick when it has none), its
 * description and the author's face as the logo.
 */
@Suppress("UNUSED_PARAMETER")
fun buildShareBeanByNick(
    activity: Activity, title: String?, description: String?, type: Int, id: Int,
    user: app.bean.follow.FollowableUser?
): share.ShareInfo {
    val shownTitle = if (title.isNullOrEmpty()) user?.nick else title
    return buildShareInfo(shownTitle, description, user?.face, type, id)
}

/**
 * Share info for an article that came without it: its title (the topic's name when it has none),
 * its description and the topic's logo.
 */
@Suppress("UNUSED_PARAMETER")
fun buildShareBeanByUser(
    activity: Activity, title: String?, description: String?, type: Int, id: Int,
    topic: com.app.bean.user.UserEntity?
): share.ShareInfo {
    val shownTitle = if (title.isNullOrEmpty()) topic?.name else title
    return buildShareInfo(shownTitle, description, topic?.logo, type, id)
}

/**
 * Gives a channel's param or push id the first chance to open its own page; true means it did.
 * Nothing in the app names such a target, so every id goes on to the caller's normal route.
 */
fun handleDjls(activity: android.app.Activity, param: String?): Boolean = false
