/*
 * Base activity for an editor screen whose rich-text editor runs as a web page in a WebView. Under
 * it sit a horizontal chip list for the chosen circle and topics, and a bottom panel of fragments
 * switched by tab buttons. onBindingReady wires the chip list, then loads getEditorUrl() and
 * registers this activity as the page's "AndroidInterface" bridge; page events come back through
 * the open hooks. Circle and face choices arrive as EventBus events, and topics come back through
 * the activity-result launcher. Subclasses supply the three views through the create* factories
 * and must fill fragments and actionFragmentManager before any tab is shown.
 */
package com.app.ui.activity.editer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import circle2.Circle
import com.app.ui.activity.circle.CircleSquareListActivity
import com.app.ui.activity.freely.FreelyListofTopicsActivity
import com.app.ui.base.BaseViewModel
import com.app.ui.fragment.base.BaseFragment
import com.app.ui.view.webview.EditorWebView
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.permissions.Permission
import com.melnefen.wmjx.R
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import item.EditorItem
import me.jingbin.library.ByRecyclerView
import me.jingbin.library.adapter.BaseByViewHolder
import me.jingbin.library.adapter.BaseRecyclerAdapter
import draft.DraftData as NewsLinkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.theme.ThemeSkinManager
import app.topical.TopicalEntry
import util.FaceUtils
import app.util2.PhotoItem as MessageEvent
import app.util2.ToastHelper

/**
 * T, S and E are passed unchanged to BaseSelectPictureActivity; this class adds only the editor,
 * chip and panel behaviour.
 */
abstract class BaseEditorActivity<T : ViewBinding, S : BaseViewModel, E> : BaseSelectPictureActivity<T, S, E>() {

    /** 编辑器 URL */
    protected abstract fun getEditorUrl(): String

    /**
     * WebChromeClient 子类。
     */
    private inner class EditorChromeClient : WebChromeClient() {

        /**
         * Each new-window request destroys the previous popup, builds a fresh WebView that refuses
         * every navigation, and hands it back through the WebViewTransport before sending the
         * message. Returning true reports that a window was supplied. At most one popup is kept,
         * in popupWebView, so releaseWebView can destroy it.
         */
        override fun onCreateWindow(

            view: WebView,

            isDialog: Boolean,

            isUserGesture: Boolean,

            resultMsg: Message

        ): Boolean {

            popupWebView?.destroy()
            val newWebView = WebView(view.context)
            popupWebView = newWebView

            newWebView.webViewClient =
                UrlBlockingWebViewClient()
            (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
            resultMsg.sendToTarget()
            return true
        }

        /**
         * The alert text is shown as a toast instead of a dialog, and confirm() is called at once
         * so the page script carries on.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            ToastHelper.getInstance().show(message)
            result.confirm()
            return true
        }

        override fun openFileChooser(valueCallback: ValueCallback<Uri>?, s: String?, s1: String?) {
            openFileChooserInternal(valueCallback, s)
        }

        /**
         * Only the first callback is kept; later calls are ignored while fileCallback is non-null.
         */
        fun openFileChooserInternal(valueCallback: ValueCallback<Uri>?, acceptType: String?) {
            if (fileCallback != null) return
            fileCallback = valueCallback
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        /**
         * No chooser UI is opened here. If an array callback is already held, that held callback
         * receives null. Otherwise the new callback is answered at once with the current fileUris,
         * which may be an empty array, and then cleared. Returning true tells the WebView the
         * request was handled.
         */
        override fun onShowFileChooser(
            webView: WebView, valueCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            if (fileCallbackArray != null) {
                fileCallbackArray!!.onReceiveValue(null)
            } else {
                fileCallbackArray = valueCallback
                fileCallbackArray!!.onReceiveValue(fileUris)
                fileCallbackArray = null
            }
            return true
        }

        /**
         * Falls back to the app icon when the WebView supplies no poster of its own.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            return if (super.getDefaultVideoPoster() == null) {
                BitmapFactory.decodeResource(resources, R.drawable.app_icon)
            } else {
                super.getDefaultVideoPoster()
            }
        }
    }

    /**
     * Used only for popup windows: returning true for every URL means a popup never navigates
     * anywhere.
     */
    private class UrlBlockingWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // 新窗口中的链接一律不加载
            return true
        }
    }

    /**
     * Chips shown in toolbarList. Type 1 is the circle chip (icon plus circle label); any other
     * type renders as "#name", and type 2 chips are treated as topics when deleted.
     */
    val adapter: BaseRecyclerAdapter<EditorItem> by lazy { CircleTagAdapter() }
    /**
     * Draft holder written by this class: circle_id in bindCircle, topicals pruned when a topic
     * chip is deleted, and face_1/face_2 from events.
     */
    protected val tagAdapter: NewsLinkUtils by lazy { NewsLinkUtils() }

    /**
     * 圈子适配器
     */
    private class CircleTagAdapter : BaseRecyclerAdapter<EditorItem>(R.layout.circle_send_add_item_layout) {
        /**
         * Every row gets a click listener on the delete child; the deletion itself is handled in
         * initRecyclerView.
         */
        override fun bindView(holder: BaseByViewHolder<EditorItem>, bean: EditorItem, i: Int) {
            holder.setVisible(R.id.circle_send_root_id, true)
            if (bean.type == 1) {
                holder.setVisible(R.id.circle_send_icon, true)
                val str = String.format("圈子：%s", bean.name)
                holder.setText(R.id.circle_send_title, str)
            } else {
                holder.setVisible(R.id.circle_send_icon, false)
                holder.setText(R.id.circle_send_title, String.format("#%s", bean.name))
            }
            holder.addOnClickListener(R.id.circle_send_del)
        }
    }

    /**
     * Indexed by currentTab: index 0, 1 and 2 belong to the font, line and bq buttons in click.
     */
    val fragments: MutableList<Fragment> by lazy { mutableListOf() }

    /** 是否处于软键盘显示状态 */
    private var keyboardVisible = false

    /** 当前显示的标签页索引 */
    protected var currentTab = 0

    /** 上一次点击菜单的标签页索引 */
    protected var lastTab = -1

    /** 当前 Fragment 管理器 */
    protected var actionFragmentManager: FragmentManager? = null

    /**
     * Legacy single-URI chooser callback, set only by openFileChooserInternal.
     */
    var fileCallback: ValueCallback<Uri>? = null
    var fileCallbackArray: ValueCallback<Array<Uri>>? = null

    /** 最近一次新窗口请求创建的 WebView */
    private var popupWebView: WebView? = null

    /**
     * URIs handed to the page whenever it asks for files in onShowFileChooser.
     */
    protected var fileUris: Array<Uri> = arrayOf()

    /**
     * Starts as an unattached placeholder, so the first hide(currentFragment!!) in
     * showCurrentFragment has a non-null target.
     */
    protected var currentFragment: Fragment? = Fragment()
        private set

    /** 圈子信息 */
    protected var circleInfo: Circle? = null
        private set

    /**
     * Registered while the activity is being constructed, as registerForActivityResult requires.
     * On RESULT_OK the TopicalEntry in "_data" and the "_sr" flag are passed to the editor; a
     * cancelled result or a missing entry inserts nothing.
     */
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val entry = data.getSerializableExtra("_data") as? TopicalEntry
                val searchRecord = data.getBooleanExtra("_sr", false)
                entry?.let { webView.insertTopic(it.id, it.title, searchRecord) }
            }
        }
    }

    /**
     * The three views are created once, on first access, by the subclass factories and reused
     * after that.
     */
    protected val webView: EditorWebView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createWebView()
    }
    private val actionContainer: FrameLayout by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createActionContainer()
    }
    private val toolbarList: ByRecyclerView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createToolbarList()
    }

    protected abstract fun createWebView(): EditorWebView
    protected abstract fun createActionContainer(): FrameLayout
    protected abstract fun createToolbarList(): ByRecyclerView


    /**
     * A null info only clears circleInfo and leaves the chips and tagAdapter untouched. Otherwise
     * the first type-1 chip is updated in place, or a new one is appended. Example: chip types [2,
     * 1, 2] give p = 1, so chip 1 is overwritten and notifyItemChanged(1) runs. With types [2, 2],
     * p = -1, so a circle chip is added and the list is shown. This keeps at most one circle chip
     * from this method.
     */
    protected open fun bindCircle(info: Circle?) {
        circleInfo = info
        if (info != null) {
            tagAdapter.circle_id = info.id
            val data: List<EditorItem?> = adapter.data
            val p = data.indices.firstOrNull { data[it]?.type == 1 } ?:-1
            if (p == -1) {
                val entry = EditorItem()
                entry.name = info.title
                entry.id = info.id
                entry.type = 1
                adapter.addData(entry)
                toolbarList.setVisibility(View.VISIBLE)
            } else {
                data[p]?.let { a->
                    a.id = info.id
                    a.name = info.title
                    a.type = 1
                }
                adapter.notifyItemChanged(p)
            }
        }
    }


    /**
     * Shows the fragment at currentTab and hides every other one in a single transaction. All
     * fragments must already be added, actionFragmentManager must be set, and currentTab must be a
     * valid index.
     */
    protected fun switchFragment() {
        val transaction = actionFragmentManager!!.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (i == currentTab) {
                transaction.show(fragment)
            } else {
                transaction.hide(fragment)
            }
        }
        transaction.commit()
        currentFragment = fragments[currentTab]
    }


    /**
     * The chip list is wired before the superclass binding setup, and the editor page starts
     * loading only after it.
     */
    override fun onBindingReady() {
        initRecyclerView()
        super.onBindingReady()
        initWebView()
    }

    /**
     * Deleting a topic chip also removes the first entry with the same id from
     * tagAdapter.topicals. Any deletion removes the chip and then hides the whole list.
     */
    protected fun initRecyclerView() {
        toolbarList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        toolbarList.setAdapter(adapter)
        toolbarList.setOnItemChildClickListener { view, position ->
            val entry = adapter.getItemData(position)

            if (entry != null && entry.type == 2) {
                val topicalList = tagAdapter.topicals

                for (i in topicalList.indices) {
                    val newsTopicalEntity = adapter.getItemData(position)
                    if (newsTopicalEntity != null && topicalList[i].id == newsTopicalEntity.id) {
                        topicalList.removeAt(i)
                        break
                    }
                }
            }
            adapter.removeData(position)
            toolbarList.setVisibility(View.GONE)
        }
    }

    /**
     * Settings and both clients are set before loadUrl, so the first page load already reports
     * through onPageFinished. There the editor view is told it is ready first, and then the
     * subclass hook runs.
     */
    protected fun initWebView() {
        webView.settings.setSupportZoom(false)
        webView.settings.builtInZoomControls = false
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webView.settings.mixedContentMode = 0
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webView.webChromeClient = EditorChromeClient()
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                webView.onEditorReady()
                onPageLoaded()
            }

            override fun shouldOverrideUrlLoading(view: WebView, s: String): Boolean {
                return super.shouldOverrideUrlLoading(view, s)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        // The page can call every @JavascriptInterface method of this activity under the name
        // "AndroidInterface".
        webView.addJavascriptInterface(this, "AndroidInterface")
        webView.loadUrl(getEditorUrl())
        setupKeyboardListener()
    }

    /**
     * When the keyboard opens, the panel is made INVISIBLE but sized to the keyboard height, so
     * opening a tab later shows it at that height, and all tab tints are cleared. When the
     * keyboard closes, only a panel that is not VISIBLE collapses to GONE; an open tab panel
     * stays.
     */
    protected fun setupKeyboardListener() {
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            keyboardVisible = height > 0
            if (height > 0) {
                actionContainer.visibility = View.INVISIBLE
                val layoutParams = actionContainer.layoutParams
                layoutParams.height = height
                actionContainer.layoutParams = layoutParams
                resetTabIcons()
            } else {
                if (actionContainer.visibility != View.VISIBLE) {
                    actionContainer.visibility = View.GONE
                }
            }
        }
    }

    fun insertEmoji(emoji: String) {
        webView.insertText(emoji)
    }

    protected open fun onPageLoaded() {}

    protected open fun onEditorReady() {}

    /**
     * Registers with EventBus right after creation so circle and face events are received while
     * the screen is alive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * The WebView is released before super.onDestroy(); the EventBus registration is removed
     * afterwards.
     */
    override fun onDestroy() {
        releaseWebView()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. event.position chooses the action and unknown codes are ignored.
     * For a circle event the payload is cast to Circle, which throws if it is another type. After
     * either face event exactly one of face_1/face_2 holds a value (possibly null from toFace),
     * and pendingFace is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: MessageEvent) {
        when (event.position) {
            9068 -> {
                val itemBean = event.data
                if (itemBean != null) {
                    bindCircle(itemBean as Circle)
                }
            }

            9064 -> {
                tagAdapter.face_1 = FaceUtils.toFace(event.data as? String)
                tagAdapter.face_2 = null
                pendingFace = null
            }

            9065 -> {
                tagAdapter.face_2 = FaceUtils.toFace(event.data as? String)
                tagAdapter.face_1 = null
                pendingFace = null
            }

            9022, 9067 -> finish()
            else -> {}
        }
    }

    /**
     * Stores currentTab under STATE_FRAGMENT_SHOW before the superclass saves its own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_FRAGMENT_SHOW, currentTab)
        super.onSaveInstanceState(outState)
    }

    /**
     * Bridge hooks are empty by default. Android calls JavascriptInterface methods on a background
     * thread, so overrides that touch views must post to the main thread.
     */
    @JavascriptInterface
    open fun changeState(type: String, state: Boolean) {
    }


    @JavascriptInterface
    open fun openVideo(url: String?) {
    }

    @JavascriptInterface
    open fun setttingEditor(url: String) {
    }


    @JavascriptInterface
    open fun focus(type: String) {
    }

    @JavascriptInterface
    open fun inputCall(input: Boolean) {
    }

    /**
     * Called from the page; opens the topic picker with the search-record flag set to true.
     */
    @JavascriptInterface
    fun topicalCall() {
        openTopicPicker(true)
    }

    /**
     * Callers set currentTab before calling and lastTab after, so lastTab still holds the previous
     * tab here. Example: tapping font twice gives currentTab 0 with lastTab -1, which opens the
     * panel, then 0 with lastTab 0 while visible, which brings the keyboard back. A new tab gets
     * its tint, the keyboard is hidden, the panel and fragment are shown, and a BaseFragment also
     * receives onSecondaryAction.
     */
    protected fun onTabClick(view: View) {
        if (lastTab == currentTab && actionContainer.visibility == View.VISIBLE) {
            KeyboardUtils.showSoftInput(this)
            if (!ThemeSkinManager.getInstance().isOriginalSkin) {
                (view as ImageView).clearColorFilter()
            }
            return
        }
        updateTabIcons(view.id)
        if (keyboardVisible) {
            KeyboardUtils.hideSoftInput(this)
        }
        actionContainer.visibility = View.VISIBLE
        showCurrentFragment()
        currentFragment?.let {
            if (it is BaseFragment<*>) {
                it.onSecondaryAction()
            }
        }
    }

    /**
     * A fragment not yet added is added to R.id.fl_action with its tab index as tag ("0", "1",
     * "2"). An added one is swapped in by hiding the current fragment, or simply shown when it is
     * the only one. currentFragment is updated before commit, and commit applies asynchronously.
     */
    protected fun showCurrentFragment() {
        if (actionContainer.visibility != View.VISIBLE) {
            if (keyboardVisible) {
                KeyboardUtils.hideSoftInput(this)
            }
            actionContainer.visibility = View.VISIBLE
        }
        val fragmentTransaction = actionFragmentManager!!.beginTransaction()
        // 目标 Fragment 未添加时先 add，已添加时直接切换显示
        val fragment = fragments[currentTab]
        if (!fragment.isAdded) {
            // 隐藏 current(还没 add)，显示/add 后面的 (will)
            fragmentTransaction
                .hide(currentFragment!!)
                .add(R.id.fl_action, fragments[currentTab], "" + currentTab)
        } else if (fragments.size > 1) {
            fragmentTransaction
                .hide(currentFragment!!)
                .show(fragments[currentTab])
        } else {
            fragmentTransaction.show(fragments[currentTab])
        }
        currentFragment = fragments[currentTab]
        fragmentTransaction.commit()
    }

    /**
     * The three tab buttons set currentTab, open the panel, then record lastTab. The other ids
     * start the circle list, request the storage permission group, open the topic picker without
     * the search flag, or undo/redo in the editor.
     */
    override fun click(view: View) {
        when (view.id) {
            R.id.font -> {
                currentTab = 0
                onTabClick(view)
                lastTab = currentTab
            }

            R.id.line -> {
                currentTab = 1
                onTabClick(view)
                lastTab = currentTab
            }

            R.id.bq -> {
                currentTab = 2
                onTabClick(view)
                lastTab = currentTab
            }

            R.id.qz -> {
                val intent = Intent()
                intent.putExtra("type", 1)
                startActivityWithIntent(intent, CircleSquareListActivity::class.java)
            }

            R.id.install_img -> {
                requestPermissionGroups(Permission.Group.STORAGE)
            }

            R.id.ht -> {
                openTopicPicker(false)
            }

            R.id.undo -> {
                webView.undo()
            }

            R.id.redo -> {
                webView.redo()
            }

            else -> super.click(view)
        }
    }

    /**
     * The picked topic comes back through launcher, which inserts it into the editor.
     */
    protected fun openTopicPicker(searchRecord: Boolean) {
        val intent = Intent()
        intent.putExtra("type", 1)
        intent.putExtra("_sr", searchRecord)
        intent.setClass(this, FreelyListofTopicsActivity::class.java)
        launcher.launch(intent)
    }

    /**
     * The selected tab icon is tinted with SRC_IN and the others are cleared; icons are looked up
     * each time with findView.
     */
    private fun updateTabIcons(selectedId: Int) {
        intArrayOf(R.id.font, R.id.line, R.id.bq).forEach { id ->
            if (id == selectedId) {
                (findView(id) as ImageView).setColorFilter(Color.parseColor("#ec4245"), PorterDuff.Mode.SRC_IN)
            } else {
                (findView(id) as ImageView).clearColorFilter()
            }
        }
    }

    /**
     * Runs every time the keyboard opens; on the original skin it also calls the onEditorReady
     * hook.
     */
    private fun resetTabIcons() {
        intArrayOf(R.id.font, R.id.line, R.id.bq).forEach { id ->
            (findView(id) as ImageView).clearColorFilter()
        }
        if (ThemeSkinManager.getInstance().isOriginalSkin) {
            onEditorReady()
        }
    }

    /**
     * Cleared whenever a face event arrives.
     */
    protected var pendingFace: String? = null

    /**
     * WebView 资源释放
     */
    private fun releaseWebView() {
        // The view is detached from its parent first, then loading is stopped and content cleared
        // before destroy.
        val parent = webView.parent
        if (parent is ViewGroup) {
            parent.removeView(webView)
        }
        webView.stopLoading()
        webView.clearHistory()
        webView.clearView()
        webView.removeAllViews()
        popupWebView?.destroy()
        popupWebView = null
        // Any Throwable from destroy is swallowed, so onDestroy still reaches super.onDestroy()
        // and the EventBus unregister.
        try {
            webView.destroy()
        } catch (_: Throwable) {
        }
    }

    companion object {
        private const val STATE_FRAGMENT_SHOW = "STATE_FRAGMENT_SHOW"
    }
}
