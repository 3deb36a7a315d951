package app.image.request

import android.graphics.Bitmap
import app.image.option.ImageOptions
import com.bumptech.glide.load.Transformation

/**
 * A request to show an image in a view, built with [Builder]: its options and the
 * transformations that the bitmap goes through, in order.
 */
class ImageDsl(
    uriString: String,
    val options: ImageOptions?,
    val transformations: List<Transformation<Bitmap>>,
) : ImageRequest(uriString) {

    class Builder(private val uriString: String) {
        private var options: ImageOptions? = null
        private val transformations = ArrayList<Transformation<Bitmap>>()

        fun setOptions(options: ImageOptions?): Builder {
            this.options = options
            return this
        }

        fun addTransformation(transformation: Transformation<Bitmap>): Builder {
            transformations.add(transformation)
            return this
        }

        fun build(): ImageDsl = ImageDsl(uriString, options, transformations.toList())
    }
}
