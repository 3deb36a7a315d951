package app.image.request

/**
 * Told, on the main thread, how many of an image's bytes have come (done) out of total.
 */
fun interface ProgressListener<REQUEST : ImageRequest> {
    fun onProgress(request: REQUEST, done: Long, total: Long)
}
