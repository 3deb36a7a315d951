/*
 * Stand-in for RxHttp's coroutine API (toAwait, toFlow, tryAwait, async, onErrorReturn ...):
 * a request runs on Dispatchers.IO through BaseRxHttp.execute and is cancelled with its coroutine.
 */
package rxhttp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runInterruptible
import okhttp3.Call
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SmartParser
import rxhttp.wrapper.utils.javaTypeOf
import kotlin.coroutines.cancellation.CancellationException

/** A request that yields its value when awaited. */
fun interface CallAwait<T> {
    suspend fun await(): T
}

private suspend fun <T> Call.runCancellable(block: (Call) -> T): T =
    try {
        runInterruptible(Dispatchers.IO) { block(this) }
    } catch (e: CancellationException) {
        cancel()
        throw e
    }

fun <T> BaseRxHttp.toAwait(parser: Parser<T>): CallAwait<T> = CallAwait {
    newCall().runCancellable { execute(it, parser) }
}

/** The body as a String, or read by Gson into T. */
inline fun <reified T> BaseRxHttp.toAwait(): CallAwait<T> = toAwait(SmartParser<T>(javaTypeOf<T>()))

inline fun <reified T> BaseRxHttp.toFlow(): Flow<T> = toAwait<T>().toFlow()

fun <T> CallAwait<T>.toFlow(): Flow<T> = flow { emit(await()) }

fun <T> CallAwait<T>.onErrorReturnItem(item: T): CallAwait<T> = onErrorReturn { item }

fun <T> CallAwait<T>.onErrorReturn(map: suspend (Throwable) -> T): CallAwait<T> = CallAwait {
    try {
        this@onErrorReturn.await()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        map(e)
    }
}

/** Runs under a SupervisorJob of the scope's job: a failure reaches await(), not the scope. */
fun <T> CallAwait<T>.async(scope: CoroutineScope): Deferred<T> =
    scope.async(SupervisorJob(scope.coroutineContext[Job])) { await() }

/** The value, or null after handing a failure to onCatch. */
suspend fun <T> CallAwait<T>.tryAwait(onCatch: ((Throwable) -> Unit)? = null): T? =
    try {
        await()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        onCatch?.invoke(e)
        null
    }

/** Downloads into destPath and yields the saved file's path. */
fun BaseRxHttp.toDownloadAwait(destPath: String, append: Boolean = false): CallAwait<String> = CallAwait {
    newDownloadCall(destPath, append).runCancellable { download(it, destPath, null) }
}

fun BaseRxHttp.toDownloadFlow(destPath: String, append: Boolean = false): Flow<String> =
    toDownloadAwait(destPath, append).toFlow()
