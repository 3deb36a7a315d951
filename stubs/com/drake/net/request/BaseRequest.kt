/*
 * Stand-in for the Net library's requests: a URL, a method, the OkHttp request builder and, for
 * BodyRequest, a JSON body.
 */
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.lang.reflect.Type
import kotlin.reflect.KType
import kotlin.reflect.javaType

enum class Method { GET, POST, PUT, DELETE }

abstract class BaseRequest {
    var method: Method = Method.GET
    var okHttpRequest: Request.Builder = Request.Builder()
    var okHttpClient: OkHttpClient = NetConfig.okHttpClient
    private var httpUrl: HttpUrl? = null

    /** A path that is not a full URL is joined to NetConfig.host. */
    fun setPath(path: String) {
        httpUrl = (if (path.startsWith("http")) path else NetConfig.host + path).toHttpUrl()
    }

    fun setTag(tag: Any?) {
        okHttpRequest.tag(Any::class.java, tag)
    }

    /** The group the request belongs to (e.g. its scope's exception handler). */
    fun setGroup(group: Any?) {
        okHttpRequest.tag(Group::class.java, group?.let { Group(it) })
    }

    protected open fun body(): RequestBody? = null

    fun buildRequest(): Request =
        okHttpRequest.url(requireNotNull(httpUrl) { "No path set" }).method(method.name, body()).build()

    /** Sends the request and converts the response into type. */
    @OptIn(ExperimentalStdlibApi::class)
    fun <T> execute(type: KType): T {
        okHttpRequest.setKType(type)
        val response = okHttpClient.newCall(buildRequest()).execute()
        try {
            @Suppress("UNCHECKED_CAST")
            return response.request.converter().onConvert<T>(type.javaType, response) as T
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }

    class Group(val value: Any)
}

class UrlRequest : BaseRequest()

open class BodyRequest : BaseRequest() {
    private var body: RequestBody? = null

    fun json(json: String?) {
        body = (json ?: "").toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    override fun body(): RequestBody = body ?: ByteArray(0).toRequestBody(null)
}

/** Records the type the response is to be converted into. */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

/** The converter for this request's response. */
fun Request.converter(): NetConverter = tag(NetConverter::class.java) ?: NetConfig.converter
