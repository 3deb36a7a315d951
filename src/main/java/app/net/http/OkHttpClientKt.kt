/*
 * Returns the same client if DefaultInterceptor is already present, otherwise builds a copy that
 * adds it.
 */
package app.net.http

import interceptor.DefaultInterceptor
import okhttp3.OkHttpClient

/**
 * 套用默认拦截器
 */
fun OkHttpClient.withDefaultInterceptor(): OkHttpClient {
    return if (!this.interceptors.contains(DefaultInterceptor))
        this.newBuilder().addInterceptor(DefaultInterceptor).build()
    else this
}
