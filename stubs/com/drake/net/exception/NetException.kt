/*
 * Stand-in for the Net library's exceptions: each keeps the response it arose from.
 */
package com.drake.net.exception

import okhttp3.Response
import java.io.IOException

open class NetException(
    open val response: Response?,
    message: String? = null,
    cause: Throwable? = null
) : IOException(message, cause)

/** The body could not be turned into the requested type. */
class ConvertException(response: Response, message: String? = null, cause: Throwable? = null) :
    NetException(response, message, cause)

/** A 4xx status. */
class RequestParamsException(response: Response, message: String? = null, cause: Throwable? = null) :
    NetException(response, message, cause)

/** A 5xx status. */
class ServerResponseException(response: Response, message: String? = null, cause: Throwable? = null) :
    NetException(response, message, cause)

/** The server answered with a business error; data is what it sent along (e.g. its code). */
class ResponseException(
    response: Response,
    message: String? = null,
    cause: Throwable? = null,
    val data: Any? = null
) : NetException(response, message, cause)
