/*
 * Logs a failure message under an empty tag, with fallback text when the message is null.
 */
package app.core

import android.util.Log

/**
 * 错误时处理
 */
fun countDownErrorLogger(cause: Throwable) {
    Log.e("", cause.message ?: "Unkown Error")
}
