/*
 * An image request listener in which all four callbacks (start, success, error and cancel) do
 * nothing. Passing it leaves the request's outcome unobserved.
 */
package app.core

import com.github.panpf.sketch.request.ImageRequest
import com.github.panpf.sketch.request.ImageResult
import com.github.panpf.sketch.request.Listener

class EmptyRequestListener : Listener<ImageRequest, ImageResult.Success, ImageResult.Error> {
    override fun onStart(request: ImageRequest) {}

    override fun onError(request: ImageRequest, result: ImageResult.Error) {}

    override fun onCancel(request: ImageRequest) {}

    override fun onSuccess(request: ImageRequest, result: ImageResult.Success) {}
}
