package app.image.request

/**
 * An image load: the address of the image and who is told how far its download has come.
 */
open class ImageRequest(
    val uriString: String,
    val progressListener: ProgressListener<ImageRequest>? = null,
)
