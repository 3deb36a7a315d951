/*
 * Turns a failed request into a numeric code and a user-facing message, and shows messages as
 * toasts. getErrorMessage tests the exception type in a fixed order: unknown host (worded by
 * whether any network is active), timeouts, refused connections, HTTP status errors whose body is
 * parsed as ResultBean, then parse failures. Anything else falls back to the exception's message,
 * or its toString. showError chains getErrorMessage into showToast.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import app.bean.ResultBean
import app.util2.ToastHelper
import com.app.ThisAppApplication
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.TimeoutCancellationException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException

// Http Error通用处理

fun Throwable.getHttpErrorCode(): Int {
    //请求失败
    if (this is HttpStatusCodeException) {
        // An HTTP status failure reports the status itself, so a 404 response returns 404.
        return statusCode
    }

    //拿到最源头的异常，将其归类
    if (this is ParseException) {
        //服务器返回的业务错误码，能转为数字时返回，否则返回-1
        return errorCode.toIntOrNull() ?: -1
    }

    // Every other exception type also yields -1.
    return -1
}

fun Throwable.getErrorMessage(): String {
    return if (this is UnknownHostException) {
        //UnknownHostException
        var isNet = isNetworkAvailable(ThisAppApplication.getInstance())
        if (!isNet) {
            "当前无网络，请检查你的网络设置"
        } else {
            "网络连接不可用，请稍后重试！"
        }
    } else if (this is SocketTimeoutException || this is TimeoutException || this is TimeoutCancellationException) {
        "连接超时,请稍后再试"
    } else if (this is ConnectException) {
        "网络不给力，请稍候重试！"
    } else if (this is HttpStatusCodeException) {
        //获取返回错误的json信息进行处理赋值
        val result = this.result
        // A body that is not valid JSON, or is empty, gives null here, so the elvis below returns
        // the exception's message or toString instead.
        val data = try {
            ThisAppApplication.getGson()
                .fromJson<ResultBean>(result, ResultBean::class.java)
        } catch (e: JsonSyntaxException) {
            null
        } ?: return message ?: toString()
        //validator获取表单验证错误的值 有可能有 有可能没有
        if (data.getValidator() != null) { // 传统参数验证类型返回值
            // Stays empty when the validator list is empty or its first entry is null, so the
            // caller then gets an empty string.
            var msg = ""
            //有数据 返回只取第一个验证的错误消息
            if (data.getValidator().size > 0 && data.getValidator().get(0) != null) {
                msg =
                    data.getValidator().get(0).msg
            }
            msg
        } else { // validator为空
            data.getMessage()
        }
    } else if (this is JsonSyntaxException || this is ParseException) {
        //(JsonSyntaxException: 数据解析错误)
        "数据解析失败"
    } else message ?: toString()
}

/**
 * 网络是否可用
 */
private fun isNetworkAvailable(context: Context): Boolean {
    val connectivity = context.getSystemService(
        Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager
    // activeNetworkInfo is null when no network is active, which counts as unavailable.
    val `in` = connectivity.activeNetworkInfo
    if (`in` != null) {
        return `in`.isAvailable
    }
    return false
}

fun String.showToast() {
    ToastHelper.getInstance().show(this)
}

fun Throwable.showError() {
    getErrorMessage().showToast()
}
