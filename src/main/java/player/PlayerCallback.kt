package player

import app.music.MusicAdapter
import audio.PlaybackController

/**
 * Shows the playback of the music at position in the music list: the row's play icon follows
 * playing and pausing, and its bar the progress as a percentage.
 */
class PlayerCallback(private val adapter: MusicAdapter, private val position: Int) :
    PlaybackController.PlaybackListener {

    override fun onStart() {
        adapter.playing = true
        adapter.barProgress = 0
        adapter.notifyItemChanged(position)
    }

    override fun onComplete() = stopped()

    override fun onStop() = stopped()

    override fun onProgress(progress: Int, duration: Int) {
        if (duration > 0) {
            adapter.barProgress = progress * 100 / duration
            adapter.seekBar?.progress = adapter.barProgress
        }
    }

    override fun onPause() {
        adapter.playing = false
        adapter.notifyItemChanged(position)
    }

    override fun onResume() {
        adapter.playing = true
        adapter.notifyItemChanged(position)
    }

    private fun stopped() {
        adapter.playing = false
        adapter.barProgress = 0
        adapter.notifyItemChanged(position)
    }
}
