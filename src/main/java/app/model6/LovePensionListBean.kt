package app.model6

//
//{
//    "realname": "真实",
//    "id": "1",
//    "zname": "社区",
//    "exchanged_num": 1,
//    "goods_num": 1
//}
data class LovePensionListBean(var id: String, var realname: String, var zname: String, var exchanged_num: Int, var goods_num: Int)
