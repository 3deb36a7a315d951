package app.image.option

/**
 * Display options of an image request. The code sets none, so an image shows as it is loaded.
 */
open class ImageOptions
