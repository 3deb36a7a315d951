/*
 * Holds one message-list row; every field has a default, so an instance can be built with no
 * arguments.
 */
package app.message.bean

data class AppMessageListBean(
    var type: Int? = 0,//消息的类型
    var count: Int? = 0,//消息数量
    var title:String? = null,
    var remark:String? = null,
    var face:String? = null,
    var t:Int? = 0,
    var intime: Long = 0,
    var form: Int = 0
)
