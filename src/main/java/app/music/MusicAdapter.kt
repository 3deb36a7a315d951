/*
 * Binds background music items into rows and lets one row at a time be selected, played, paused
 * and seeked through the shared PlaybackController singleton. Tapping a row makes it the selected
 * position and rebinds every row, so only that row shows its select button and progress bar. The
 * row's track then goes to playMusic, which prefers a local file path and compares it with the
 * last URL played to choose between play, pause and resume. The selected row's SeekBar is kept in
 * a field so its progress can be set from outside the adapter. The select button reports the item
 * to the ItemListener.
 */
package app.music

import app.analytics.ClickTracker
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import audio.PlaybackController
import base.BaseAdapter
import base.ViewHolder
import com.example.yougusdk.bean.BackMusicModel
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import player.PlayerCallback
import resid.LayoutId
import app.resid.ViewIdRes
import app.audio.DurationFormatUtils
import app.audio.ImageLoader
import app.audio.SongRepository
import java.util.ArrayList

class MusicAdapter(
    context: Context,
    list: ArrayList<BackMusicModel>,
    private val listener: ItemListener
) : BaseAdapter<BackMusicModel>(context, list) {

    /**
     * Path or URL last handed to play; playMusic compares the tapped track against it to choose
     * pause or resume instead of restarting.
     */
    private var currentUrl: String? = null
    private var selectedPosition = -1 // -1表示未选择任何音乐
    internal var playing = false
    /**
     * Latest SeekBar position from onProgressChanged, read when the drag ends to compute the seek
     * target.
     */
    private var seekProgress = 0
    /**
     * Pushed into the selected row's SeekBar on each bind; internal, so other code in the module
     * can update it along with playing and seekBar.
     */
    internal var barProgress = 0
    internal var seekBar: SeekBar? = null

    override fun getLayoutId() = LayoutId.item_music_data

    override fun bindItem(
        holder: ViewHolder,
        bean: BackMusicModel,
        position: Int
    ) {
        // Holders are reused, so every row that is not selected must be reset explicitly.
        if (selectedPosition == position) {
            holder.getTextView(ViewIdRes.tvTitle).isSelected = true
            holder.getButton(ViewIdRes.btnSelect).visibility = View.VISIBLE
            holder.getView<SeekBar>(ViewIdRes.sbPlayProgress).visibility = View.VISIBLE
            holder.getIconView(ViewIdRes.ivPlay).isSelected = playing
            holder.getConstraintLayout(ViewIdRes.clRoot).isSelected = true
            // Keep the selected row's SeekBar so its progress can be set without rebinding; it is
            // replaced each time the selected row binds.
            seekBar = holder.getView(ViewIdRes.sbPlayProgress)
            seekBar?.progress = barProgress
        } else {
            holder.getConstraintLayout(ViewIdRes.clRoot).isSelected = false
            holder.getTextView(ViewIdRes.tvTitle).isSelected = false
            holder.getIconView(ViewIdRes.ivPlay).isSelected = false
            holder.getButton(ViewIdRes.btnSelect).visibility = View.GONE
            holder.getView<SeekBar>(ViewIdRes.sbPlayProgress).visibility = View.GONE
        }
        // 设置封面、标题和时长
        ImageLoader.loadImage(context, bean.imgUrl, holder.getImageView(ViewIdRes.ivLogo))
        holder.setText(ViewIdRes.tvTitle, bean.musicName)
        holder.setText(ViewIdRes.tvTime, DurationFormatUtils.formatMinutesSeconds(bean.duration))

        // 条目点击事件：选中并播放
        holder.getView<ConstraintLayout>(ViewIdRes.clRoot).setOnClickListener {
            // A new row resets progress and rebinds all rows before playing, so the old row's bar
            // and button disappear; tapping the already selected row goes straight to playMusic,
            // which toggles pause and resume.
            if (selectedPosition != position) {
                selectedPosition = position
                playing = true
                seekProgress = 0
                barProgress = 0
                notifyDataSetChanged()
                playMusic(bean, position)
            } else {
                playMusic(bean, position)
            }
        }

        // 选择按钮点击事件
        holder.getButton(ViewIdRes.btnSelect).setOnClickListener {
            listener.onMusicSelected(bean)
        }

        // SeekBar 拖动监听器
        holder.getView<SeekBar>(ViewIdRes.sbPlayProgress).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar, progress: Int, fromUser: Boolean
            ) {
                seekProgress = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            @QtDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seek only while playing; dragging on a paused track moves the bar but not
                // playback. Progress is treated as a percentage of duration times 1000, so 50 with
                // a duration of 200 seeks to 50 / 100.0 * 200000 = 100000.
                if (PlaybackController.getInstance().isPlaying) {
                    // 进度为百分比，换算为毫秒位置
                    PlaybackController.getInstance()
                        .seekTo((seekProgress / 100.0 * (bean.duration * 1000)).toInt())
                }
                ClickTracker.trackSeekBar(seekBar)
            }
        })
    }

    /**
     * Same track playing pauses, same track paused resumes, anything else starts the new track
     * with a PlayerCallback bound to this adapter and row.
     */
    private fun playMusic(bean: BackMusicModel, position: Int) {
        //播放
        var currentUrlTmp = SongRepository.getLocalPath(bean.musicUrl)
        // A null or empty local path means there is no local copy, so the remote URL is used.
        if (TextUtils.isEmpty(currentUrlTmp)) {
            currentUrlTmp = bean.musicUrl
        }
        if (PlaybackController.getInstance().isPlaying && currentUrlTmp == currentUrl) {
            PlaybackController.getInstance().pause()
        } else if (PlaybackController.getInstance().isPaused && currentUrlTmp == currentUrl) {
            PlaybackController.getInstance().resume()
        } else {
            // Remember the URL so the next tap on this track is recognised as the same one.
            currentUrl = currentUrlTmp
            PlaybackController.getInstance()
                .play(currentUrl, PlayerCallback(this, position))
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {}

    interface ItemListener {
        // 选择一首音乐
        fun onMusicSelected(bean: BackMusicModel)
    }

    /**
     * Clears the selection and playing flag and rebinds every row so none shows its controls;
     * playback itself is not stopped here.
     */
    fun resetSelection() {
        selectedPosition = -1
        playing = false
        notifyDataSetChanged()
    }

    /**
     * Clears the selection before replacing the data, so a stale position never highlights a row
     * in the new list.
     */
    fun updateList(list: ArrayList<BackMusicModel>) {
        selectedPosition = -1
        playing = false
        setData(list)
    }

}
