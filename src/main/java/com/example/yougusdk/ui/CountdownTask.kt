/*
 * Runs the pre-recording countdown as a Runnable that reposts itself on the activity's uiHandler
 * every 500 ms and lowers countdown by 5 per run. The run at countdownStart sets up a paused
 * screen with its buttons disabled. The run at 45 shows the countdown GIF and plays the ding. The
 * run that finds the counter at zero or below ends the chain: it switches to the recording state,
 * starts the progress timer, rebuilds the shared AudioPlayer for any chosen background music and
 * sends message 100, which StateHandler turns into startRecording.
 */
package com.example.yougusdk.ui

import android.media.MediaPlayer
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import audio.AudioPlayer
import audio.SubtitleSupport
import res.DrawableRes
import app.resid.StringRes2

class CountdownTask(private val activity: ReadingRecordActivity) : Runnable {

    override fun run() {
        val countdown = activity.countdown
        if (countdown > 0) {
            // With a start of 50 the runs see 50, 45 and so on down to 5, then 0, so this setup
            // happens once per countdown.
            if (countdown == activity.countdownStart) {
                activity.recording = false
                activity.stopRequested = false
                activity.recordState = activity.pausedState
                activity.ivStartRead.setImageResource(DrawableRes.icon_video_finish)
                activity.llSelectBgm.setVisibility(View.GONE)
                activity.llReRecording.setVisibility(View.VISIBLE)
                activity.llCompleteRead.setVisibility(View.VISIBLE)
                // updateRecordProgress enables the start button again at tick 1 and the other two
                // at tick 5.
                activity.llReRecording.isEnabled = false
                activity.ivStartRead.isEnabled = false
                activity.llCompleteRead.isEnabled = false
                activity.tvStartRead.text = activity.getString(StringRes2.the_start_recording)
                activity.tvStartRead.isSelected = true
                activity.tvCurDuring.text = activity.getString(StringRes2.start_record_time)
            } else if (countdown == 45) {
                // Reached on the second run, 500 ms after the first; the GIF is set to play once.
                activity.ivGifCountDown.visibility = View.VISIBLE
                activity.ivGifCountDown.playCount = 1
                activity.ivGifCountDown.startTime = SystemClock.uptimeMillis()
                activity.ivGifCountDown.playing = true
                activity.ivGifCountDown.invalidate()
                // soundLoaded is set only by the SoundPool load-complete listener, so the ding is
                // skipped while the sound is still loading.
                synchronized(activity) {
                    if (activity.soundLoaded && activity.soundPool != null) {
                        activity.soundPool?.play(activity.dingSoundId, 0.1f, 0.1f, 0, 0, 1f)
                    }
                }
            }
            // The repost comes before the decrement; both finish on this thread before the next
            // run, which sees the lowered value.
            activity.uiHandler.postDelayed(this, 500)
            // five off every half second: the counter of 50 runs out in five seconds
            activity.countdown -= 5
        } else {
            activity.ivGifCountDown.visibility = View.INVISIBLE
            activity.uiHandler.removeCallbacks(this)
            activity.soundPool?.stop(activity.dingSoundId)
            activity.recordState = activity.recordingState
            activity.ivStartRead.setImageResource(DrawableRes.icon_video_starting)
            // Starts the one-second ticks that drive updateRecordProgress.
            activity.startTimer()
            if (!TextUtils.isEmpty(activity.bgMusicPath)) {
                val backMusicPlayer = activity.backMusicPlayer
                if (backMusicPlayer != null && backMusicPlayer.isPlaying) {
                    if (backMusicPlayer.player != null) {
                        if (backMusicPlayer.isPlaying) {
                            backMusicPlayer.player!!.stop()
                        }
                        backMusicPlayer.player!!.reset()
                        backMusicPlayer.player!!.release()
                        backMusicPlayer.player = null
                    }
                    backMusicPlayer.paused = false
                }
                // The singleton AudioPlayer is created on first use, with the activity as its
                // context.
                if (AudioPlayer.instance == null) {
                    AudioPlayer.instance = AudioPlayer(activity)
                }
                val audioPlayer = AudioPlayer.instance
                activity.backMusicPlayer = audioPlayer
                if (audioPlayer != null) {
                    val path = activity.bgMusicPath
                    audioPlayer.rightVolume = 1.0f
                    audioPlayer.leftVolume = 1.0f
                    if (audioPlayer.sourcePath != null) {
                        // MediaPlayer.isPlaying throws IllegalStateException in some player
                        // states; that case counts as not playing, so the release below still
                        // runs.
                        val wasPlaying = try {
                            val player = audioPlayer.player
                            player != null && player.isPlaying
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                            false
                        }
                        val player = audioPlayer.player
                        if (player != null) {
                            if (wasPlaying) {
                                player.stop()
                            }
                            audioPlayer.player!!.reset()
                            audioPlayer.player!!.release()
                            audioPlayer.player = null
                        }
                    }
                    audioPlayer.sourcePath = path
                    if (audioPlayer.player != null && audioPlayer.isPlaying) {
                        if (audioPlayer.player!!.isPlaying) {
                            audioPlayer.player!!.stop()
                        }
                        audioPlayer.player!!.reset()
                        audioPlayer.player!!.release()
                    }
                    audioPlayer.player = null
                    // stays null when the player can't be created for this file
                    var mediaPlayer: MediaPlayer? = null
                    var created: MediaPlayer? = null
                    // A failure here releases the half-built player and leaves mediaPlayer null;
                    // the !! below then throws into the catch, which only prints it, so the take
                    // has no music.
                    try {
                        created = SubtitleSupport.createSubtitlePlayer(audioPlayer.context)
                        created.setDataSource(path)
                        mediaPlayer = created
                    } catch (e: Exception) {
                        created?.release()
                    }
                    audioPlayer.player = mediaPlayer
                    try {
                        mediaPlayer!!.setOnPreparedListener(audioPlayer)
                        audioPlayer.player!!.setOnErrorListener(audioPlayer)
                        // Looping covers readings longer than the track; prepareAsync returns at
                        // once, and the AudioPlayer is called as OnPreparedListener when
                        // preparation ends.
                        audioPlayer.player!!.isLooping = true
                        audioPlayer.player!!.prepareAsync()
                        audioPlayer.paused = false
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Sent whether or not music was set up; StateHandler calls startRecording for any
            // message.
            activity.messageHandler.sendEmptyMessage(100)
        }
    }
}
