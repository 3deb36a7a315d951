/*
 * Receives socket event names with their arguments from the socket layer.
 */
package com.melnefen.chat.listener

/**
 * @describe socket 事件监听
 */
interface IEmitterListener {
    fun emitterListenerResut(event: String?, vararg os: Any)

    fun requestSocketResult(event: String?, vararg os: Any)
}
