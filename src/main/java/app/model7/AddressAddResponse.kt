/*
 * Data holder for an added address; is_default is stored as an Int.
 */
package app.model7

data class AddressAddResponse (
    val address_id: String,
    val zyz_id: Int,
    val re_name: String,
    val address: String,
    val is_default: Int,
    val phone: String
)
