/*
 * Receives Drawable image results: it reports whether loading has finished and shows the result, a
 * placeholder or an error image, with every show method marked for the main thread.
 */
package app.image

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

interface DrawableCallback : ImageCallback {
    /**
     * 是否加载完成
     */
    fun isLoaded(): Boolean

    /**
     * 主线程，结果回调
     */
    @MainThread
    fun showResult(result: Drawable?)

    /**
     * 主线程，显示默认占位图
     */
    @MainThread
    fun showPlaceholder(placeholder: Drawable)

    /**
     * 主线程，显示错误图
     */
    @MainThread
    fun showError(error: Drawable?)
}
