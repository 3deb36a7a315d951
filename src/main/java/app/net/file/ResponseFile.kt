package app.net.file

import app.net.config.HttpConfig
import okhttp3.Response
import okio.buffer
import okio.sink
import java.io.File

/**
 * Writes the body into the app's cache directory, named after the last segment of the request's
 * URL, and returns the file; null when there is no body.
 */
fun Response.toFile(): File? {
    val body = body ?: return null
    val name = request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: "download"
    val file = File(HttpConfig.context.cacheDir, name)
    body.use { b -> file.sink().buffer().use { it.writeAll(b.source()) } }
    return file
}
