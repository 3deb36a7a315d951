/*
 * Registered under the key passed in, handleException does nothing, so exceptions reaching it are
 * neither logged nor rethrown.
 */
package app.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 忽略所有未捕获协程异常的处理器。
 */
class SilentExceptionHandler(handler: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(handler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
