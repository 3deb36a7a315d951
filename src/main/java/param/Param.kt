package param

import okhttp3.Request

/**
 * A request on its way out, as DefaultInterceptor hands it to each CustomInterceptor: builder is
 * the OkHttp request builder, which the interceptor may change (headers, URL, tags).
 */
open class Param<P>(val builder: Request.Builder)
