/*
 * Plain, non-Serializable record pairing a category title with one goods item whose stock and
 * integral are Strings.
 */
package app.model6

data class LiveGoodsListBean(var title: String,   //分类名称
    var id: String, var g_name: String, var g_imgurl: String, var g_stock_num: String, var g_integral: String)
