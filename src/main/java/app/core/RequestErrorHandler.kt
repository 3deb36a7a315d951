package app.core

import com.app.bean.user.VolunteerResult
import app.util2.ToastHelper
import com.app.ThisAppApplication
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import model.ApiResult
import rxhttp.wrapper.exception.HttpStatusCodeException

/**
 * 处理网络请求错误
 *
 */
fun requestErrorHandler(continuation: Continuation<VolunteerResult?>, cause: Throwable) {
    // Resumes first with a failed result carrying cause; calling this twice on one continuation
    // throws IllegalStateException.
    continuation.resume( VolunteerResult(0, false, null, cause)
    )
    if (cause is HttpStatusCodeException) {
        val errorStringBody = cause.result
        val code400 = cause.statusCode
        val error = runCatching {
            ThisAppApplication.getGson().fromJson<ApiResult>(
                errorStringBody,
                ApiResult::class.java
            )
        }.getOrNull()
        // Only HTTP 400 with codes 400000–400002 shows the server's message; otherwise the generic
        // toast.
        if (code400 == 400 && error != null
            && (error.code == 400000
                    || error.code == 400001 || error.code == 400002)
        ) {
            ToastHelper.getInstance().show(error.message)
            return
        }
    }
    ToastHelper.getInstance().show("提交失败")
}

/**
 * The catch step of a clock request's flow: hands the error to [requestErrorHandler], which
 * resumes the waiting caller with a failed result (never null, so the caller's type holds).
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
internal fun RequestErrorHandler(
    continuation: kotlinx.coroutines.CancellableContinuation<VolunteerResult>
): suspend kotlinx.coroutines.flow.FlowCollector<app.bean.volunteer.ClockResponse?>.(Throwable) -> Unit = { cause ->
    requestErrorHandler(continuation as Continuation<VolunteerResult?>, cause)
}
