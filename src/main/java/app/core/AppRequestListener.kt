/*
 * Interceptor that adds the shared request headers to the builder of each request it intercepts.
 */
package app.core

import app.net.RequestHeaders
import interceptor.CustomInterceptor
import param.Param

class AppRequestListener : CustomInterceptor {
    override fun intercept(param: Param<*>) {
        RequestHeaders.getInstance().addHeaders(param.builder)
    }
}
