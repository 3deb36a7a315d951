/*
 * Serializable record of one address entry, holding is_default as an Int rather than a Boolean.
 */
package app.model6

import java.io.Serializable

data class AddressListBean(val id: String, val address: String, val phone: String, val re_name: String
                           , val is_default: Int):Serializable
