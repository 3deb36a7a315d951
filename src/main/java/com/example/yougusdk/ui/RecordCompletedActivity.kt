/*
 * Shows a finished recording, plays it back and submits it as a work through
 * RecordCompletedPresenter. initData reads the CompletedData from the launch intent and registers
 * this screen with the shared OpusUploader under the recording's uuid. initView and the listeners
 * read that same object, so it must be set first. A submit needs a server URL, so the submit
 * button either submits at once, starts an upload whose success callback stores the URL for a
 * later tap, or reports a missing file. The submitted flag blocks repeat submits and lets back
 * leave without the confirm dialog, and onError clears it again.
 */
package com.example.yougusdk.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio.DurationFormatUtils
import app.audio.LayoutPaddingUtils
import app.audio.SongRepository
import app.dialog3.SimpleDialog
import app.resid.Layout2
import app.resid.StringRes2
import app.resid.ViewIdRes
import audio.PlaybackController
import audioprocess.OpusUploader
import base.BaseActivity2
import com.selvenor.utils.ScreenUtils
import com.selvenor.utils.StringUtils
import com.selvenor.utils.ToastUtils
import com.example.yougusdk.bean.BackMusicModel
import com.example.yougusdk.bean.CompletedData
import com.example.yougusdk.bean.ComposeFileModel
import contract.RecordCompletedView
import record.RecordCompletedFinishListener
import record.RecordPlayerListener
import org.litepal.crud.DataSupport
import presenter.RecordCompletedPresenter

class RecordCompletedActivity : BaseActivity2<RecordCompletedPresenter>(), RecordCompletedView,
    OpusUploader.UploadCallback {

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view for id, or looks it up and caches it. A missing id gives null and is
     * searched again on every call. The cast is unchecked, so a wrong T fails with
     * ClassCastException where the caller uses the result.
     */
    private fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<T>(id)
            view?.let { viewCache[id] = it }
        }
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }

    /**
     * The recording being shown. initData sets it from the intent, and its title and yunUrl are
     * changed in place before submitWork sends it.
     */
    private lateinit var content: CompletedData
    /**
     * Last seek bar position, applied to playback only when the user lets go of the thumb.
     */
    private var playProgress = 0
    /**
     * True once a submit has been sent or has succeeded; it also decides whether back leaves
     * directly.
     */
    private var submitted = false

    /**
     * 初始化布局
     */
    override fun initView() {
        findCachedView<TextView>(ViewIdRes.tvResName)!!.text = content.title
        // A resourceId of 0 swaps the fixed title label for an editable title field; any other id
        // keeps the title read-only.
        if (content.resourceId == 0) {
            findCachedView<TextView>(ViewIdRes.tvResName)!!.visibility = View.GONE
            findCachedView<EditText>(ViewIdRes.tvEditTitle)!!.visibility = View.VISIBLE
        } else {
            findCachedView<TextView>(ViewIdRes.tvResName)!!.visibility = View.VISIBLE
            findCachedView<EditText>(ViewIdRes.tvEditTitle)!!.visibility = View.GONE
        }
        findCachedView<TextView>(ViewIdRes.tvTotalDuration)!!.text =
            DurationFormatUtils.formatMinutesSeconds(content.duration.toInt())
        // A non-empty planId ties the work to an activity: the activity panel replaces the sync
        // panel and the button gets the submitted_entries label.
        if (!TextUtils.isEmpty(content.planId)) {
            findCachedView<LinearLayout>(ViewIdRes.llActivity)!!.visibility = View.VISIBLE
            findCachedView<ConstraintLayout>(ViewIdRes.llSyncActivity)!!.visibility = View.GONE
            findCachedView<TextView>(ViewIdRes.tvActivityName)!!.text = content.activityName
            findCachedView<Button>(ViewIdRes.btnSubmitted)!!.text = resources.getText(StringRes2.submitted_entries)
        }
    }

    /**
     * 初始化监听
     */
    override fun initListener() {
        findCachedView<SeekBar>(ViewIdRes.sbPlayProgress)!!.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playProgress = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // The seek takes effect only while audio is playing; when paused or stopped, the
            // position stays in playProgress and is not applied. Dividing by 100.0 treats the bar
            // as a percentage and avoids integer division: with duration 200 and progress 30, the
            // label is formatted from 60 and the player seeks to 60000.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (PlaybackController.getInstance().isPlaying) {
                    findCachedView<TextView>(ViewIdRes.tvCurDuring)!!.text =
                        DurationFormatUtils.formatMinutesSeconds((content.duration * (playProgress / 100.0)).toInt())
                    PlaybackController.getInstance()
                        .seekTo(((content.duration * 1000) * (playProgress / 100.0)).toInt())
                    if (!findCachedView<ImageView>(ViewIdRes.ivPlay)!!.isSelected)
                        findCachedView<ImageView>(ViewIdRes.ivPlay)!!.isSelected = true
                }
            }
        })
        findCachedView<ImageView>(ViewIdRes.ivPlay)!!.setOnClickListener {
            // Handles three states. Playing pauses; paused resumes and selects the icon; anything
            // else starts content.path again with a new RecordPlayerListener.
            if (PlaybackController.getInstance().isPlaying) {
                PlaybackController.getInstance().pause()
            } else if (PlaybackController.getInstance().isPaused) {
                PlaybackController.getInstance().resume()
                findCachedView<ImageView>(ViewIdRes.ivPlay)!!.isSelected = true
            } else PlaybackController.getInstance().play(content.path, RecordPlayerListener(this))
        }
        // Before a submit has gone through, leaving needs a confirm dialog whose buttons
        // RecordCompletedFinishListener handles. The hardware back key follows the same rule in
        // onKeyDown.
        findCachedView<ImageView>(ViewIdRes.ivBack)!!.setOnClickListener {
            if (submitted)
                finish()
            else
                SimpleDialog.Builder.BuilderFactory.create(mContext)
                    .setContent(StringUtils.getResStr(StringRes2.reading_complete_tip))
                    .setLeftText(StringUtils.getResStr(StringRes2.dialog_cancel))
                    .setRightText(StringUtils.getResStr(StringRes2.dialog_confirm)).setDoubleButton()
                    .setOnButtonClickListener(RecordCompletedFinishListener(this)).build()
                    .show()
        }
        // The checks run in order: already submitted; no URL but a stored compose file, which
        // starts an upload; URL known, which submits; otherwise look up the compose file and
        // upload it, submit with its URL, or report it missing.
        findCachedView<Button>(ViewIdRes.btnSubmitted)!!.setOnClickListener {
            if (submitted) {
                ToastUtils.getInstant().showToast(StringRes2.please_do_not_repeat_the_submission)
                return@setOnClickListener
            }
            // Local copy of the property. It is the same object, so setting yunUrl below also
            // changes the activity's content.
            val content = content
            // There is no URL yet but a compose file exists for this uuid, so the upload starts
            // and the tap ends here. onUploadSuccess stores the URL, so a later tap reaches the
            // submit branch.
            if (TextUtils.isEmpty(content.yunUrl) && SongRepository.hasComposeFile(content.uuid)) {
                ToastUtils.getInstant().showToast(StringRes2.the_file_is_being_uploaded)
                OpusUploader.getInstance()
                    .upload(DataSupport.where("uuid=?", content.uuid)
                        .findFirst(ComposeFileModel::class.java))
                return@setOnClickListener
            }
            //如果本地有地址直接上传信息
            if (!TextUtils.isEmpty(content.yunUrl)) {
                // Set before the request so a second tap during the call is refused; onError
                // clears it so a failed submit can be retried.
                submitted = true
                (mPresenter as RecordCompletedPresenter).submitWork(content)
                return@setOnClickListener
            }
            //本地没地址 yunURL 去上传
            val composeFileModel = SongRepository.findComposeFile(content.uuid)
            if (composeFileModel != null) {
                if (TextUtils.isEmpty(composeFileModel.yunUrl)) {
                    ToastUtils.getInstant().showToast(StringRes2.the_file_is_being_uploaded)
                    OpusUploader.getInstance()
                        .upload(DataSupport.where("uuid=?", content.uuid)
                            .findFirst(ComposeFileModel::class.java))
                } else {
                    submitted = true
                    // Copies the stored URL onto content so that submitWork sends it.
                    content.yunUrl = composeFileModel.yunUrl
                    (mPresenter as RecordCompletedPresenter).submitWork(content)
                }
            } else {
                ToastUtils.getInstant().showToast(StringRes2.file_does_not_exist)
            }
        }
        findCachedView<TextView>(ViewIdRes.tvCommitment)!!.setOnClickListener {
            startActivity(Intent(mContext, ProtocolActivity::class.java))
        }
        findCachedView<EditText>(ViewIdRes.tvEditTitle)!!.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            // Clearing the field falls back to the text of tvResName, which initView set from the
            // first title. Clearing therefore restores that title instead of storing an empty one.
            override fun afterTextChanged(editable: Editable?) {
                val edit = editable.toString()
                if (TextUtils.isEmpty(edit)) {
                    content.title = findCachedView<TextView>(ViewIdRes.tvResName)!!.text.toString()
                } else {
                    content.title = edit
                }
            }
        })
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // Pads the top bar by the status bar height, when that is known, so the title row sits
        // below the status bar.
        val statusHeight = ScreenUtils.getStatusHeight(mContext)
        if (statusHeight > 0)
            LayoutPaddingUtils.setTopPadding(findCachedView<ConstraintLayout>(ViewIdRes.clTopTitle)!!, statusHeight)
        // The key "data" matches what RecordLauncher.start puts; the cast throws if the extra is
        // missing.
        content = intent.getSerializableExtra("data") as CompletedData
        // Registers this activity as the upload callback for this recording's uuid; onDestroy
        // replaces it with null.
        OpusUploader.getInstance().setUploadInfo(content.uuid, this)
    }

    override fun requestData() {
        // Playback starts on its own as soon as data is requested.
        PlaybackController.getInstance().play(content.path, RecordPlayerListener(this))
    }

    override fun getLayoutId() = Layout2.activity_record_completed


    /******************************************* 上传 *******************************************/
    /**
     * 上传成功
     */
    override fun onUploadSuccess(serverUrl: String?) {
        ToastUtils.getInstant().showToast(StringRes2.file_uploaded_succeed)
        // Keeps the URL only on content in memory. The user still taps submit, which then takes
        // the known-URL branch.
        content.yunUrl = serverUrl
    }

    override fun onSubmitSucceed() {
        submitted = true
        // Picks the toast by whether the work belongs to an activity, then closes the screen.
        if (TextUtils.isEmpty(content.activityName)) {
            ToastUtils.getInstant().showToast(StringRes2.save_the_work_succeed)
        } else ToastUtils.getInstant().showToast(StringRes2.team_success)
        finish()
    }

    /**
     * 上传失败
     */
    override fun onUploadFailure() {
        ToastUtils.getInstant().showToast(StringRes2.file_uploaded_fail)
    }

    companion object RecordLauncher {
        /**
         * Launches the screen with the recording as a serializable extra, under the key that
         * initData reads.
         */
        fun start(context: Context, content: CompletedData) {
            val intent = Intent(context, RecordCompletedActivity::class.java)
            intent.putExtra("data", content)
            context.startActivity(intent)
        }
    }

    override fun onBackMusicSelected(backMusicModel: BackMusicModel) {

    }

    override fun onError(error: String?, errorCode: Int) {
        submitted = false
        ToastUtils.getInstant().showToast(error)
    }

    override fun onDestroy() {
        // PlaybackController is a singleton that outlives this screen, so its listener is cleared
        // and playback is stopped here.
        super.onDestroy()
        PlaybackController.listener = null
        PlaybackController.getInstance().stop()
        // The shared uploader also outlives this screen, so its callback to this activity is dropped.
        OpusUploader.getInstance().setUploadInfo(content.uuid, null)
    }

    override fun onPause() {
        // Pauses rather than stops, so the play button can resume from the same point later.
        super.onPause()
        if (PlaybackController.getInstance().isPlaying)
            PlaybackController.getInstance().pause()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first down event of a back press is handled and consumed; key repeats fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            if (submitted)
                finish()
            else
                SimpleDialog.Builder.BuilderFactory.create(mContext)
                    .setContent(StringUtils.getResStr(StringRes2.reading_complete_tip))
                    .setLeftText(StringUtils.getResStr(StringRes2.dialog_cancel))
                    .setRightText(StringUtils.getResStr(StringRes2.dialog_confirm)).setDoubleButton()
                    .setOnButtonClickListener(RecordCompletedFinishListener(this)).build()
                    .show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
