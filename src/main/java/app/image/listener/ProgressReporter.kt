package app.image.listener

import app.image.request.ImageRequest
import app.image.request.ProgressListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hands a download's progress to the request's listener on the main thread.
 */
class ProgressReporter(
    private val scope: CoroutineScope,
    private val listener: ProgressListener<ImageRequest>,
) {
    fun report(request: ImageRequest, totalLength: Long, completedLength: Long) {
        scope.launch(Dispatchers.Main) {
            listener.onProgress(request, completedLength, totalLength)
        }
    }
}
