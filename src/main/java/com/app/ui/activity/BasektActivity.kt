/*
 * Base activity that adds two things on top of BaseActivity: sharing a selected ShareInfo and
 * managing an optional StateView for loading, error, empty and content states. onItemSelected
 * resolves the share fields, builds a ShareContent with a fallback image, hands it to ShareHelper,
 * then records the share locally and with the server. The StateView field starts null and is
 * filled by attachStateView, attachStateViewTo or setStateView; each show method does nothing
 * until one of them has run, and retries are routed to onEmptyLayoutClick.
 */
package com.app.ui.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.poster.adapter.ShareContent
import app.poster.adapter.ShareHelper
import app.core.appendAppParams
import app.core.getExceptionHandler
import app.update.AppUpdateInfo
import app.util2.AppHelper
import util.StringUtils2
import app.util2.ToastHelper
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.app.ThisAppApplication
import com.github.nukc.stateview.StateView
import com.melnefen.wmjx.R
import com.mob.MobSDK
import http.HttpMethod
import share.ShareInfo
import kotlinx.coroutines.launch
import api.ApiUrls2
import java.io.File
import java.util.HashMap
import java.util.Locale

abstract class BasektActivity<T> : BaseActivity<T>() {
    private var stateView: StateView? = null

    override fun onItemSelected(item: ShareInfo?, which: Int) {
        // Runs in lifecycleScope so the work is cancelled with the activity, and failures go to
        // the shared exception handler; a null item does nothing.
        lifecycleScope.launch(getExceptionHandler()) {
            if (item != null) {
                MobSDK.submitPolicyGrantResult(true)
                var logo = item.getLogo()
                var shareDes = item.getDescription()
                var shareTitle = item.getTitle()
                var url = item.getLink()
                // Scans getOther() for the first entry whose key matches "wmjx" ignoring case and
                // has a non-null share; any of its fields equal to "-1" keep the item's own value.
                // For example, an item titled A with a matching entry whose title is "-1" and link
                // is x shares title A with url x.
                if (item.getOther() != null && !item.getOther().isEmpty()) {
                    val key = "wmjx".lowercase(Locale.getDefault())
                    var i = 0
                    val x = item.getOther().size
                    while (i < x) {
                        val key1 = item.getOther().get(i).key.lowercase(
                            Locale.getDefault()
                        )
                        val param = item.getOther()
                            .get(i).share
                        if (key == key1 && param != null) {
                            if (param.logo != "-1") {
                                logo = param.logo
                            }
                            if (param.description != "-1") {
                                shareDes = param.description
                            }
                            if (param.title != "-1") {
                                shareTitle = param.title
                            }
                            if (param.link != "-1") {
                                url = param.link
                            }
                            break
                        }
                        i++
                    }
                }
                val params = buildShareMap(
                    logo,
                    shareDes,
                    shareTitle,
                    url,
                    false,
                    false,
                    null
                )
                val share = ShareContent()
                // The map returned by buildShareMap is read back by its keys title, content, url
                // and face; the url, when present, gets app parameters appended.
                share.title = params["title"] as String?
                share.text = params["content"] as String?
                share.url = if (params["url"] != null) {
                    appendAppParams(params["url"] as String)
                } else {
                    null
                }

                // Image choice falls through three sources: the face image with the host added if
                // relative, then the logo of the first stored AppUpdateInfo row, then a bundled
                // icon written to the cache.
                if (!StringUtils2.isEmpty(params["face"] as String?)) {
                    share.imageUrl = AppHelper.prependHostIfRelative(params["face"] as String?)
                } else {
                    //表示没有设置图片，就用应用的Logo图标
                    var appLogo: String? = null
                    val list = ThisAppApplication.getDatabase().queryAll(AppUpdateInfo::class.java)
                    if (list != null && !list.isEmpty()) {
                        appLogo = list[0].getLogo()
                    }
                    if (!StringUtils2.isEmpty(appLogo)) {
                        share.imageUrl = AppHelper.prependHostIfRelative(appLogo)
                    } else {
                        val file = File(
                            cacheDir.toString() + File.separator + "app_icon.png"
                        )
                        // The icon is decoded and saved only when the cache file is missing, so
                        // later shares reuse it; the bitmap is recycled once written, and the file
                        // is decoded again for the image data.
                        if (!file.exists()) {
                            val icon =
                                BitmapFactory.decodeResource(resources, R.drawable.app_icon)
                            AppHelper.saveBitmapJpeg(icon, file.getPath())
                            icon.recycle()
                        }
                        share.imagePath = file.getPath()
                        share.setImageData(BitmapFactory.decodeFile(file.getPath()))
                    }
                }

                share.shareType = Platform.SHARE_WEBPAGE
                val helper =
                    ShareHelper(this@BasektActivity)
                helper.setShareParams(share)
                helper.setActionListener(object : PlatformActionListener {
                    override fun onComplete(
                        platform: Platform,
                        i: Int,
                        hashMap: HashMap<String, Any>
                    ) {
                    }

                    override fun onError(
                        platform: Platform,
                        i: Int,
                        throwable: Throwable
                    ) {
                        // launchWhenResumed holds the toast back so it only shows once the
                        // activity is in the resumed state.
                        lifecycleScope.launchWhenResumed {
                            ToastHelper.getInstance().show("分享失败")
                        }
                    }

                    override fun onCancel(platform: Platform, i: Int) {
                        lifecycleScope.launchWhenResumed {
                            ToastHelper.getInstance().show("取消分享")
                        }
                    }
                })
                helper.share(which)
                // Both the local cache and the server call run right after share is started,
                // without waiting for the listener's outcome; the id comes from the launching
                // intent and falls back to 0.
                storeShareCache(item.getNews_id(), item.getLink())
                sendRequest(
                    ApiUrls2.CONTENT_API_PREFIX + getIntent().getIntExtra("id", 0) + "/Share",
                    HttpMethod.GET,
                    2
                )
            }
        }
    }

  
    override fun getTitleText(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Empty by default; it is the target of the StateView retry button, so subclasses override it
     * to reload.
     */
    protected override fun onEmptyLayoutClick() {
    }

    protected open fun setupRetryListener() {
        if (stateView != null) {
            stateView!!.setOnRetryClickListener(object :
                StateView.OnRetryClickListener {
                override fun onRetryClick() {
                    this@BasektActivity.onEmptyLayoutClick()
                }
            })
        }
    }

    /**
     * Off by default, which makes attachStateView a no-op unless a subclass returns true.
     */
    protected open fun isStateViewEnabled(): Boolean {
        return false
    }

    protected fun setStateView(stateView: StateView?) {
        this.stateView = stateView
    }

    protected open fun showLoading() {
        if (stateView != null) {
            stateView!!.showLoading()
        }
    }

    protected open fun attachStateView() {
        if (isStateViewEnabled()) {
            // Injects the StateView into this activity and offsets it with a top margin of the
            // space_60 dimension.
            stateView = StateView.inject(this)
            val lp =
                stateView!!.getLayoutParams() as ViewGroup.MarginLayoutParams
            lp.topMargin =
                getResources().getDimensionPixelSize(R.dimen.space_60)
            setupRetryListener()
        }
    }

    protected open fun attachStateViewTo(target: View?) {
        // target must be non-null; the !! throws NullPointerException otherwise.
        stateView = StateView.inject(target!!)
        setupRetryListener()
    }

    protected open fun showError() {
        if (stateView != null) {
            stateView!!.showRetry()
        }
    }

    protected open fun showEmpty() {
        if (stateView != null) {
            stateView!!.showEmpty()
        }
    }

    protected open fun showContent() {
        if (stateView != null) {
            stateView!!.showContent()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }
}
