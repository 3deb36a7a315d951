/*
 * Mirrors playback state onto the record-completed screen. The play icon is selected while playing
 * and cleared on pause, stop or completion. Stop and completion also reset the seek bar and the
 * elapsed-time text. Progress callbacks move the seek bar as a percentage and show elapsed time
 * from milliseconds.
 */
package record

import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.audio.DurationFormatUtils
import app.resid.StringRes2
import app.resid.ViewIdRes
import audio.PlaybackController
import com.example.yougusdk.ui.RecordCompletedActivity

class RecordPlayerListener(val activity: RecordCompletedActivity) : PlaybackController.PlaybackListener {
    override fun onStop() {
        activity.findViewById<ImageView>(ViewIdRes.ivPlay).isSelected = false
        activity.findViewById<SeekBar>(ViewIdRes.sbPlayProgress).progress = 0
        activity.findViewById<TextView>(ViewIdRes.tvCurDuring).text =activity.resources.getText(StringRes2.start_record_time)

    }

    /**
     * Pause keeps the current progress and only toggles the icon.
     */
    override fun onPause() {
        activity.findViewById<ImageView>(ViewIdRes.ivPlay).isSelected = false
    }

    override fun onResume() {
        activity.findViewById<ImageView>(ViewIdRes.ivPlay).isSelected = true
    }

    override fun onStart() {
        activity.findViewById<ImageView>(ViewIdRes.ivPlay).isSelected = true
        activity.findViewById<SeekBar>(ViewIdRes.sbPlayProgress).progress = 0
    }

    override fun onComplete() {
        activity.findViewById<ImageView>(ViewIdRes.ivPlay).isSelected = false
        activity.findViewById<SeekBar>(ViewIdRes.sbPlayProgress).progress = 0
        activity.findViewById<TextView>(ViewIdRes.tvCurDuring).text =activity.resources.getText(StringRes2.start_record_time)
    }

    override fun onProgress(curProgress: Int, maxProgress: Int) {
        // Progress is scaled to 0–100: curProgress 30000 with maxProgress 120000 gives 25.
        activity.findViewById<SeekBar>(ViewIdRes.sbPlayProgress).progress = (curProgress.toFloat() * 100 / maxProgress).toInt()
        // Milliseconds are cut to whole seconds before formatting, so 65400 becomes 65.
        activity.findViewById<TextView>(ViewIdRes.tvCurDuring).text = DurationFormatUtils.formatMinutesSeconds(curProgress / 1000)

    }
}
