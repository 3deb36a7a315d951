/*
 * Reacts to the download of a background music track for the reading-record screen. On success,
 * the local path is saved on the model, in all matching stored rows and on the activity, and PCM
 * conversion then starts. On failure, the activity's music state is reset, the partial file is
 * removed and loading is dismissed.
 */
package record

import android.content.ContentValues
import android.widget.TextView
import app.audio.FileUtils2
import app.resid.StringRes2
import app.resid.ViewIdRes
import audioprocess.FileDownloader
import audioprocess.PcmConverter
import com.selvenor.utils.ToastUtils
import com.example.yougusdk.bean.BackMusicModel
import com.example.yougusdk.ui.ReadingRecordActivity
import java.io.File
import org.litepal.crud.DataSupport
import com.liulishuo.filedownloader.BaseDownloadTask as DownloadTask

class MusicDownloadCallback(val model: BackMusicModel, val activity: ReadingRecordActivity) : FileDownloader.DownloadCallback {
    override fun onComplete() {
    }

    /**
     * The button label and the null path revert the screen to a no-music state.
     */
    override fun onError(task: DownloadTask) {
        ToastUtils.getInstant().showToast(StringRes2.failed_to_get_background_music)
        activity.findViewById<TextView>(ViewIdRes.tvAddMusic).text= "添加配乐"
        activity.bgMusicPath = null
        FileUtils2.deleteFileSafely(File(task.path))
        activity.loadingDialog?.dismiss()
    }

    override fun onSuccess(task: DownloadTask) {
        model.local = task.path
        val values = ContentValues()
        values.put("local", task.path)
        // Every stored BackMusicModel row with the same musicUrl gets the local path, so later
        // reads find the downloaded file.
        DataSupport.updateAll(BackMusicModel:: class.java,values,"musicUrl=?",model.musicUrl)
        activity.bgMusicPath = task.path
        activity.loadingDialog?.showMessage("音频转码中")
        // Runs only after the path is recorded on the model and the activity.
        PcmConverter.getInstance().convertMusic(model)
    }

}
