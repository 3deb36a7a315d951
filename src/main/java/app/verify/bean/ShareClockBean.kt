/*
 * Carries a clock location together with a boolean ok flag.
 */
package app.verify.bean

import com.app.bean.user.ClockLocation

data class ShareClockBean(
    var loc: ClockLocation,
    var ok: Boolean
) {
    override fun toString(): String = "shareClockBean(loc=$loc, ok=$ok)"
}
