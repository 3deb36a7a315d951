package interceptor

import param.Param

/**
 * Sees every request that a client with DefaultInterceptor sends, before it goes out; added with
 * OkHttpClient.Builder.addCustomInterceptor.
 */
interface CustomInterceptor {
    fun intercept(param: Param<*>)
}
