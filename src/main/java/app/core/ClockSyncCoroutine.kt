/*
 * Sends one clock request and hands the outcome to the given continuation. The mode, coordinates
 * and scan code are posted as JSON, and the wrapped reply is parsed into ClockResponse and exposed
 * as a flow. Failures go to RequestErrorHandler and the emitted value goes to
 * ClockResultCollector, and both share the same continuation.
 */
package app.core

import app.bean.volunteer.ClockResponse
import location.LatLng
import app.net.JsonUtils
import app.network.ApiUrls
import com.app.bean.user.VolunteerFace
import com.app.bean.user.VolunteerResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun clockSyncCoroutine(mode: Int, location: LatLng, scanCode: String, continuation: CancellableContinuation<VolunteerResult>) {
    val fullUrl: String = ApiUrls.volunteerPath + "/clock"
    val details = VolunteerFace(mode, location.longitude, location.latitude, scanCode)
    val flow: Flow<ClockResponse?> = RxHttp.postJson(fullUrl)
        .addAll(JsonUtils.toJson(details))
        .toAwait(BaseRxHttp.wrapResponseParser<ClockResponse>(typeOf<ClockResponse>().javaType))
        .toFlow()

    flow.catch(RequestErrorHandler(continuation))
        .collect(ClockResultCollector(continuation, mode, scanCode ))
}
