/*
 * Sends one clock-in GET request carrying the user id, project id, a fixed bj flag and the clock
 * location, then waits for the reply. A reply goes to ClockInResultCollector, and a request error
 * goes to clockInErrorHandler. After either path has handled the reply, the caller's scope is
 * cancelled. A shared counter limits how many attempts can run.
 */
package app.core

import androidx.fragment.app.FragmentActivity
import app.bean.volunteer.ClockResponse
import location.LatLng
import app.network.ApiUrls
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp

/**
 * 网络请求打卡
 *
 * @throws Throwable 执行网络请求时可能抛出的异常
 */
suspend fun clockInCoroutine(this_: CoroutineScope, times: Int, count: Ref.IntRef,uid: Int,pid: Int,clockLatLng: LatLng,activity: FragmentActivity) {
    try {
        // 网络请求路径
        val path = ApiUrls.volunteerPath + "/Clock"
        // 打卡使用的参数
        val params = HashMap<String, String>()
        params["uid"] = uid.toString()
        params["pid"] = pid.toString()
        params["bj"] = "1"
        params["latitude"] = clockLatLng.latitude.toString()
        params["longitude"] = clockLatLng.longitude.toString()
        // 等待网络请求完成
        RxHttp.get(path)
            .addAll(params)
            .toAwait<ClockResponse>()
            .toFlow()
            .catch {
                clockInErrorHandler(activity)
            }.collect(ClockInResultCollector(activity))
        // Runs after the collector or the catch handler has finished, so one handled attempt ends
        // the scope.
        this_.cancel()
    } finally {
        if (times != -1){
            // Runs even if the request throws. For example, with times = 3 and count.element at 2,
            // the increment gives 3 and the scope is cancelled. A times value of -1 skips this
            // limit.
            if (++count.element >= times){
                this_.cancel()
            }
        }
    }
}
