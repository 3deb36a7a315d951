/*
 * Stand-in for the Net library's request functions: Get and Post start the request on
 * Dispatchers.IO in the calling scope and convert the response into T.
 */
package com.drake.net

import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.reflect.typeOf

@Suppress("FunctionName")
inline fun <reified T> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): Deferred<T> = async(Dispatchers.IO) {
    UrlRequest().apply {
        setPath(path)
        method = Method.GET
        setTag(tag)
        block?.invoke(this)
        NetConfig.requestInterceptor?.interceptor(this)
    }.execute(typeOf<T>())
}

@Suppress("FunctionName")
inline fun <reified T> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<T> = async(Dispatchers.IO) {
    BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setTag(tag)
        block?.invoke(this)
        NetConfig.requestInterceptor?.interceptor(this)
    }.execute(typeOf<T>())
}
