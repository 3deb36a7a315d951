/*
 * Keeps one Emitter.Listener per socket event name so the listeners attached to a socket can later
 * be detached exactly. onEmitterEvent builds a fresh listener for each key, forwards the event
 * name and arguments to emitterListenerResut, and stores the listener. offEmitterEvent removes
 * those stored instances.
 */
package com.melnefen.chat.socket

import com.melnefen.chat.listener.IEmitterListener
import io.socket.client.Socket
import io.socket.emitter.Emitter

/**
 * 监听的事件
 * socket 相关事件的监听，如果有新的事件添加，请在这添加下，然后再 BaseSocket initEmitterEvent（）里新开定义此监听事件
 */
class EmitterEvent {

    //所有监听事件的map
    private val emitterEventMap: MutableMap<String, Emitter.Listener?> = HashMap()

    /**
     * 初始化添加
     */
    init {
        emitterEventMap["transport"] = null
        emitterEventMap["connect_error"] = null
        emitterEventMap["connect"] = null
        emitterEventMap["disconnect"] = null
        emitterEventMap["message"] = null
    }

    /**
     * 移除监听事件
     * @param socket
     */
    fun offEmitterEvent(socket: Socket?) {
        for ((key, value) in emitterEventMap) {
            // Entries start as null, so this cast needs onEmitterEvent to have run first.
            // BaseSocket only calls this after attaching the listeners.
            val listener = value as Emitter.Listener
            socket?.off(key, listener)
        }
    }

    /**
     * 监听事件
     * @param socket               socket
     * @param emitterListener      事件回调
     */
    fun onEmitterEvent(socket: Socket?, emitterListener: IEmitterListener?) {
        for ((key, _) in emitterEventMap) {
            val emitter = Emitter.Listener { args -> emitterListener?.emitterListenerResut(key, *args) }
            // Replacing the value of an existing key does not change the map's structure, so the
            // loop keeps running.
            emitterEventMap[key] = emitter
            socket?.on(key, emitter)
        }
    }
}
