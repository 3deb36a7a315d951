/*
 * Receives the progress of work that produces a ZipResult: a start signal, the result or an error,
 * each marked for the main thread.
 */
package app.image

import androidx.annotation.MainThread
import app.zip.ZipResult

interface ZipCallback : ImageCallback {
    /**
     * 主线程回调：开始处理
     */
    @MainThread
    fun onStart()

    /**
     * 主线程回调：结果
     */
    @MainThread
    fun onResult(result: ZipResult)

    /**
     * 主线程回调：错误
     */
    @MainThread
    fun onError(throwable: Throwable)
}
