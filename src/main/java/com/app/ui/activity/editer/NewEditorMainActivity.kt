/*
 * Runs a WebView-based rich-text editor screen that either edits an article or, in video mode,
 * composes text for a circle post. Formatting calls and JavaScript bridge callbacks forward
 * commands to the editor view, and some bridge work is handed to helper objects. Picked media is
 * compressed and uploaded through the view model. handleUploadState drives a progress dialog,
 * inserts the uploaded image or video, and records the remote-path-to-local-file pairing in both a
 * database table and an in-memory map, so later crop or playback requests can reuse the local
 * file. Exit, autosave and publish all read the editor content through submitForm2 as JSON, parse
 * it into a UserInfo, and then save a draft, open the cover screen or post a VideoPost event.
 */
package com.app.ui.activity.editer

import app.analytics.ClickTracker
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.NewEditorMainBinding
import app.cachedata.SaveCache
import app.cachedata.UploadData
import app.model5.ChannelType
import circle2.Circle
import com.app.ThisAppApplication
import com.app.bean.litevedio.music.MusicTrack
import com.app.picture.lib.entity.LocalMedia
import com.app.ui.activity.freely.UploadProgressDialog
import com.app.ui.activity.litevideo.VideoPlayActivity
import com.app.ui.base.BaseViewModel
import com.app.ui.fragment.editor.EditorMenuEmojiFragment
import com.app.ui.fragment.editor.EditorMenuFontFragment
import com.app.ui.fragment.editor.EditorMenuStyleFragment
import com.app.ui.view.webview.EditorWebView
import com.blankj.utilcode.util.FileUtils
import com.melnefen.wmjx.R
import com.tencent.smtt.sdk.ValueCallback
import db.DbQuery
import db.QueryBuilder
import entity.UserInfo
import app.core.SilentExceptionHandler
import app.core.flowOnSingleLifecycle
import ext.injectEditorImage
import ext.parseJsonString
import app.core.setDrawableTint
import app.time.TimeFormatter
import app.net.JsonUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger as JsonUtilsLog
import me.jingbin.library.ByRecyclerView
import app.picker.core.MediaTypes
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.file.VideoPost
import app.theme.ThemeSkinManager
import topic.TopicItem
import user.UserManager
import app.util2.AppHelper
import app.util2.PhotoItem
import util.StringUtils2
import app.util2.ToastHelper
import app.editor.TextStyle
import java.io.File

/**
 * Implements TextWatcher only with empty callbacks; the type arguments tie the base editor
 * activity to this binding and view model.
 */
class NewEditorMainActivity :
    BaseEditorActivity<NewEditorMainBinding, NewEditorViewModle, String>(),
    TextWatcher {
    /**
     * Mode from the "type" extra. 0 restores the local draft, while 1 and 2 load an existing item
     * by the "id" extra. Value 1 also marks edits and asks before discarding on back; value 2
     * skips the first two input callbacks before autosaving.
     */
    private var editType: Int = 0
    override fun createViewModel() = NewEditorViewModle()
    /**
     * Read from the "isvideo" extra. It flips the editor URL's title flag, the confirm button, the
     * back behaviour and whether drafts are saved.
     */
    private var isVideo = false
    /**
     * Local video path used to build the poster URL when a video upload completes, then cleared.
     */
    var pendingVideoPath = ""
    var ready = false
    private var uploadDialog: UploadProgressDialog? = null
    private val uploadCache: HashMap<String, String?> by lazy { HashMap<String, String?>() }
    private var pendingPath = ""
    /**
     * Held until onPageLoaded, because the web page must exist before setData or setTitle can take
     * effect.
     */
    var initialContent = ""
    var initialTopic = ""

    /**
     * Success states carry UploadData. Exactly 100.0f progress completes an upload, and anything
     * below only updates the dialog. Empty opens a fresh dialog, and errors toast the message and
     * dismiss it. Example: upType 1 at progress 42.7 calls showPercent(42) after truncation.
     */
    fun handleUploadState(
        state: BaseViewModel.UiState?,
        uploadType: Int
    ) {
        when (state) {
            is BaseViewModel.UiState.SuccessState<*> -> {
                // Any other payload type is ignored.
                val uploadData = state.stateData as? UploadData ?: return
                if (uploadData.progress == 100.0f) {
                    when (uploadData.upType) {
                        0 -> {
                            // An image upload without a path ends the dialog and inserts nothing.
                            if (uploadData.path == null) {
                                uploadDialog?.dismiss()
                                return
                            }
                            val previewUrl = AppHelper.ImageUrl(uploadData.path)
                            // The flag is true while setttingEditor has recorded a pending image
                            // path, which is cleared right after.
                            binding.editor.injectEditorImage(
                                previewUrl,
                                !StringUtils2.isEmpty(pendingPath)
                            ) {
                                // The cache record is written only after the editor reports the
                                // insertion, and it is moved back to the main dispatcher.
                                lifecycleScope.launch(Dispatchers.Main) {
                                    saveCacheEntry(previewUrl, uploadData.cachePath)
                                }
                            }
                            pendingPath = ""
                        }
                        1 -> {
                            uploadDialog?.dismiss()
                            val previewUrl = AppHelper.ImageUrl(uploadData.path)
                            binding.editor.insertVideo(
                                previewUrl,
                                uploadData.cachePath,
                                AppHelper.ImageUrl(pendingVideoPath)
                            ) {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    // Type 1 marks a video entry, which is what openVideo queries
                                    // for.
                                    saveCacheEntry(previewUrl, uploadData.cachePath, 1)
                                }
                            }
                            pendingVideoPath = ""
                        }
                    }
                } else {
                    when (uploadData.upType) {
                        // upType 0 shows progress against a total count, 1 a percent, and 2 plain
                        // progress.
                        0 -> uploadDialog?.showCount(uploadData.progress.toInt(), uploadData.all)
                        1 -> uploadDialog?.showPercent(uploadData.progress.toInt())
                        2 -> uploadDialog?.setProgress(uploadData.progress.toInt())
                    }
                }
            }
            is BaseViewModel.UiState.Empty -> {
                showUploadProgress(uploadType)
            }
            is BaseViewModel.UiState.ErrorState -> {
                ToastHelper.getInstance().show(state.message.message)
                uploadDialog?.dismiss()
            }
            else -> {
            }
        }
    }

    private var fontSize: String = fontSizes[1]
    /**
     * Set only in mode 1 by inputCall; showDiscardDialog finishes without asking while it is
     * false.
     */
    private var contentChanged = false
    /**
     * True from the moment inputCall schedules an autosave until saveDraft's callback parses a
     * result. While true, inputCall returns early and checkExitConfirm finishes without saving
     * again.
     */
    private var draftSaved = false
    var articleId = 0
    private var isEdited = false
    /**
     * Incremented only for modes other than 0 and 1, because the short-circuit in inputCall skips
     * it for mode 0.
     */
    private var inputCount = 0

    /**
     * The title parameter is the negation of isVideo, so video mode asks for the page without a
     * title.
     */
    override fun getEditorUrl(): String
        = "https://app.example/ckeditor/?os=android&title=" + !isVideo

    /**
     * Loads the existing item for modes 1 and 2, or restores the saved draft otherwise.
     * initFromIntent runs afterwards, so in video mode the "content" extra replaces any restored
     * draft.
     */
    override fun onBindingReady() {
        isVideo = intent.getBooleanExtra("isvideo", false)
        editType = intent.getIntExtra("type", 0)
        if (editType == 1 || editType == 2) {
            viewModel.loadDetailData(editType, intent.getIntExtra("id", 0))
        } else {
            val content = UserManager.getInstance().getDraftContent()
            UserManager.getInstance().getDraftAuthor()
            if (!StringUtils2.isEmpty(content)) {
                initialContent = content ?: ""
            }
        }
        initFromIntent()
        super.onBindingReady()
    }

    override fun getLayoutId(): Int
        = R.layout.new_editor_main_layout
    override fun getTitleText(): String
        = ""

    /**
     * The topic title takes precedence. Topics from "topics_data" are inserted only when no title
     * is set and the screen is in video mode.
     */
    override fun onPageLoaded() {
        ready = true
        if (!StringUtils2.isEmpty(initialContent)) {
            webView.setData(initialContent)
        }
        if (!StringUtils2.isEmpty(initialTopic)) {
            webView.setTitle(initialTopic)
        } else if (isVideo) {
            // A missing or differently typed extra yields null, and no topic is inserted.
            val data = intent.getSerializableExtra("topics_data") as? List<TopicItem>
            data?.forEach { topic ->
                webView.insertTopic(topic.id, topic.title, false)
            }
        }
    }

    /**
     * With skipSave true, the size is applied without replacing the remembered fontSize.
     */
    fun setFontSize(size: String, skipSave: Boolean) {
        if (binding.editor != null) {
            binding.editor.setFontSize(size)
        }
        if (!skipSave) {
            fontSize = size
        }
    }

    /**
     * Applies block-level formatting. Alignment styles index alignments, so ALIGNMENT2 sends
     * "center". A horizontal line also resets the highlight in the style menu fragment.
     */
    fun applyFormat(format: TextStyle?) {
        if (binding.editor != null) {
            when (format) {
                TextStyle.TITLE_1 -> binding.editor.headingLeft()
                TextStyle.TITLE_2 -> binding.editor.headingCenter()
                TextStyle.QUOTE -> binding.editor.blockQuote()
                TextStyle.ALIGNMENT1 -> binding.editor.setAlignment(alignments[0])
                TextStyle.ALIGNMENT2 -> binding.editor.setAlignment(alignments[1])
                TextStyle.ALIGNMENT3 -> binding.editor.setAlignment(alignments[2])
                TextStyle.LIST1 -> binding.editor.bulletedList()
                TextStyle.LIST2 -> binding.editor.numberedList()
                TextStyle.HR -> {
                    binding.editor.insertHorizontalLine()
                    if (fragments != null) {
                        // Index 1 is the style fragment in the order initFragments builds; the
                        // type check covers the restored list too.
                        val fragment = fragments[1]
                        if (fragment is EditorMenuStyleFragment) {
                            fragment.resetRoot3Highlight()
                        }
                    }
                }
                TextStyle.INDENT -> binding.editor.indentBlock()
                TextStyle.INDENT_OUT -> binding.editor.outdentBlock()
                TextStyle.CLEAR -> binding.editor.removeFormat()
                TextStyle.QUOTEBG -> binding.editor.blockQuoteStyled()
                else -> {}
            }
        }
    }

    /**
     * Only foreground and background colour are sent to the editor. Unless skipSave is set, the
     * last colour per format is kept in colorMap.
     */
    fun applyColor(format: TextStyle?, color: Int, skipSave: Boolean) {
        if (binding.editor != null) {
            when (format) {
                TextStyle.FORE_COLOR -> binding.editor.setFontColor(color)
                TextStyle.FONT_BACK_COLOR -> binding.editor.setFontBackgroundColor(color)
                else -> {}
            }
        }
        if (!skipSave && format != null) {
            colorMap[format] = color
        }
    }

    /**
     * Every non-null toggle is appended in call order, duplicates included, unless skipSave is
     * set.
     */
    private val formatHistory: ArrayList<TextStyle> by lazy { ArrayList<TextStyle>() }

    private val colorMap: HashMap<TextStyle, Int> by lazy { HashMap<TextStyle, Int>() }

    /**
     * Differs from applyFormat: it handles inline styles, does not reset the style menu on a
     * horizontal line, and ignores headings and QUOTEBG. Each applied format is recorded in
     * formatHistory.
     */
    fun applyFormatToggle(format: TextStyle?, skipSave: Boolean) {
        if (binding.editor != null) {
            when (format) {
                TextStyle.BOLD -> binding.editor.bold()
                TextStyle.ITALIC -> binding.editor.italic()
                TextStyle.UNDERLINE -> binding.editor.underline()
                TextStyle.STRIKETHROUGH -> binding.editor.strikethrough()
                TextStyle.QUOTE -> binding.editor.blockQuote()
                TextStyle.ALIGNMENT1 -> binding.editor.setAlignment(alignments[0])
                TextStyle.ALIGNMENT2 -> binding.editor.setAlignment(alignments[1])
                TextStyle.ALIGNMENT3 -> binding.editor.setAlignment(alignments[2])
                TextStyle.LIST1 -> binding.editor.bulletedList()
                TextStyle.LIST2 -> binding.editor.numberedList()
                TextStyle.HR -> binding.editor.insertHorizontalLine()
                TextStyle.INDENT -> binding.editor.indentBlock()
                TextStyle.INDENT_OUT -> binding.editor.outdentBlock()
                TextStyle.CLEAR -> binding.editor.removeFormat()
                else -> {}
            }
        }
        if (!skipSave && format != null) {
            formatHistory.add(format)
        }
    }

    /**
     * Expects at least one item, since the first is read unguarded. Only the first item's MIME
     * type decides the path. For a video, only the first realPath is compressed, with dialog type
     * 2. Otherwise the whole list goes to image compression with type 0. fileUris still holds
     * every picked path.
     */
    override fun onMediaSelected(result2: ArrayList<LocalMedia>) {
        val uris = mutableListOf<Uri>()
        result2.forEach { media ->
            uris.add(Uri.parse(media.path))
        }
        fileUris = uris.toTypedArray()
        if (result2[0].mimeType == MediaTypes.getVideoType()) {
            showUploadProgress(2)
            viewModel.compressVideo(result2[0].realPath)
        } else {
            showUploadProgress(0)
            viewModel.compressImages(result2)
        }
    }

    /**
     * Only cancels any upload in progress; editor content is left as is.
     */
    fun resetEditor() {
        viewModel.cancelUpload()
    }

    override fun afterTextChanged(s: Editable?) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    @JavascriptInterface
    override fun changeState(type: String, state: Boolean) {
        // Bridge callbacks arrive off the main thread, so the work is deferred to the lifecycle
        // scope and runs only while resumed.
        lifecycleScope.launchWhenResumed {
            com.app.ui.activity.editer.ChangeStateCoroutine(type, this@NewEditorMainActivity, state).changeState()
        }
    }

    override fun click(view: View) {
        when (view.id) {
            // Returns before super.click so the base handler does not also see back.
            R.id.app_title_back_root -> {
                onBackPressed()
                return
            }
            R.id.app_title_right_root -> {
                hideKeyboard(view)
                if (isVideo) {
                    submitWithCircle()
                    return
                } else {
                    // The cover screen opens only when both title and content are non-empty;
                    // otherwise the tap does nothing visible.
                    binding.editor.submitForm2 { result ->
                        if (result != null) {
                            val entity = JsonUtils.fromJson<UserInfo>(result, UserInfo::class.java)
                            if (entity != null && !StringUtils2.isEmpty(
                                    entity.content
                                ) && !StringUtils2.isEmpty(entity.title)
                            ) {
                                openCoverActivity(entity)
                            }
                        }
                    }
                }
            }
        }
        super.click(view)
    }

    /**
     * Called from onCreate after the menu fragments exist. It tints all eight toolbar icons when
     * the original skin is active.
     */
    override fun onEditorReady() {
        if (ThemeSkinManager.getInstance().isOriginalSkin) {
            setDrawableTint(binding.installImage.drawable, R.color.night_color)
            setDrawableTint(binding.fontImage.drawable, R.color.night_color)
            setDrawableTint(binding.lineImage.drawable, R.color.night_color)
            setDrawableTint(binding.bqImage.drawable, R.color.night_color)
            setDrawableTint(binding.htImage.drawable, R.color.night_color)
            setDrawableTint(binding.qzImage.drawable, R.color.night_color)
            setDrawableTint(binding.undoImage.drawable, R.color.night_color)
            setDrawableTint(binding.redoImage.drawable, R.color.night_color)
        }
    }

    @JavascriptInterface
    override fun focus(json: String) {
        // Runs on the IO dispatcher; FocusVisibilityJob receives the raw JSON from the page.
        lifecycleScope.launch(Dispatchers.IO) {
            com.app.ui.activity.editer.FocusVisibilityJob(this@NewEditorMainActivity, json).updateVisibility()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater?) =
        NewEditorMainBinding.inflate(inflater!!)

    /**
     * Publish state follows the page only outside video mode. Example for mode 2: the first two
     * calls return at the counter check, and the third sets draftSaved and schedules saveDraft.
     * Mode 0 schedules on the first call. In video mode draftSaved is set but no save runs, so
     * later calls return early.
     */
    @JavascriptInterface
    override fun inputCall(canPublish: Boolean) {
        if (!isVideo) {
            lifecycleScope.launchWhenResumed {
                setPublishEnabled(canPublish)
            }
        }
        if (editType == 1) {
            contentChanged = true
            return
        }
        if (draftSaved) {
            return
        }
        if (editType != 0 && ++inputCount <= 2) {
            return
        }
        draftSaved = true
        if (isVideo) {
            return
        }
        lifecycleScope.launchWhenResumed {
            saveDraft()
        }
    }

    /**
     * The script and callback go straight to the editor's queryState.
     */
    fun runScript(script: String?, callback: ValueCallback<String>?) {
        if (binding.editor != null) {
            binding.editor.queryState(script, callback)
        }
    }

    /**
     * super is not called; each branch finishes the activity itself, directly or after a dialog or
     * async read.
     */
    override fun onBackPressed() {
        if (isVideo) {
            submitWithCircle()
        } else if (editType == 1) {
            showDiscardDialog()
        } else {
            checkExitConfirm()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so fragments restored by the fragment manager can be found by
        // their tags.
        initFragments(savedInstanceState)
        onEditorReady()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onThemeSkinSwitchRunOnUiThread() {
        super.onThemeSkinSwitchRunOnUiThread()
        if (ThemeSkinManager.getInstance().isOriginalSkin) {
            // The typeof guard makes the call a no-op until the page defines jxtt; the original
            // skin sends dark(true).
            binding.editor.loadUrl("javascript:typeof jxtt === 'object' && jxtt.dark(true);")
        } else {
            binding.editor.loadUrl("javascript:typeof jxtt === 'object' && jxtt.dark(false);")
        }
        if (ThemeSkinManager.getInstance().isOriginalSkin) {
            setDrawableTint(binding.installImage.drawable, R.color.night_color)
            setDrawableTint(binding.bqImage.drawable, R.color.night_color)
            setDrawableTint(binding.htImage.drawable, R.color.night_color)
            setDrawableTint(binding.qzImage.drawable, R.color.night_color)
            // The selected tab's icon is left alone (0 font, 1 line). For tab 1, the style
            // fragment's alignment backgrounds are reset instead.
            if (currentTab != 0) {
                setDrawableTint(binding.fontImage.drawable, R.color.night_color)
            }
            if (currentTab != 1) {
                setDrawableTint(binding.lineImage.drawable, R.color.night_color)
            } else {
                val fragment = currentFragment
                if (fragment is EditorMenuStyleFragment) {
                    fragment.resetAlignmentBackgrounds()
                }
            }
        } else {
            binding.installImage.clearColorFilter()
            if (currentTab != 0) {
                binding.fontImage.clearColorFilter()
            }
            if (currentTab != 1) {
                binding.lineImage.clearColorFilter()
            } else {
                val fragment = currentFragment
                if (fragment is EditorMenuStyleFragment) {
                    fragment.resetAlignmentBackgrounds()
                }
            }
            binding.bqImage.clearColorFilter()
            binding.htImage.clearColorFilter()
            binding.qzImage.clearColorFilter()
        }
    }

    /**
     * Looks up a type 1 cache entry for the played path. If the cached local file still exists it
     * is played; otherwise the remote path is passed with video_type set.
     */
    @JavascriptInterface
    override fun openVideo(entity: String?) {
        val cacheList = ThisAppApplication.getDatabase().query(
            DbQuery(
                SaveCache::class.java
            ).whereEquals("path", entity).and().whereEquals("type", 1)
        )
        val intent = Intent()
        if (cacheList != null && cacheList.isNotEmpty()) {
            val cachePath = (cacheList[0] as SaveCache).cachePath
            if (FileUtils.isFileExists(cachePath)) {
                intent.putExtra("video_url", cachePath)
            } else {
                intent.putExtra("video_url", entity)
                intent.putExtra("video_type", true)
            }
        } else {
            intent.putExtra("video_url", entity)
            intent.putExtra("video_type", true)
        }
        startActivityWithIntent(intent, VideoPlayActivity::class.java)
    }

    override fun createToolbarList(): ByRecyclerView
        = binding.circleSendRoot

    override fun createActionContainer(): FrameLayout = binding.flAction

    override fun createWebView(): EditorWebView {
        return binding.editor
    }

    /**
     * The tapped image's path is normalized with the same ImageUrl conversion used when cache
     * entries are saved, so keys match. Lookup order is the in-memory map, then the type 0
     * database entry, then a fresh download.
     */
    @JavascriptInterface
    override fun setttingEditor(url: String) {
        JsonUtilsLog.debug("$url--")
        val parsedUri = Uri.parse(url)
        pendingPath = AppHelper.ImageUrl(parsedUri.path)
        val cached = uploadCache[pendingPath]
        if (cached != null) {
            startCrop(cached)
            return
        }
        val cacheList = ThisAppApplication.getDatabase().query(
            DbQuery(
                SaveCache::class.java
            ).whereEquals("path", pendingPath).and().whereEquals("type", 0)
        )
        if (cacheList != null && cacheList.isNotEmpty()) {
            val cachePath = (cacheList[0] as SaveCache).cachePath
            if (FileUtils.isFileExists(cachePath)) {
                startCrop(cachePath)
            } else {
                downloadImage(url)
            }
        } else {
            downloadImage(url)
        }
    }

    /**
     * Under the original skin the icon is tinted light grey when enabled and dark grey when
     * disabled. Other skins swap the drawable instead.
     */
    fun updateFontButton(lineHeight: Boolean) {
        binding.fontImage.isEnabled = lineHeight
        if (ThemeSkinManager.getInstance().isOriginalSkin) {
            binding.fontImage.setColorFilter(
                if (lineHeight) {
                    Color.parseColor("#cccccc")
                } else {
                    Color.parseColor("#555555")
                },
                PorterDuff.Mode.SRC_IN
            )
        } else if (!lineHeight) {
            binding.fontImage.setImageResource(R.mipmap.editor_font_not)
        } else {
            binding.fontImage.setImageResource(R.mipmap.editor_font)
        }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Each collector runs on IO with a silent exception handler, so its failures are swallowed
        // rather than crashing the screen.
        lifecycleScope.launch(Dispatchers.IO + SilentExceptionHandler(CoroutineExceptionHandler)) {
            LifecycleCollectorA(this@NewEditorMainActivity, -1, this@NewEditorMainActivity).run { launchCollect() }
        }
        lifecycleScope.launch(Dispatchers.IO + SilentExceptionHandler(CoroutineExceptionHandler)) {
            LifecycleCollectorB(this@NewEditorMainActivity, -1, this@NewEditorMainActivity).run { launchCollect() }
        }
        lifecycleScope.launch {
            // Detail state is collected on the lifecycle scope's main dispatcher through
            // flowOnSingleLifecycle.
            viewModel.getDetailState().flowOnSingleLifecycle(lifecycle)
                .collect(ViewStateCollector<UserInfo>(this@NewEditorMainActivity))
        }
        lifecycleScope.launch(Dispatchers.IO + SilentExceptionHandler(CoroutineExceptionHandler)) {
            LifecycleCollectorC(this@NewEditorMainActivity, -1, this@NewEditorMainActivity).run { launchCollect() }
        }
        lifecycleScope.launch(Dispatchers.IO + SilentExceptionHandler(CoroutineExceptionHandler)) {
            FirstResumedCollector(this@NewEditorMainActivity, -1, this@NewEditorMainActivity).run { launchCollect() }
        }
        lifecycleScope.launch(Dispatchers.IO + SilentExceptionHandler(CoroutineExceptionHandler)) {
            SecondResumedCollector(this@NewEditorMainActivity, -1, this@NewEditorMainActivity).run { launchCollect() }
        }
    }

    companion object {
        /**
         * Index 1, "default", is the initial fontSize.
         */
        @JvmField
        var fontSizes: ArrayList<String> = arrayListOf("small", "default", "big", "huge")

        /**
         * Order matters: ALIGNMENT1 to ALIGNMENT3 read indexes 0 to 2.
         */
        @JvmField
        var alignments: ArrayList<String> = arrayListOf("justify", "center", "right")

        /** The screen's view model, for the collectors beside it. */
        fun getViewModel(activity: NewEditorMainActivity): NewEditorViewModle = activity.viewModel
    }

    /**
     * On restore, the three fragments are re-found by tags "0" to "2", and the !! throws if any is
     * missing. switchFragment then shows currentTab. On a fresh start, the order font, style,
     * emoji fixes the indexes other methods rely on.
     */
    private fun initFragments(savedInstanceState: Bundle?) {
        this.actionFragmentManager = getSupportFragmentManager()
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("STATE_FRAGMENT_SHOW", 0)
            fragments.removeAll(fragments)
            this.fragments.add(
                actionFragmentManager!!.findFragmentByTag("0")!!
            )
            this.fragments.add(
                actionFragmentManager!!.findFragmentByTag("1")!!
            )
            this.fragments.add(
                actionFragmentManager!!.findFragmentByTag("2")!!
            )

            switchFragment()
        } else {
            fragments.add(EditorMenuFontFragment())
            fragments.add(EditorMenuStyleFragment())
            fragments.add(EditorMenuEmojiFragment())
        }
    }

    private fun fillReleaseFields() {
        // Milliseconds become whole seconds; for example 5500 ms gives 5.
        tagAdapter.releaseTime = (System.currentTimeMillis() / 1000)
        // A chosen cover replaces face_2 and clears face_1.
        if (!StringUtils2.isEmpty(pendingFace)) {
            tagAdapter.face_2 = pendingFace
            tagAdapter.face_1 = null
        }
        if (tagAdapter.type <= 0) {
            tagAdapter.type = ChannelType.TopicArticle.index
        }
        if (editType == 1) {
            tagAdapter.id = intent.getIntExtra("id", 0)
        }
        submitArticle()
    }

    /**
     * Only video mode changes anything here: it sets the confirm label, binds the passed circle
     * and enables publishing at once.
     */
    private fun initFromIntent() {
        if (isVideo) {
            binding.rightText.setText("确定")
            val circle = intent.getSerializableExtra("circle_data") as? Circle
            initialContent = intent.getStringExtra("content") ?: ""
            bindCircle(circle)
            setPublishEnabled(true)
        }
    }

    private fun downloadImage(url: String?) {
        // The download target is a timestamp-named JPEG in the external cache directory, and the
        // crop later reads from it.
        val file = File(externalCacheDir, TimeFormatter.createFileName("CROP_") + ".jpeg")
        viewModel.downloadImage(file.path, AppHelper.ImageUrl(url))
    }


    private fun submitArticle() {
        tagAdapter.type = 0
        tagAdapter.id = articleId
        viewModel.saveDraftTitle(tagAdapter)
    }

    /**
     * The save runs inside the async callback. A null or unparsable result leaves draftSaved true,
     * so inputCall will not schedule another autosave.
     */
    private fun saveDraft() {
        binding.editor.submitForm2 { result ->
            if (result != null) {
                val entity = JsonUtils.fromJson<UserInfo>(result, UserInfo::class.java)
                if (entity != null) {
                    setTitleText("草稿保存中")
                    applyDraft(entity)
                    draftSaved = false
                }
            }
        }
    }

    /**
     * Finishes at once when the content cannot be parsed, when title and content are both empty,
     * when an autosave is pending, or when inputCount is at most 1. Only otherwise is the draft
     * submitted, with a toast before finishing.
     */
    private fun checkExitConfirm() {
        binding.editor.submitForm2 { result ->
            val entity = JsonUtils.fromJson<UserInfo>(result, UserInfo::class.java)
            if (entity == null) {
                finish()
                return@submitForm2
            }
            if (StringUtils2.isEmpty(entity.content) && StringUtils2.isEmpty(entity.title)) {
                finish()
                return@submitForm2
            }
            if (!isEdited && editType == 2) {
                if (StringUtils2.isEmpty(entity.title) && StringUtils2.isEmpty(entity.content)) {
                    finish()
                    return@submitForm2
                }
            }
            if (editType == 0) {
                if (StringUtils2.isEmpty(entity.title) && StringUtils2.isEmpty(entity.content)) {
                    finish()
                    return@submitForm2
                }
            }
            if (draftSaved) {
                finish()
                return@submitForm2
            }
            if (inputCount <= 1) {
                finish()
                return@submitForm2
            }
            saveDraftWithContent(entity)
            ToastHelper.getInstance().show("草稿保存成功！")
            finish()
        }
    }

    private fun saveDraftWithContent(entity: UserInfo) {
        setTitleText("草稿保存中")
        applyDraft(entity)
    }

    /**
     * Prepares tagAdapter for the cover screen without submitting it; in mode 1 the id comes from
     * the "id" extra.
     */
    private fun fillDraftFields(entity: UserInfo) {
        tagAdapter.content = entity.content
        tagAdapter.title = entity.title
        tagAdapter.type = 0
        tagAdapter.id = articleId
        tagAdapter.releaseTime = (System.currentTimeMillis() / 1000)
        if (!StringUtils2.isEmpty(pendingFace)) {
            tagAdapter.face_2 = pendingFace
            tagAdapter.face_1 = null
        }
        if (tagAdapter.type <= 0) {
            tagAdapter.type = ChannelType.TopicArticle.index
        }
        if (editType == 1) {
            tagAdapter.id = intent.getIntExtra("id", 0)
        }
    }

    /**
     * Copies title and content, then fillReleaseFields finishes the fields and hands the draft to
     * the view model.
     */
    private fun applyDraft(entity: UserInfo) {
        entity.content.parseJsonString()
        tagAdapter.content = entity.content
        tagAdapter.title = entity.title
        fillReleaseFields()
    }

    /**
     * Asks only when mode 1 has seen input; the negative button keeps the screen open, and both
     * buttons report the click to ClickTracker.
     */
    private fun showDiscardDialog() {
        if (!contentChanged) {
            finish()
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("是否放弃修改")
        builder.setNegativeButton(
            "继续修改"
        ) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            ClickTracker.trackDialogClick(dialog, which)
        }
        builder.setPositiveButton(
            "放弃"
        ) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            finish()
            ClickTracker.trackDialogClick(dialog, which)
        }
        builder.create().show()
    }

    private fun saveCacheEntry(filePath: String?, cachePath: String, type: Int = 0) {
        // Seven days is 604,800,000 ms, which fits in Int before the conversion to Long. Entries
        // older than that are deleted on every save; the in-memory map is not pruned.
        val days7 = System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 7).toLong()
        ThisAppApplication.getDatabase().delete(
            QueryBuilder(
                SaveCache::class.java
            ).where("time<", days7)
        )
        // The key is the URI's path run through ImageUrl, matching how setttingEditor builds its
        // lookup key.
        val previewUrl = AppHelper.ImageUrl(Uri.parse(filePath).path)
        ThisAppApplication.getDatabase().save(
            SaveCache(
                System.currentTimeMillis(),
                type,
                path = previewUrl,
                cachePath = cachePath
            )
        )
        uploadCache[previewUrl] = cachePath
    }

    private fun showUploadProgress(uploadType: Int) {
        // A new dialog replaces the stored reference each time; it is shown only once the activity
        // is resumed.
        lifecycleScope.launchWhenResumed {
            uploadDialog = UploadProgressDialog()
            uploadDialog?.show(supportFragmentManager, "upload")
        }
    }

    private fun submitWithCircle() {
        val videoPost = VideoPost()
        // The circle is attached only if one was bound; the content is added when the editor
        // returns parsable JSON.
        if (circleInfo != null) {
            videoPost.setCircle(circleInfo)
        }
        binding.editor.submitForm2 { result ->
            if (result != null) {
                val entity = JsonUtils.fromJson<UserInfo>(result, UserInfo::class.java)
                if (entity != null) {
                    entity.content.parseJsonString()
                    videoPost.setContent(entity.content)
                    EventBus.getDefault().post(
                        PhotoItem().setPosition(9075).setData(videoPost)
                    )
                }
            }
            // Finishes even when the editor returns nothing, in which case no event is posted.
            finish()
        }
    }

    private fun openCoverActivity(entity: UserInfo) {
        fillDraftFields(entity)
        val intent = Intent()
        intent.putExtra("_data", tagAdapter)
        intent.putExtra("type", editType)
        startActivityWithIntent(intent, EditerSetCoverActivity::class.java)
    }

    /**
     * Enables or disables all six toolbar icons together. The original skin uses a tint colour;
     * other skins clear tints and swap each icon for its enabled or "_not" drawable.
     */
    fun updateToolbarIcons(lineHeight: Boolean) {
        if (ThemeSkinManager.getInstance().isOriginalSkin) {
            val tintColor =
                if (lineHeight) Color.parseColor("#cccccc") else Color.parseColor("#555555")
            val mode = PorterDuff.Mode.SRC_IN
            binding.installImage.setColorFilter(tintColor, mode)
            binding.fontImage.setColorFilter(tintColor, mode)
            binding.lineImage.setColorFilter(tintColor, mode)
            binding.bqImage.setColorFilter(tintColor, mode)
            binding.htImage.setColorFilter(tintColor, mode)
            binding.qzImage.setColorFilter(tintColor, mode)
        } else {
            binding.installImage.clearColorFilter()
            binding.fontImage.clearColorFilter()
            binding.lineImage.clearColorFilter()
            binding.bqImage.clearColorFilter()
            binding.htImage.clearColorFilter()
            binding.qzImage.clearColorFilter()
            binding.installImage.setImageResource(
                if (lineHeight) R.mipmap.editor_image else R.mipmap.editor_image_not
            )
            binding.fontImage.setImageResource(
                if (lineHeight) R.mipmap.editor_font else R.mipmap.editor_font_not
            )
            binding.lineImage.setImageResource(
                if (lineHeight) R.mipmap.editor_edit else R.mipmap.editor_edit_not
            )
            binding.bqImage.setImageResource(
                if (lineHeight) R.mipmap.editor_emoji else R.mipmap.editor_emoji_not
            )
            binding.htImage.setImageResource(
                if (lineHeight) R.mipmap.editor_jh else R.mipmap.editor_jh_not
            )
            binding.qzImage.setImageResource(
                if (lineHeight) R.mipmap.editor_qz else R.mipmap.editor_qz_not
            )
        }
        binding.installImage.isEnabled = lineHeight
        binding.fontImage.isEnabled = lineHeight
        binding.lineImage.isEnabled = lineHeight
        binding.bqImage.isEnabled = lineHeight
        binding.htImage.isEnabled = lineHeight
        binding.qzImage.isEnabled = lineHeight
    }

    /**
     * The colours come from the current skin pack, so they follow theme switches made before the
     * call.
     */
    private fun setPublishEnabled(enabled: Boolean) {
        if (enabled) {
            binding.rightRoot.isEnabled = true
            binding.rightText.setTextColor(
                ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(
                    R.color.skin_day_white_txt_color
                )
            )
        } else {
            binding.rightRoot.isEnabled = false
            binding.rightText.setTextColor(
                ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(
                    R.color.list_time_color
                )
            )
        }
    }
}
