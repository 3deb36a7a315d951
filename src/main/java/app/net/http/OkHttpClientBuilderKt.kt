/*
 * Provides builder extensions that each return the same builder so calls can be chained. The first
 * three write converter, logging and custom interceptors into the shared HttpConfig rather than
 * into the builder. Only addDefaultInterceptor changes the builder's own interceptor list.
 */
package app.net.http

import app.net.convert.NetConverter
import app.net.config.HttpConfig
import interceptor.CustomInterceptor
import interceptor.DefaultInterceptor
import okhttp3.OkHttpClient

/**
 * 设置数据转换器
 * @param converter 数据转换器
 */
fun OkHttpClient.Builder.setConverter(converter: NetConverter): OkHttpClient.Builder {
    return this.apply { HttpConfig.setConverter(converter) }
}

/**
 * 配置 日志开关和日志默认的TAG
 * @param isDebug 是否开启日志打印
 * @param tag 日志打印默认TAG
 */
fun OkHttpClient.Builder.configureLogging(
    isDebug: Boolean,
    tag: String = HttpConfig.DEFAULT_TAG
): OkHttpClient.Builder {
    // If no tag is given, DEFAULT_TAG is used.
    return this.apply { HttpConfig.setDebug(isDebug);HttpConfig.setTag(tag) }
}

/**
 * 添加自定义拦截器
 * @param interceptor 自定义拦截器
 */
fun OkHttpClient.Builder.addCustomInterceptor(interceptor: CustomInterceptor): OkHttpClient.Builder {
    return this.apply { HttpConfig.addInterceptor(interceptor) }
}

/**
 * 添加默认拦截器
 */
fun OkHttpClient.Builder.addDefaultInterceptor(): OkHttpClient.Builder {
    // The contains check keeps DefaultInterceptor from being added twice when this is called more
    // than once.
    return if (!this.interceptors().contains(DefaultInterceptor)) {
        this.addInterceptor(DefaultInterceptor)
    } else this
}
