/*
 * Pairs a clock location with a face string that can be null.
 */
package app.verify.bean

import com.app.bean.user.ClockLocation

data class VerifyFacesBean(
    var location: ClockLocation,
    var face: String?
) {
    override fun toString(): String = "verifyFacesBean(location=$location, face=$face)"
}
