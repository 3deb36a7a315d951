package com.melnefen.chat.model

/**
 * 聊天类
 */
class SendTextMessage(var to: Int?, val from: Int?, var intime: Long?, var t: Int = 1, var msg: String? = null) : BaseMessage() {

}
