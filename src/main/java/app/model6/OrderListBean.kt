/*
 * Order record whose fields are fixed except status, which callers may reassign.
 */
package app.model6

/**
 * Quantities and cost are held as strings, not numbers.
 */
data class OrderListBean(
    val id: String,
    val g_name: String,
    val g_imgurl: String,
    val exchange_num: String,
    val cost_integral: String,
    var status: Int
) {
    override fun toString(): String {
        return "OrderListBean(id=$id, g_name=$g_name, g_imgurl=$g_imgurl, exchange_num=$exchange_num, cost_integral=$cost_integral, status=$status)"
    }
}
