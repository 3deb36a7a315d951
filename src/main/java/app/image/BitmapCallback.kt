/*
 * Receives the progress of image work that produces a Bitmap: a start signal, the loaded bitmap or
 * an error, each marked to run on the main thread.
 */
package app.image

import android.graphics.Bitmap
import androidx.annotation.MainThread

interface BitmapCallback : ImageCallback {
    /**
     * 主线程回调：开始处理
     */
    @MainThread
    fun onStart()

    /**
     * 主线程回调：结果
     */
    @MainThread
    fun onBitmapLoaded(bitmap: Bitmap)

    /**
     * 主线程回调：错误
     */
    @MainThread
    fun onError(throwable: Throwable)
}
