package interceptor

import android.util.Log
import app.net.config.HttpConfig
import okhttp3.Interceptor
import okhttp3.Response
import param.Param

/**
 * Runs the CustomInterceptors of HttpConfig on each request, in the order they were added, then
 * sends it; logs the request line under HttpConfig's tag when debugging is on.
 */
object DefaultInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val param = Param<Any>(chain.request().newBuilder())
        HttpConfig.interceptors.forEach { it.intercept(param) }
        val request = param.builder.build()
        if (HttpConfig.debugEnabled) Log.d(HttpConfig.logTag, "${request.method} ${request.url}")
        return chain.proceed(request)
    }
}
