/*
 * Adds chat actions to BaseSocket, emitting typing state and messages over the socket that
 * BaseSocket created. Every AppSocket constructed, through init or directly, becomes the shared
 * instance that the instance getter returns.
 */
package com.melnefen.chat.socket

import com.melnefen.chat.model.BaseMessage
import com.melnefen.chat.model.SendTextMessage
import io.socket.client.Ack

/**
 * 业务
 */
class AppSocket(builder: BaseSocket.Builder) : BaseSocket(builder) {
    companion object {
        @Volatile
        private var INSTANCE: AppSocket? = null

        @get:Synchronized
        val instance: AppSocket?
            get() {
                // Throws when no AppSocket has been constructed yet, so init must run before any
                // access.
                if (INSTANCE == null) {
                    throw NullPointerException("must first call the build() method")
                }
                return INSTANCE
            }

        fun init(builder: BaseSocket.Builder): AppSocket {
            return AppSocket(builder)
        }
    }

    init {
        // Each later construction overwrites this, so the newest AppSocket is the one handed out.
        INSTANCE = this
    }

    /**
     * 停止正在打字
     */
    fun stopTyping() {
        mSocket!!.emit("stop typing")
    }

    /**
     * 正在打字
     */
    fun typing() {
        mSocket!!.emit("typing")
    }

    /**
     * 消息发送
     */
    fun sendMessage(content: BaseMessage) {
        // Only SendTextMessage is accepted; any other BaseMessage throws ClassCastException here.
        val data = content as SendTextMessage
        mSocket!!.emit("message", data.uid, data.msgType, data.msg, Ack {

        })
    }

    /**
     * Ask 回调
     */
    fun sendMessage(content: BaseMessage, ask: Ack) {
        val data = content as SendTextMessage
        mSocket!!.emit(
            "message",
            data.uid, data.msgType,
            data.msg,
            ask
        )
    }

    /**
     * Ask 回调 自定义发送消息
     */
    fun sendMessage(msg: String, ask: Ack) {
        // The raw string is the only payload before the ack.
        mSocket!!.emit("message", msg, ask)
    }

}
