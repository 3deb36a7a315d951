package app.model6

import java.io.Serializable

//  详情使用参数
data class GoodsDetailBean(
        var id: String, var g_name: String, var g_from: String
        , var g_integral: String, var g_imgurl: String, var g_desc: String, var g_stock_num: Int):Serializable {


}
