/*
 * Holds the state of one upload; cachePath has no default, so every construction must supply it.
 */
package app.cachedata

data class UploadData(var progress: Float = 1.0f,var all:Int = 1,var upType:Int = 0,var path:String? = null,var cachePath:String)
