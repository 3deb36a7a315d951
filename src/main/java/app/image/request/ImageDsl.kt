package app.image.request

import app.image.option.ImageOptions

/**
 * A request to show an image in a view, built with [Builder].
 */
class ImageDsl(uriString: String, val options: ImageOptions?) : ImageRequest(uriString) {

    class Builder(private val uriString: String) {
        private var options: ImageOptions? = null

        fun setOptions(options: ImageOptions?): Builder {
            this.options = options
            return this
        }

        fun build(): ImageDsl = ImageDsl(uriString, options)
    }
}
