/*
 * Plays one audio path at a time through a shared controller, reporting start, progress, pause,
 * resume, stop and completion to one static listener. play() discards any earlier MediaPlayer,
 * builds a fresh one with callbacks wired in initPlayer, and prepares it asynchronously.
 * onPrepared either starts at once or seeks to a saved position, and onSeekComplete then starts. A
 * Timer runs ProgressTask every 200 ms after a 500 ms delay, which posts message 1 to
 * progressHandler so the listener gets position and duration on the handler's thread. The
 * listener, timer, task and state are static and shared.
 */
package audio;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.Timer;

public final class PlaybackController
{

    /**
     * 播放状态监听器
     */
    public interface PlaybackListener
    {
        /**
         * 开始播放
         */
        void onStart();

        /**
         * 完成播放
         */
        void onComplete();

        /**
         * 停止播放
         */
        void onStop();

        /**
         * 播放进度
         *
         * @param progress 当前进度
         * @param duration 总时间
         */
        void onProgress(int progress, int duration);

        /**
         * 暂停
         */
        void onPause();

        /**
         * 重新开始
         */
        void onResume();
    }

    /**
     * Created by getInstance with double-checked locking; volatile makes the published instance
     * visible to other threads.
     */
    public static volatile PlaybackController instance;
    public static PlaybackListener listener;
    /**
     * A cancelled java.util.Timer accepts no new tasks, so the stop, error and completion paths
     * cancel it and play() always builds a new one.
     */
    public static Timer timer = new Timer();
    public static ProgressTask progressTask = null;
    /**
     * 0：停止状态 1：播放状态
     **/
    public static int state = 0;
    /**
     * 将播放进度通知给监听器
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                // Progress is sent only while playing and not paused, so ticks before start or
                // after pause are dropped.
                if (mediaPlayer != null && state == 1 && !paused && listener != null)
                {
                    listener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
            }
            super.handleMessage(msg);
        }
    };
    @SuppressLint("HandlerLeak")
    public ProgressHandler startHandler = new ProgressHandler();
    public MediaPlayer mediaPlayer;
    /**
     * Milliseconds to start from. onPrepared seeks here when it is non-zero, and it is reset to 0
     * on a path change, on stop and on completion.
     */
    public int position;
    public String path;
    public boolean paused;
    /**
     * When true at completion, onCompletion plays the same path again; play() clears it.
     */
    public boolean restartPending;

    public static PlaybackController getInstance()
    {
        if (instance == null)
        {
            synchronized (PlaybackController.class)
            {
                if (instance == null)
                {
                    instance = new PlaybackController();
                }
            }
        }
        return instance;
    }

    public PlaybackController()
    {
        initPlayer();
    }

    /**
     * The time is stored even with no player, so the next prepare seeks there. For example,
     * seekTo(5000) followed by play() on the same path starts at 5000 ms.
     */
    public void seekTo(int time)
    {
        this.position = time;
        if (mediaPlayer != null)
        {
            mediaPlayer.seekTo(time);
        }
    }

    public void play(String path, PlaybackListener listener)
    {
        // A different path resets position to 0, while the same path, or a first call with path
        // still null, keeps the stored position.
        if (this.path != null && !this.path.equals(path))
        {
            position = 0;
        }
        this.path = path;
        restartPending = false;
        // The old player is stopped and released before initPlayer replaces it, so only one
        // MediaPlayer is held.
        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        initPlayer();
        state = 0;
        PlaybackController.listener = listener;
        paused = false;
        try
        {
            mediaPlayer.setDataSource(this.path);
            // prepareAsync returns at once, and playback begins in onPrepared. An IOException is
            // logged and handled like a player error, and no progress timer is scheduled.
            mediaPlayer.prepareAsync();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }

        if (progressTask != null && timer != null)
        {
            timer.cancel();
        }
        timer = new Timer();
        progressTask = new ProgressTask(this);
        // A 500 ms delay and a 200 ms period give about five progress updates per second.
        timer.schedule(progressTask, 500, 200);
    }

    public void initPlayer()
    {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {

        });
        mediaPlayer.setOnErrorListener((MediaPlayer mp, int what, int extra) -> {
            return onError(mp, what, extra);
        });
        mediaPlayer.setOnPreparedListener(mp -> onPrepared(mp));
        mediaPlayer.setOnSeekCompleteListener(mp -> onSeekComplete(mp));
        mediaPlayer.setOnCompletionListener(mp -> onCompletion(mp));
    }

    private void onPrepared(MediaPlayer mp)
    {
        // A non-zero position leaves the start to onSeekComplete, which reports onResume rather
        // than onStart.
        if (position != 0)
        {
            mediaPlayer.seekTo(position);
        }
        else
        {
            mediaPlayer.start();
            state = 1;
            if (listener != null)
            {
                listener.onStart();
                // Clearing pending messages first keeps at most one delayed onResume queued if
                // starts come quickly.
                startHandler.removeCallbacksAndMessages(null);
                startHandler.sendEmptyMessageDelayed(0, 200);
            }
        }
    }

    private boolean onError(MediaPlayer mp, int what, int extra)
    {
        // The player is dropped after an error, so the next play() builds a fresh one.
        if (mediaPlayer != null)
        {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            state = 0;
        }
        if (progressTask != null && timer != null)
        {
            timer.cancel();
        }
        if (listener != null)
        {
            listener.onStop();
        }
        return false;
    }

    private void onSeekComplete(MediaPlayer mp)
    {
        mediaPlayer.start();
        state = 1;
        if (listener != null)
        {
            listener.onResume();
        }
    }

    private void onCompletion(MediaPlayer mp)
    {
        // Rewinds the stored position so the next play starts from the beginning.
        position = 0;
        if (progressTask != null && timer != null)
        {
            timer.cancel();
        }
        if (listener != null)
        {
            listener.onComplete();
        }
        if (restartPending)
        {
            this.play(path, listener);
        }
        state = 0;
    }

    public boolean isPlaying()
    {
        boolean playing = false;
        if (mediaPlayer != null)
        {
            try
            {
                playing = mediaPlayer.isPlaying();
            }
            catch (IllegalStateException e)
            {
                playing = false;
                e.printStackTrace();
            }
        }
        return playing;
    }

    public Boolean isPaused()
    {
        return paused;
    }

    /**
     * paused is set even when nothing was playing, which stops progress ticks; onPause fires only
     * if a playing player was actually paused.
     */
    public void pause()
    {
        if (mediaPlayer != null && isPlaying())
        {
            mediaPlayer.pause();
            if (listener != null)
            {
                listener.onPause();
            }
        }
        paused = true;
    }

    /**
     * onResume is reported on every call, even when there was no player or nothing was paused.
     */
    public void resume()
    {
        if (mediaPlayer != null && paused)
        {
            mediaPlayer.start();
        }
        paused = false;
        if (listener != null)
        {
            listener.onResume();
        }
    }

    /**
     * With no player this does nothing at all: no timer cancel and no onStop.
     */
    public void stop()
    {
        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            state = 0;
            position = 0;
            if (timer != null)
            {
                timer.cancel();
            }
            if (listener != null)
            {
                listener.onStop();
            }
            paused = false;
        }
    }
}
