/*
 * Wraps one IP string; toString prints it as IP(ip=...).
 */
package app.model4

data class IpAddress(
    val ip: String
) {
    override fun toString(): String {
        return "IP(ip=" + ip + ")"
    }
}
