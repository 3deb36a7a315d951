/*
 * Runs a read-aloud recording session with optional caption text, optional background music, a
 * countdown, an MP3 recorder and a progress timer capped at totalDuration ticks. requestData asks
 * for permissions, and onSuccess loads default music and prepares the user directory; the start
 * button posts CountdownTask, whose last run starts the timer and music and, through StateHandler,
 * startRecording. toggleRecording and pauseRecording move the recorder, music, timer and
 * LyricScrollTask together between recordingState and pausedState. A stop with stopRequested set
 * lets onRecorderStop save a ComposeFileModel and open the completed page; the internal fields are
 * the state shared with CountdownTask, LyricScrollTask and StateHandler.
 */
package com.example.yougusdk.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.TextView
import audio.AudioRouteUtils
import base.BaseActivity2
import record.MusicDownloadCallback
import record.ReadingRecordFinishListener
import app.bean.TextLayoutResult as CaptionData
import com.selvenor.base.IBaseActivity
import com.selvenor.manager.PermissionManager
import com.selvenor.utils.ScreenUtils
import com.selvenor.utils.StringUtils
import com.selvenor.utils.ToastUtils
import com.selvenor.utils.locallog.LocalLog
import com.example.yougusdk.bean.BackMusicModel
import com.example.yougusdk.bean.CompletedData
import com.example.yougusdk.bean.ComposeFileModel
import com.example.yougusdk.bean.DefaultBgMusic
import com.example.yougusdk.bean.WebContent
import com.example.yougusdk.widget.caption.CaptionView
import contract.RecordCompletedView
import app.dialog3.LoadingDialog
import app.dialog3.MusicSelectDialog
import app.dialog3.SimpleDialog
import android.widget.ImageView
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.resid.ViewIdRes
import com.example.yougusdk.widget.GifImageView
import audioprocess.FileDownloader
import audioprocess.OpusUploader
import audioprocess.PcmConverter
import audio.AudioPlayer
import org.litepal.crud.DataSupport
import presenter.RecordCompletedPresenter
import recorder.Mp3Recorder
import res.DrawableRes
import app.resid.Layout2
import res.RawRes
import app.resid.StringRes2
import app.audio.DurationFormatUtils
import app.audio.FileUtils2
import app.audio.LayoutPaddingUtils
import app.audio.MediaFileUtils
import app.audio.PlayTimer
import app.audio.ProgressTask
import app.audio.SongRepository
import app.audio.TextLayoutUtils
import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.UUID

class ReadingRecordActivity : BaseActivity2<RecordCompletedPresenter>(),RecordCompletedView,
    IBaseActivity.OnPermissionRequestListener, CaptionView.OnLineListener,
    MusicSelectDialog.Callback, PcmConverter.ConvertListener {

    /**
     * Cache keyed by view id; a missing id makes findViewById return null and the !! throw, so the
     * getters below only work once the layout is set.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Views of activity_reading_record, looked up once and cached like the screens beside this one.
     */
    private fun <T : View> findCachedView(id: Int): T {
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(id) { findViewById<T>(id)!! } as T
    }

    internal val clTop: ConstraintLayout get() = findCachedView(ViewIdRes.clTop)
    internal val ivBack: ImageView get() = findCachedView(ViewIdRes.ivBack)
    internal val tvTitle: TextView get() = findCachedView(ViewIdRes.tvTitle)
    internal val tvAuthor: TextView get() = findCachedView(ViewIdRes.tvAuthor)
    internal val captionView: CaptionView get() = findCachedView(ViewIdRes.captionView)
    internal val ivFreeRead: ImageView get() = findCachedView(ViewIdRes.ivFreeRead)
    internal val ivGifCountDown: GifImageView get() = findCachedView(ViewIdRes.ivGifCountDown)
    internal val tvCurDuring: TextView get() = findCachedView(ViewIdRes.tvCurDuring)
    internal val tvTotalDuration: TextView get() = findCachedView(ViewIdRes.tvTotalDuration)
    internal val sbPlayProgress: SeekBar get() = findCachedView(ViewIdRes.sbPlayProgress)
    internal val ivStartRead: ImageView get() = findCachedView(ViewIdRes.ivStartRead)
    internal val tvStartRead: TextView get() = findCachedView(ViewIdRes.tvStartRead)
    internal val llReRecording: View get() = findCachedView(ViewIdRes.llReRecording)
    internal val llCompleteRead: View get() = findCachedView(ViewIdRes.llCompleteRead)
    internal val llSelectBgm: View get() = findCachedView(ViewIdRes.llSelectBgm)
    internal val tvAddMusic: TextView get() = findCachedView(ViewIdRes.tvAddMusic)

    /**
     * Asked for in requestData and again from the onFailure dialog; the start button also checks
     * them through queryPermission.
     */
    private val requiredPermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)

    /**
     * CountdownTask lowers countdown by 5 each run, so 50 gives ten runs before it reaches 0.
     */
    internal val countdownStart = 50
    internal var countdown = countdownStart
    private var freeRead = true
    /**
     * A Handler built without a looper argument attaches to the creating thread's looper, here the
     * main thread; it carries the countdown chain.
     */
    internal val uiHandler = Handler()
    internal var currentLine = DEFAULT_INT
    internal val captionHandler = Handler()
    /**
     * Upper limit in timer ticks, one per second: 600 ends the take at ten minutes and is the
     * denominator of the progress bar.
     */
    private var totalDuration = 600
    private var musicPicker: MusicSelectDialog? = null
    internal var loadingDialog: LoadingDialog? = null

    /**
     * One instance is kept so that removeCallbacks gets the same object that was posted; the same
     * holds for highlightTask.
     */
    private val countdownTask: CountdownTask by lazy {
        CountdownTask(this)
    }

    @SuppressLint("HandlerLeak")
    internal val messageHandler: StateHandler = StateHandler(this)

    private val highlightTask: LyricScrollTask by lazy {
        LyricScrollTask(this)
    }

    /**
     * CountdownTask reads soundLoaded and soundPool under a lock on the activity before playing
     * dingSoundId.
     */
    internal var soundLoaded: Boolean = false
    internal var soundPool: SoundPool? = null
    internal var dingSoundId: Int = 0

    private var recorder: Mp3Recorder? = null
    private var recordPath: String? = null
    /**
     * recording turns true only after the recorder started without throwing; stopRequested marks a
     * take that should be saved and gates both onRecorderStop and the cleanup in onStop.
     */
    internal var recording: Boolean = false
    internal var stopRequested: Boolean = false

    /**
     * recordState is DEFAULT_INT (0) before the first countdown, pausedState (5) from the
     * countdown's first run and recordingState (2) from its last; toggleRecording and
     * pauseRecording move between the last two.
     */
    internal var recordState = DEFAULT_INT
    internal val recordingState: Int = 2
    internal val pausedState: Int = 5
    /**
     * True only while onPause has paused a live recording, so onResume can tell that pause from
     * one made by the user.
     */
    private var pausedOnLeave = false

    /**
     * Read from the finished MP3 in onRecorderStop and handed to both the saved model and the
     * completed page.
     */
    private var recordDuration: Float = 0.0f
    private var timer: PlayTimer? = null
    internal var backMusicPlayer: AudioPlayer? = null

    /**
     * CountdownTask plays bgMusicPath aloud, while startRecording hands bgMusicPcmPath to the
     * recorder for mixing.
     */
    internal var bgMusicPath: String? = null // local file of the background music
    private var bgMusicPcmPath: String? = null // pcm file of the background music
    private var userDir: String? = null
    private lateinit var webContent: WebContent
    /**
     * Set in onRecorderStop right after the model is saved; openCompletedPage reads it with !!
     * only in that same non-null-model case.
     */
    private var recordUuid: String? = null
    internal var captionData: CaptionData? = null
    /**
     * Grows by 100 per LyricScrollTask run and returns to 0 whenever the highlighted line changes.
     */
    internal var scrollOffset = DEFAULT_INT

    /**
     * Registers for PcmConverter results on its shared instance, which onStop later clears, and
     * shows totalDuration as the end time before any recording.
     */
    override fun initData() {
        PcmConverter.getInstance().setListener(this)
        timer = PlayTimer()
        musicPicker = MusicSelectDialog(this.mContext, this)
        tvTotalDuration.text = DurationFormatUtils.formatMinutesSeconds(totalDuration)
        initSoundPool()
    }

    override fun initListener() {
        captionView.setOnLineListener(this)
        // the progress bar only shows progress, touches are swallowed
        sbPlayProgress.setOnTouchListener { _, _ -> true }
        // The listener removes itself on its first call, so captions are laid out once, after
        // captionView has a size to give lrcWidth.
        captionView.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                captionView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                captionView.postDelayed({loadCaptionData()},200)
            }

        })
        ivStartRead.setOnClickListener {
            // Before the first countdown this button starts it; afterwards it pauses or resumes.
            // The countdown is posted only when queryPermission returns false; a true result shows
            // the no-microphone toast.
            if (recordState == DEFAULT_INT) {
                if (!queryPermission(requiredPermissions)) {
                    uiHandler.post(countdownTask)
                } else {
                    ToastUtils.getInstant().showToast(StringUtils.getResStr(StringRes2.toast_no_microphone_permission))
                }
            } else {
                toggleRecording()
            }
        }
        llReRecording.setOnClickListener {
            SimpleDialog.Builder.BuilderFactory.create(mContext)
                .setMessage(StringUtils.getResStr(StringRes2.sure_about_re_recording))
                .setNegativeButton(StringUtils.getResStr(StringRes2.dialog_cancel))
                .setPositiveButton(StringUtils.getResStr(StringRes2.dialog_confirm))
                .withButtons().setOnButtonClickListener(object : SimpleDialog.OnButtonClickListener {
                    override fun onButtonClick(which: Int) {
                        if (which == 1) {
                            restartRecording()
                        }
                    }
                }).create().show()
        }

        llCompleteRead.setOnClickListener {
            LocalLog.writeInfo(ClazzName, "btRecordComplete click,and StopListener will call")
            // Pausing first halts the music, timer and highlight; stopRequested is set before
            // stopRecording so the recorder's stop path saves the take, and the button stays
            // disabled afterwards.
            pauseRecording()
            llCompleteRead.isEnabled = false
            stopRequested = true
            stopRecording()

        }

        ivBack.setOnClickListener {
            confirmExit()
        }

        llSelectBgm.setOnClickListener {
            musicPicker?.loadTypesAndShow()
        }
    }

    override fun initView() {
        if (ScreenUtils.getStatusHeight(mContext)>0){
            LayoutPaddingUtils.setTopPadding(clTop, ScreenUtils.getStatusHeight(mContext))
        }
        // The cast throws if the extra is missing; Starter.start stores it under the same key.
        webContent = intent.getSerializableExtra("data") as WebContent
        // resource id 0 means free reading without a text
        if (webContent.resourceId==0){
            tvAuthor.visibility = View.INVISIBLE
            captionView.visibility = View.INVISIBLE
            ivFreeRead.visibility = View.VISIBLE
            // Fixed title for free reading; the same literal is the title passed on in
            // openCompletedPage.
            tvTitle.text = "\u81ea\u7531\u6717\u8bfb"
            freeRead = true
        }else{
            freeRead = false
            captionView.visibility = View.VISIBLE
            ivFreeRead.visibility = View.INVISIBLE
            tvTitle.text = webContent.resName
            if (TextUtils.isEmpty(webContent.author)){
                tvAuthor.visibility = View.GONE
            }else{
                tvAuthor.visibility = View.VISIBLE
            }
            tvAuthor.text = webContent.author
        }
        loadingDialog = LoadingDialog(mContext)
    }
    override fun getLayoutId(): Int {
        return Layout2.activity_reading_record
    }

    /**
     * Launches this screen with the content under the extra key that initView reads.
     */
    class Starter {
        companion object {
            @JvmStatic
            fun start(context: Context, model: WebContent) {
                val intent = Intent(context, ReadingRecordActivity::class.java)
                intent.putExtra("data", model)
                context.startActivity(intent)
            }
        }
    }

    private fun openCompletedPage(model: ComposeFileModel?) {
        // A result that arrives after the screen has started closing is dropped.
        if (isDestroyed || isFinishing) {
            return
        }
        // A non-null model is uploaded and passed on with recordDuration and recordUuid, then this
        // screen finishes; a null model, which onRecorderStop produces for a zero-length file,
        // only shows the failure toast on the UI thread.
        if (model != null) {
            OpusUploader.getInstance().upload(model)
            val data: CompletedData
            // Free reading sends the fixed title and DEFAULT_INT in place of the resource id and
            // the last field; text reading sends the resource's name, id and isFreeReadRes.
            if (freeRead){
                data = CompletedData(
                    webContent.baseUserId, recordPath, null,
                    "\u81ea\u7531\u6717\u8bfb",
                    DEFAULT_INT,
                    webContent.activityName, recordDuration, webContent.activityId,
                    recordUuid!!, DEFAULT_INT
                )
            }else{
                data = CompletedData(
                    webContent.baseUserId, recordPath, null,
                    webContent.resName,
                    webContent.resourceId, webContent.activityName, recordDuration, webContent.activityId,
                    recordUuid!!,
                    webContent.isFreeReadRes
                )
            }
            RecordCompletedActivity.RecordLauncher.start(mContext, data)
            finish()
        } else {
            runOnUiThread {
                ToastUtils.getInstant().showToast(StringUtils.getResStr(StringRes2.toast_sorry_voice_record_fail))
            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
        private const val HIGHLIGHT_STOP = -1
        private const val HIGHLIGHT_START = 1
        private const val HIGHLIGHT_PAUSE = 2
    }

    private fun updateHandlerState(state: Int) {
        when (state) {
            HIGHLIGHT_STOP -> {
                captionHandler.removeCallbacks(highlightTask)
                currentLine = DEFAULT_INT
                scrollOffset = DEFAULT_INT
                captionView.resetLrc()
            }
            HIGHLIGHT_START -> {
                // Removing first keeps a single chain running even if START arrives while one is
                // queued.
                captionHandler.removeCallbacks(highlightTask)
                captionHandler.postDelayed(highlightTask, 100)
            }
            // Pause keeps currentLine and scrollOffset, so the next START carries on where it
            // stopped.
            HIGHLIGHT_PAUSE -> captionHandler.removeCallbacks(highlightTask)
        }
    }

    /**
     * Called when the user picks a caption line.
     */
    override fun onLineChanged(line: Int) {
        currentLine = line
        scrollOffset = DEFAULT_INT
        if (currentLine > captionData!!.lrcData.size-1){
            currentLine = captionData!!.lrcData.size-1
        }
        captionView.scrollToLine(currentLine)
    }

    /**
     * Background music could not be transcoded.
     */
    override fun onConvertFailure() {
        loadingDialog?.let { it.dismiss() }
        ToastUtils.getInstant().showToast(StringRes2.background_music_does_not_support_transcoding)
    }

    fun onCancel() {
    }

    fun onDismiss() {
    }

    private fun confirmExit() {
        // The state is read before the pause below so that Cancel can tell whether to resume: a
        // take that was recording resumes, and a paused one stays paused.
        val state = recordState
        if (state == DEFAULT_INT) {
            finish()
            return
        }
        if (state == recordingState) toggleRecording()
        SimpleDialog.Builder.BuilderFactory.create(mContext)
            .setMessage(StringUtils.getResStr(StringRes2.reading_complete_tip))
            .setNegativeButton(StringUtils.getResStr(StringRes2.dialog_cancel))
            .setPositiveButton(StringUtils.getResStr(StringRes2.dialog_confirm))
            .withButtons().setOnButtonClickListener(object : SimpleDialog.OnButtonClickListener {
                override fun onButtonClick(which: Int) {
                    when (which) {
                        0 -> {
                            // resume the recording that was paused for the dialog
                            if (state == recordingState) {
                                toggleRecording()
                            }
                        }
                        1 -> {
                            // stopRequested stays false here, so onRecorderStop saves nothing and
                            // the screen just closes.
                            stopRecording()
                            finish()
                        }
                    }
                }
            }).create().show()
    }

    private fun initSoundPool() {
        soundLoaded = false
        // One stream on the music channel; loading is asynchronous, so the ding cannot play until
        // the listener below has set soundLoaded.
        soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        dingSoundId = soundPool!!.load(this.mContext, RawRes.ding_ding_ding, 1)
        soundPool?.setOnLoadCompleteListener { _, _, _ ->
            soundLoaded = true
        }
    }

    private fun toggleRecording() {
        // Resume path: the music restarts only if pauseRecording paused it, the recorder's tick
        // runnable is queued again one second out after any queued copy is removed, and a new
        // Timer is made because pauseRecording cancels and drops the old one and a cancelled
        // java.util.Timer refuses new tasks.
        if (recordState == pausedState) {
            val backPlayer = backMusicPlayer
            if (backPlayer != null) {
                val player = backPlayer.player
                if (player != null && backPlayer.paused) {
                    player.start()
                }
                backPlayer.paused = false
            }
            val r = recorder
            if (r != null) {
                r.paused = false
                r.mainHandler.removeCallbacks(r.tickRunnable)
                r.mainHandler.postDelayed(r.tickRunnable, 1000L)
            }
            ivStartRead.setImageResource(DrawableRes.icon_video_starting)
            tvStartRead.text = resources.getText(StringRes2.the_start_recording)
            tvStartRead.isSelected = true
            val playTimer = timer
            if (playTimer != null) {
                val listener = playTimer.tickListener
                if (playTimer.timer == null) {
                    playTimer.timer = Timer()
                }
                playTimer.timer!!.schedule(ProgressTask(playTimer, listener), 1000L, 1000L)
            }
            recordState = recordingState
            updateHandlerState(HIGHLIGHT_START)
        } else if (recordState == recordingState) {
            // Pausing a live take also enables re-record and complete, even before tick 5.
            llReRecording.isEnabled = true
            llCompleteRead.isEnabled = true
            pauseRecording()
        }
    }

    /**
     * Halts the recorder, music, timer and highlight together; the Timer is cancelled, purged and
     * nulled, so toggleRecording and startTimer must build a new one.
     */
    private fun pauseRecording() {
        if (recorder != null) recorder!!.paused = true
        val backPlayer = backMusicPlayer
        if (backPlayer != null) {
            if (backPlayer.player != null && backPlayer.isPlaying) {
                backPlayer.player!!.pause()
            }
            backPlayer.paused = true
        }
        ivStartRead.setImageResource(DrawableRes.icon_video_finish)
        tvStartRead.text = resources.getText(StringRes2.recording_has_been_suspended)
        tvStartRead.isSelected = false
        val playTimer = timer
        if (playTimer != null) {
            val runningTimer = playTimer.timer
            if (runningTimer != null) {
                runningTimer.cancel()
                playTimer.timer!!.purge()
                playTimer.timer = null
            }
        }
        recordState = pausedState
        updateHandlerState(HIGHLIGHT_PAUSE)
    }

    internal fun startRecording() {
        // userDir comes from onSuccess; each take writes to a newly generated file name.
        recordPath = userDir + File.separator + TextLayoutUtils.generateFileName() + ".mp3"
        recorder = Mp3Recorder(File(recordPath))
        // the background music is mixed in only when the sound goes to headphones or another external output
        val audioManager = this.mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioManager.isWiredHeadsetOn ||
            audioManager.isBluetoothA2dpOn || audioManager.isBluetoothScoOn ||
            AudioRouteUtils.hasExternalOutput(this.mContext)
        ) {
            recorder!!.mixBgm = true
            recorder!!.configure(recorder!!.outputFile, 2, recorder!!.sampleRate, recorder!!.bitRate)
        } else {
            recorder!!.mixBgm = false
        }

        recorder!!.bgmPath = bgMusicPcmPath
        recorder!!.micVolume = 1.0f
        recorder!!.bgmVolume = 0.6f
        // onRecorderStop runs only through this Runnable and saves only when stopRequested is set.
        recorder!!.listener = Runnable { onRecorderStop() }
        // Created on the main thread through StateHandler, so the toast and dialog below run on
        // the UI thread.
        recorder!!.notifyHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // The recorder's no-microphone signal ends the take through confirmOutOfTape.
                if (msg.what == Mp3Recorder.MSG_NO_MICROPHONE) {
                    ToastUtils.getInstant().showToast(StringUtils.getResStr(StringRes2.toast_no_microphone_permission))
                    LocalLog.writeError(ClazzName, "MP3Recorder\uff1ano mic permissions")
                    confirmOutOfTape()
                }
            }
        }

        // Every start failure is handled the same way: it is logged, toasted and passed to
        // confirmOutOfTape, which stops the take and deletes its file.
        try {
            recorder?.startRecording()
            // Set only once the recorder has started.
            recording = true
            updateHandlerState(HIGHLIGHT_START)
        } catch (e: IOException) {
            e.printStackTrace()
            LocalLog.writeError(ClazzName, "MP3Recorder\uff1aIOException=" + e.message + "when start")
            ToastUtils.getInstant().showToast(StringUtils.getResStr(StringRes2.toast_sorry_voice_record_fail))
            confirmOutOfTape()
        } catch (e: Exception) {
            e.printStackTrace()
            LocalLog.writeError(ClazzName, "MP3Recorder\uff1aException=" + e.message + "when start")
            ToastUtils.getInstant().showToast(StringUtils.getResStr(StringRes2.toast_sorry_voice_record_fail))
            confirmOutOfTape()
        }
    }

    /**
     * Called from CountdownTask's last run; ticks arrive every second after a one-second delay,
     * and the listener is stored on PlayTimer so that toggleRecording can reuse it.
     */
    fun startTimer() {
        val playTimer = timer
        if (playTimer != null) {
            val listener = object : PlayTimer.TickListener{
                override fun onTick(elapsed: Int) {
                    onRecordTimeTick(elapsed)
                }
            }
            playTimer.tickListener = listener
            if (playTimer.timer == null) {
                playTimer.timer = Timer()
            }
            playTimer.timer!!.schedule(ProgressTask(playTimer, listener), 1000L, 1000L)
        }
    }

    override fun onError(message: String?, resultStatus: Int) {
    }

    override fun onFailure(forever: Boolean) {
        // forever picks the message for a denial the system will no longer prompt for; confirm
        // then opens the app settings instead of asking again, and the negative button leaves the
        // screen.
        var message = if (forever) StringUtils.getResStr(StringRes2.authorized_prompt_is_not_remind) else StringUtils.getResStr(StringRes2.authorized_prompt)

        SimpleDialog.Builder.BuilderFactory.create(mContext)
            .setMessage(message)
            .setNegativeButton(StringUtils.getResStr(StringRes2.exit_the_recording))
            .setPositiveButton(StringUtils.getResStr(StringRes2.dialog_confirm))
            .withButtons().setOnButtonClickListener(object : SimpleDialog.OnButtonClickListener {
            override fun onButtonClick(which: Int) {
                when (which) {
                    0 -> finish()
                    1 -> if (forever) {
                        PermissionManager.startAppSettings(mContext)
                    } else {
                        askPermission(requiredPermissions, this@ReadingRecordActivity)
                    }
                }
            }
        }).create().show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            confirmExit()
            return true
        }
        return super.onKeyDown(keyCode, event)

    }

    override fun onPause() {
        super.onPause()
        // A live take is paused when the screen loses focus and flagged for onResume.
        if (recordState == recordingState) {
            toggleRecording()
            pausedOnLeave = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a recording paused by onPause resumes here.
        if (pausedOnLeave && recordState == pausedState) {
            toggleRecording()
        }
        // Cleared on every resume, so a later pause made by the user is not undone.
        pausedOnLeave = false
    }

    override fun onStart() {
        super.onStart()
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    override fun onStop() {
        super.onStop()
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Resources are released only when the screen is closing or a stop was requested; a plain
        // trip to the background keeps them for onResume.
        if (isFinishing || stopRequested) {
            updateHandlerState(HIGHLIGHT_PAUSE)
            PcmConverter.getInstance().listener = null
            soundPool?.release()
            recorder?.stopRecording()
            uiHandler.removeCallbacks(countdownTask)
            backMusicPlayer?.stop()
            backMusicPlayer?.release()
        }
    }

    override fun onSuccess() {
        (mPresenter as RecordCompletedPresenter).loadBackgroundMusic(DefaultBgMusic(webContent.resourceId))
        userDir = FileUtils2.getComposeAudioDir() + webContent.baseUserId
        FileUtils2.createDir(userDir)
    }

    /**
     * Stops the recorder and background music and resets the timer; it leaves stopRequested alone,
     * so callers set that first when the take should be saved.
     */
    private fun stopRecording() {
        recording = false
        if (recorder != null) {
            recorder!!.paused = false
            recorder!!.mainHandler.removeCallbacks(recorder!!.tickRunnable)
            recorder!!.mainHandler.postDelayed(recorder!!.tickRunnable, 1000L)
            recorder!!.stopRecording()
        }
        val backPlayer = backMusicPlayer
        if (backPlayer != null) {
            if (backPlayer.player != null) {
                if (backPlayer.isPlaying) {
                    backPlayer.player!!.stop()
                }
                backPlayer.player!!.reset()
                backPlayer.player!!.release()
                backPlayer.player = null
            }
            backPlayer.paused = false
            if (backPlayer.player != null) {
                if (backPlayer.isPlaying) {
                    backPlayer.player!!.stop()
                }
                backPlayer.player!!.reset()
                backPlayer.player!!.release()
            }
            backPlayer.resetState()
        }
        if (timer != null) {
            timer?.reset()
        }
    }

    override fun requestData() {
        askPermission(requiredPermissions, this)
    }

    override fun onBackMusicSelected(bean: BackMusicModel) {
        // While recording, a pick without a URL is ignored.
        if (recording && TextUtils.isEmpty(bean.musicUrl)) return
        // A track already known locally is reused under the newly picked name; otherwise every
        // LitePal row with this URL is deleted before the pick is saved, so one row per URL
        // remains.
        val music = SongRepository.findLocalMusic(bean.musicUrl)
        if (music != null) {
            music.musicName = bean.musicName
            applyBgMusic(music)
        } else {
            DataSupport.deleteAll(BackMusicModel::class.java, "musicUrl=?", bean.musicUrl)
            bean.save()
            applyBgMusic(bean)
        }
    }

    override fun applyBgMusic(model: BackMusicModel) {
        tvAddMusic.text = model.musicName
        // Three cases: with no local file yet, the track is downloaded into the background folder
        // under the root dir; a local file without a PCM copy is converted when isEncode is 0 and
        // refused otherwise; a PCM copy already on disk is used directly.
        if (TextUtils.isEmpty(model.local)) {
            // not downloaded yet
            loadingDialog?.show()
            loadingDialog?.showWithMessage("\u97f3\u9891\u6587\u4ef6\u4e0b\u8f7d\u4e2d")
            val url = model.musicUrl
            val item = FileUtils2.getRootDir() + File.separator + "background"
            FileUtils2.createDir(item)
            FileDownloader.download(
                url,
                item,
                MusicDownloadCallback(model, this)
            )
        } else {
            // Set before any conversion, so CountdownTask can play the track even if the PCM copy
            // never arrives.
            bgMusicPath = model.local
            if (TextUtils.isEmpty(model.pcmFilePath) || !File(model.pcmFilePath).exists()) {
                if (model.isEncode == 0) {
                    loadingDialog?.show()
                    loadingDialog?.showWithMessage("\u97f3\u9891\u8f6c\u7801\u4e2d")
                    PcmConverter.getInstance().convertMusic(model)
                } else {
                    ToastUtils.getInstant().showToast(StringRes2.background_music_does_not_support_transcoding)
                }
            } else {
                bgMusicPcmPath = model.pcmFilePath
            }
        }
    }

    /**
     * Background music has been transcoded to pcm.
     */
    override fun onConvertSuccess(pcmFilePath: String) {
        loadingDialog?.let { it.dismiss() }
        ToastUtils.getInstant().showToast(StringRes2.background_music_transcoding_finish)
        // startRecording copies this path into the recorder when a take starts, so a conversion
        // that finishes mid-take is used only from the next take.
        bgMusicPcmPath = pcmFilePath
    }

    fun restartRecording() {
        if (recordState != pausedState) {
            pauseRecording()
        }
        recording = false
        FileUtils2.deleteFileByPath(recordPath)
        timer?.reset()
        updateHandlerState(HIGHLIGHT_STOP)
        val currentRecorder = recorder
        if (currentRecorder != null) {
            // restart only once the previous countdown is over
            if (countdown <= 0) {
                // Resetting to countdownStart sends CountdownTask through its first-run setup
                // again.
                countdown = countdownStart
                if (currentRecorder.isRecording) {
                    currentRecorder.stopRecording()
                }
                uiHandler.removeCallbacks(countdownTask)
                uiHandler.post(countdownTask)
            }
        } else {
            // Without a recorder the countdown is posted again from its current value, so 25
            // continues with 20, 15 and so on.
            uiHandler.removeCallbacks(countdownTask)
            uiHandler.post(countdownTask)
        }
    }

    fun onRecordTimeTick(i: Int) {
        // Posting to the view runs the update on the UI thread, whatever thread the timer calls
        // from.
        tvCurDuring.post { updateRecordProgress(tvCurDuring, i) }
    }

    fun updateRecordProgress(tvCurrentPosition: TextView, time: Int) {
        tvCurrentPosition.text = DurationFormatUtils.formatMinutesSeconds(time)
        // Integer percent: tick 150 of 600 gives 25, and tick 599 gives 99.
        sbPlayProgress.progress = time * 100 / totalDuration
        // Only the exact ticks 1 and 5 unlock the buttons that the countdown's first run disabled.
        if (time == 1) {
            ivStartRead.isEnabled = true
        } else if (time == 5) {
            if (!llReRecording.isEnabled) {
                llReRecording.isEnabled = true
            }
            if (!llCompleteRead.isEnabled) {
                llCompleteRead.isEnabled = true
            }
        } else if (time >= totalDuration) {
            // Reaching totalDuration ends the take the same way as the complete button.
            LocalLog.writeInfo(ClazzName, "btRecordComplete click,and StopListener will call")
            pauseRecording()
            llCompleteRead.isEnabled = false
            stopRequested = true
            stopRecording()
        }
    }

    fun onRecorderStop() {
        LocalLog.writeInfo(ClazzName, "mRecorder->StopListener")
        // Without stopRequested, as after confirmExit or confirmOutOfTape, nothing is saved.
        if (stopRequested){
            if (!TextUtils.isEmpty(recordPath)) {
                val audioFile = File(recordPath)
                recordDuration = MediaFileUtils.getAudioDuration(audioFile)
                if (recordDuration <= 0) {
                    LocalLog.writeInfo(ClazzName, "["+recordPath+"]\u5f55\u97f3\u6587\u4ef6\u65f6\u957f\u4e3a0,size="+audioFile.length())
                }
                // A duration of 0 or less leaves model null, which openCompletedPage turns into
                // the failure toast.
                var model: ComposeFileModel? = null
                if (!(recordDuration <= 0)) {
                    model = ComposeFileModel()
                    model.opusFilePath = recordPath
                    model.savedTime = System.currentTimeMillis()
                    model.duration = recordDuration
                    model.openId = webContent.baseUserId
                    model.resId = webContent.resourceId
                    model.opusTitle = webContent.resName
                    model.uuId = UUID.randomUUID().toString()
                    if (webContent.activityId != null) {
                        model.activityCode = webContent.activityId
                    }
                    if (freeRead){
                        model.resKind = 1
                    }else{
                        model.resKind = 0
                    }
                    model.save()
                    recordUuid = model.uuId
                }
                openCompletedPage(model)
            } else {
                LocalLog.writeInfo(ClazzName, "\u5f55\u97f3\u4fdd\u5b58\u8def\u5f84\u4e3a\u7a7a")
                ToastUtils.getInstant().showToast(StringRes2.the_audio_path_cannot_be_empty)
            }
        }

    }

    /**
     * Ends a failed take: it stops everything, deletes the partial file and shows a confirm-only
     * dialog whose click goes to ReadingRecordFinishListener.
     */
    fun confirmOutOfTape() {
        stopRecording()
        FileUtils2.deleteFileByPath(recordPath)
        SimpleDialog.Builder.BuilderFactory.create(mContext)
            .setMessage(StringUtils.getResStr(StringRes2.out_of_the_tape))
            .setPositiveButton(StringUtils.getResStr(StringRes2.dialog_confirm))
            .withButtons().setOnButtonClickListener(ReadingRecordFinishListener(this)).create().show()
    }

    /**
     * Called by LyricScrollTask after it advances; clamping keeps the highlight on the last line,
     * so 8 lines with currentLine 8 gives 7, and an offset of 0 restarts the weight count.
     */
    fun resetCaptionLine() {
        scrollOffset = 0
        if (currentLine > captionData!!.lrcData.size-1){
            currentLine = captionData!!.lrcData.size-1
        }
        captionView.scrollToLine(currentLine)
    }

    fun loadCaptionData() {
        // Empty content, as in free reading, leaves captionData null, so LyricScrollTask never
        // reposts itself.
        if (!TextUtils.isEmpty(webContent.content)){
            if (captionView!=null){
                // Lines are broken to captionView's width and paint, which is why this waits for
                // the first layout.
                captionData = TextLayoutUtils.layoutText(webContent.content, captionView.lrcWidth, captionView.getmTextPaint())
                captionView.setLrcData(captionData!!.lrcData)
            }
        }
    }
}
