/*
 * Wraps a single integer status, with a custom toString.
 */
package app.verify.bean

data class VerifyFacesSuccess(val status: Int) {
    override fun toString(): String = "verifyFacesSuccess(status=$status)"
}
