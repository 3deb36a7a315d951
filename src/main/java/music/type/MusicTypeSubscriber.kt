/*
 * Handles the response of a music-category request for a music selection dialog. A success with a
 * non-empty list replaces the dialog's categories, loads the first category's music, and rebuilds
 * page indicators. Any other result, or an error, shows a failure toast. Completion and error both
 * clear the dialog's requesting flag.
 */
package music.type

import app.dialog3.MusicSelectDialog
import app.resid.StringRes2
import com.selvenor.base.Result
import com.selvenor.http.NetWorkCodeException
import com.selvenor.http.rx.RxObservableListener
import com.selvenor.utils.ToastUtils
import com.example.yougusdk.bean.MusicType
import java.math.BigDecimal

class MusicTypeSubscriber(val dialog: MusicSelectDialog) : RxObservableListener<Result<List<MusicType>>>() {
    override fun onComplete() {
        super.onComplete()
        dialog.typeRequesting=false
    }

    override fun onError(e: NetWorkCodeException.ResponseThrowable) {
        super.onError(e)
        dialog.typeRequesting=false
        e.printStackTrace()
        ToastUtils.getInstant().showToast(StringRes2.failed_to_get_background_music_classification)
    }

    override fun onNext(result: Result<List<MusicType>>) {
        // A success with an empty list still takes the toast path below.
        if (result.isSuccess && result.data.isNotEmpty()) {
            dialog.musicTypes.clear()
            dialog.musicTypes.addAll(result.data)
            dialog.musicTypeAdapter.data = dialog.musicTypes
            // The first category's music is requested as soon as the categories are in place.
            dialog.requestMusicList(dialog.musicTypes[0].id)
            // One indicator per eight categories, rounded up: 17 categories gives 17/8 = 2.125,
            // which becomes 3 indicators numbered 1 to 3.
            val indicatorCount = BigDecimal(dialog.musicTypes.size.toDouble() / 8).setScale(0, BigDecimal.ROUND_UP).toInt()
            if (indicatorCount>0){
                dialog.indicatorList.clear()
                for (index in 1..indicatorCount) {
                    dialog.indicatorList.add(index)
                }
                dialog.indicatorAdapter.data = dialog.indicatorList
                dialog.indicatorAdapter.selectItem(0)
            }
            return
        }
        ToastUtils.getInstant().showToast(StringRes2.failed_to_get_background_music_classification)
    }
}
