/*
 * Mutable query holder; g_type defaults to 0 and keywords to an empty string.
 */
package app.model7

data class LiveGoodsListResponse(
    var area_id: Int,
    var g_type: Int = 0,
    var merchants_id: String,
    var person_id: String,
    var keywords : String = ""
)
