/*
 * Data holder for an exchange with its count, recipient name, address, phone and remark.
 */
package app.model7

data class ExchangeResponse(
    val g_id: String,
    val zyz_id: Int,
    val exchange_num: Int,
    val realname: String,
    val address: String,
    val phone: String,
    val remark: String
)
