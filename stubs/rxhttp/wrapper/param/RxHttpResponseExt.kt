/*
 * Stand-in for the coroutine members that rxhttp-compiler generates from the app's @Parser
 * "Response" (DataResponseParser): toAwaitResponse and toFlowResponse.
 */
package rxhttp.wrapper.param

import kotlinx.coroutines.flow.Flow
import rxhttp.CallAwait
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.utils.javaTypeOf

inline fun <reified T> BaseRxHttp.toAwaitResponse(): CallAwait<T> =
    toAwait(BaseRxHttp.wrapResponseParser<T>(javaTypeOf<T>()))

inline fun <reified T> BaseRxHttp.toFlowResponse(): Flow<T> = toAwaitResponse<T>().toFlow()
