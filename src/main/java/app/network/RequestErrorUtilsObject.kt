package app.network

import android.util.Log
import app.network.getHttpErrorCode as httpErrorCodeOf
import app.network.showError as showErrorOf

/**
 * The request error helpers of RequestErrorUtils.kt under the name that Java and Kotlin callers
 * use: `RequestErrorUtils.showError(t)`.
 */
object RequestErrorUtils {

    /** The HTTP status, the numeric business code of a parse error, or -1. */
    @JvmStatic
    fun getHttpErrorCode(throwable: Throwable): Int = throwable.httpErrorCodeOf()

    /** Shows the error's message as a toast. */
    @JvmStatic
    fun showError(throwable: Throwable) {
        throwable.showErrorOf()
    }

    /** Logs a failed request and shows its message. */
    @JvmStatic
    fun err(throwable: Throwable) {
        Log.e("RequestErrorUtils", "request failed", throwable)
        throwable.showErrorOf()
    }
}
