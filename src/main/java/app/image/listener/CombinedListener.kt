/*
 * Fans each request lifecycle event out to up to three optional listener sources, so one
 * RequestListener can stand in for several. Every callback calls the provider listener, then the
 * builder listener, then each list entry in list order. A null source is skipped, and an empty
 * list dispatches nothing. Equality and hashing compare the three fields by value, so two
 * combiners built from equal sources compare equal and can be deduplicated or used as keys.
 */
package app.image.listener

import app.image.request.ImageRequest
import app.image.request.ImageResult
import app.image.request.RequestListener

/**
 *  Combined listener that forwards events to all nested [RequestListener]s in the order:
 *  1. [fromProvider]
 *  2. [fromBuilder]
 *  3. [fromBuilderListeners]
 */
internal class CombinedListener<REQUEST : ImageRequest, SUCCESS_RESULT : ImageResult.SuccessResult, ERROR_RESULT : ImageResult.ErrorResult>(
    val fromProvider: RequestListener<REQUEST, SUCCESS_RESULT, ERROR_RESULT>?,
    val fromBuilder: RequestListener<REQUEST, SUCCESS_RESULT, ERROR_RESULT>?,
    val fromBuilderListeners: List<RequestListener<REQUEST, SUCCESS_RESULT, ERROR_RESULT>>?,
) : RequestListener<REQUEST, SUCCESS_RESULT, ERROR_RESULT> {

    /**
     * Dispatch runs synchronously on the caller's thread, so an exception thrown by an earlier
     * listener stops the later ones from being called for that event.
     */
    override fun onStart(request: REQUEST) {
        fromProvider?.onStart(request)
        fromBuilder?.onStart(request)
        fromBuilderListeners?.forEach { it.onStart(request) }
    }

    override fun onError(request: REQUEST, result: ERROR_RESULT) {
        fromProvider?.onError(request, result)
        fromBuilder?.onError(request, result)
        fromBuilderListeners?.forEach { it.onError(request, result) }
    }

    override fun onCancel(request: REQUEST) {
        fromProvider?.onCancel(request)
        fromBuilder?.onCancel(request)
        fromBuilderListeners?.forEach { it.onCancel(request) }
    }

    override fun onSuccess(request: REQUEST, result: SUCCESS_RESULT) {
        fromProvider?.onSuccess(request, result)
        fromBuilder?.onSuccess(request, result)
        fromBuilderListeners?.forEach { it.onSuccess(request, result) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class comparison, rather than an is-check, means a subclass instance never
        // equals a CombinedListener. A null other fails here, because null?.javaClass is null.
        if (CombinedListener::class.java != other?.javaClass) return false
        other as CombinedListener<*, *, *>
        if (fromProvider != other.fromProvider) return false
        if (fromBuilder != other.fromBuilder) return false
        if (fromBuilderListeners != other.fromBuilderListeners) return false
        return true
    }

    /**
     * Combines the fields with the usual 31 multiplier and uses 0 for a null field, which keeps it
     * consistent with equals. Example: with all three fields null, the result is 0.
     */
    override fun hashCode(): Int {
        var result = fromProvider?.hashCode() ?: 0
        result = 31 * result + (fromBuilder?.hashCode() ?: 0)
        result = 31 * result + (fromBuilderListeners?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CombinedListener(fromProvider=$fromProvider, fromBuilder=$fromBuilder, fromBuilderListeners=$fromBuilderListeners)"
    }

}
