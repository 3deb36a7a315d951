package app.image

/**
 * The common type of the callbacks that an image or file load reports to.
 */
interface ImageCallback
