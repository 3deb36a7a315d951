package com.melnefen.chat.model

/**
 * 消息基类: the peer's user id and the message type (a [MsgType] ordinal). Chat messages are
 * posted on the EventBus under this type.
 */
open class BaseMessage {
    var uid: Int = 0
    var msgType: Int = MsgType.TEXT.ordinal
}
