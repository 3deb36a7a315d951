/*
 * Forwards each progress report to an optional provider listener, then an optional builder
 * listener, then each listener in an optional list, in that order. Null sources are skipped.
 * Equality and hash code compare the three fields by value and require an exact class match.
 */
package app.image.listener

import app.image.request.ImageRequest
import app.image.request.ProgressListener

/**
 * Combined listener that forwards events to all nested [ProgressListener]s in the order:
 * 1. [fromProvider]
 * 2. [fromBuilder]
 * 3. [fromBuilderProgressListeners]
 */

internal class CombinedProgressListener<REQUEST : ImageRequest>(
        val fromProvider: ProgressListener<REQUEST>?,
        val fromBuilder: ProgressListener<REQUEST>?,
        val fromBuilderProgressListeners: List<ProgressListener<REQUEST>>?,
) : ProgressListener<REQUEST> {

    /**
     * Nothing checks that done is at most total or that total is positive. The three values pass
     * unchanged to every listener, synchronously, so a throwing listener stops the ones after it.
     */
    override fun onProgress(request: REQUEST,done: Long, total: Long) {
        fromProvider?.onProgress(request,done, total)
        fromBuilder?.onProgress(request,done, total)
        fromBuilderProgressListeners?.forEach { it.onProgress(request,done, total) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (CombinedProgressListener::class.java != other?.javaClass) return false
        other as CombinedProgressListener<*>
        if (fromProvider != other.fromProvider) return false
        if (fromBuilder != other.fromBuilder) return false
        if (fromBuilderProgressListeners != other.fromBuilderProgressListeners) return false
        return true
    }

    override fun hashCode(): Int {
        var result = fromProvider?.hashCode() ?: 0
        result = 31 * result + (fromBuilder?.hashCode() ?: 0)
        result = 31 * result + (fromBuilderProgressListeners?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CombinedProgressListener(fromProvider=$fromProvider, fromBuilder=$fromBuilder, fromBuilderProgressListeners=$fromBuilderProgressListeners)"
    }

}
