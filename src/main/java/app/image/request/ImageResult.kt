package app.image.request

import android.graphics.drawable.Drawable

/**
 * How an image load ended: with the image, or with the error that stopped it.
 */
sealed interface ImageResult {
    val request: ImageRequest

    open class SuccessResult(override val request: ImageRequest, val drawable: Drawable) : ImageResult

    open class ErrorResult(override val request: ImageRequest, val throwable: Throwable) : ImageResult
}
