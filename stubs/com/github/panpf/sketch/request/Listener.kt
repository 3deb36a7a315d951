// Stand-in for Sketch's request types (com.github.panpf.sketch.request): an image request, its
// success or error result, and the listener told when a request starts, fails, is cancelled or
// succeeds.
package com.github.panpf.sketch.request

open class ImageRequest(val uriString: String)

sealed interface ImageResult {
    val request: ImageRequest

    class Success(override val request: ImageRequest) : ImageResult

    class Error(override val request: ImageRequest, val throwable: Throwable) : ImageResult
}

interface Listener<REQUEST : ImageRequest, SUCCESS : ImageResult.Success, ERROR : ImageResult.Error> {

    fun onStart(request: REQUEST)

    fun onCancel(request: REQUEST)

    fun onError(request: REQUEST, result: ERROR)

    fun onSuccess(request: REQUEST, result: SUCCESS)
}
