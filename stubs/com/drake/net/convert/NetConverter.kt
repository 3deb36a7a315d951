/*
 * Stand-in for the Net library's NetConverter: turns a response into the requested type. The
 * default reads a String as it is and anything else with Gson; a failed status becomes the
 * matching exception.
 */
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException
import com.google.gson.Gson
import okhttp3.Response
import java.lang.reflect.Type

interface NetConverter {
    @Throws(Throwable::class)
    fun <R> onConvert(succeed: Type, response: Response): R?

    companion object DEFAULT : NetConverter {
        private val gson = Gson()

        @Suppress("UNCHECKED_CAST")
        override fun <R> onConvert(succeed: Type, response: Response): R? {
            val code = response.code
            when {
                code in 200..299 -> {
                    val body = response.body?.string() ?: return null
                    if (succeed == String::class.java) return body as R
                    return try {
                        gson.fromJson<R>(body, succeed)
                    } catch (e: Exception) {
                        throw ConvertException(response, "Could not read the body as $succeed", e)
                    }
                }
                code in 400..499 -> throw RequestParamsException(response, code.toString())
                code >= 500 -> throw ServerResponseException(response, code.toString())
                else -> throw ConvertException(response, "Http status code not within range")
            }
        }
    }
}
