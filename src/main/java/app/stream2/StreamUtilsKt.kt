/*
 * Copies a stream chunk by chunk while the coroutine scope stays active and sends throttled
 * progress to the request's listener. It also resolves a MIME type, using the URL as a fallback.
 */
package app.stream2

import app.image.listener.ProgressReporter
import app.image.request.ImageRequest
import com.github.panpf.sketch.util.getMimeTypeFromUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CancellationException

@Throws(IOException::class, CancellationException::class)
internal fun CoroutineScope.copyStream(
    request: ImageRequest,
    inputStream: InputStream,
    outputStream: OutputStream,
    totalLength: Long,
    bufferSize: Int = 8 * 1024,
): Long {
    val buffer = ByteArray(bufferSize)
    var totalCount: Long = 0
    // Reading before the loop lets the loop test for -1 (end of stream) before each write.
    var readedCount = inputStream.read(buffer)
    val listener = request.progressListener
    val progressReporter = listener?.let { ProgressReporter(this, it) }
    var lastCompletedCount = 0L
    var lastProgressTime = 0L
    while (readedCount >= 0 && isActive) {
        outputStream.write(buffer, 0, readedCount)
        totalCount += readedCount
        // An unknown length (0 or negative) turns off progress reports, but the copy still runs.
        if (progressReporter != null && (totalLength > 0)) {
            val currentTime = System.currentTimeMillis()
            // Report progress at most once every 300 ms
            if (currentTime - lastProgressTime > 300) {
                progressReporter.report(request, totalLength, totalCount)
                lastCompletedCount = totalCount
                lastProgressTime = currentTime
            }
        }
        readedCount = inputStream.read(buffer)
    }
    // Stopping because the scope is no longer active surfaces as a CancellationException instead
    // of a partial count.
    if (!isActive) throw CancellationException()
    // Ensures the last bytes get reported: for example, 10,000 of 10,000 bytes finishing 100 ms
    // after the previous report still gets a final report.
    if (progressReporter != null && totalLength > 0 && lastCompletedCount != totalCount) {
        progressReporter.report(request, totalLength, totalCount)
    }
    return totalCount
}
internal fun resolveMimeType(url: String, mimeType: String?): String? {
    if (mimeType == null || mimeType.isEmpty() || mimeType.isBlank()) {
        return url.getMimeTypeFromUrl()
    }
    // A text/plain type is replaced by the URL-derived type when one exists. Otherwise any
    // parameters after ';' are dropped, so "image/png; charset=x" becomes "image/png".
    val resolveMimeType = if (mimeType.contains("text/plain")) { url.getMimeTypeFromUrl() } else { null }
    return resolveMimeType ?: mimeType.substringBefore(';')
}
