/*
 * Performs a blocking POST to the receiver path and converts the reply into PlayTime. The request
 * is assembled from the scope's exception handler, the tag and the caller's init block, then
 * executed synchronously on the calling thread. Cancellation and NetException pass through
 * unchanged, and every other conversion failure is wrapped in ConvertException with the response
 * attached.
 */
package app.core

import app.model4.PlayTime
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Response
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend fun String.postRequestCoroutine(
    scope: CoroutineScope,
    tag: Any?,
    init: (BodyRequest.() -> Unit)? = null
): PlayTime {
    // 检查协程是否被取消
    scope.coroutineContext.ensureActive()

    val request = BodyRequest().apply {
        setPath(this@postRequestCoroutine)
        method = Method.POST
        setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        setTag(tag)
        // The init block runs before the global interceptor, so the interceptor sees the caller's
        // settings and may override them.
        init?.invoke(this)
        NetConfig.requestInterceptor?.interceptor(this)
    }

    // The converter reads this type from the request to know which type to produce.
    request.okHttpRequest.setKType(typeOf<PlayTime>())

    val response: Response = request.okHttpClient.newCall(request.buildRequest()).execute()

    try {
        val t: PlayTime = response.request.converter()
            .onConvert<PlayTime>(typeOf<PlayTime>().javaType, response) as PlayTime

        return t

    } catch (throwable: CancellationException) {
        throw throwable
    } catch (e: NetException) {
        throw e
    } catch (throwable: Throwable) {
        // 转换异常
        throw ConvertException(response, "An unexpected error occurred in the converter", throwable)
    }
}
