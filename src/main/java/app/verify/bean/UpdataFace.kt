/*
 * Holds a face string that can be null, with a custom toString.
 */
package app.verify.bean

data class UpdataFace(
    var face: String?
) {
    override fun toString(): String = "updataFace(face=$face)"
}
