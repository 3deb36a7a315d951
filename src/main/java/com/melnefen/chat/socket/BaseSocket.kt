/*
 * Wraps a Socket.IO client socket. The constructor turns Builder settings into IO.Options, creates
 * the socket and attaches listeners that forward every tracked event to the builder's
 * IEmitterListener. connect and disConnnect switch the connection and reattach or detach those
 * listeners, with isEmitterOff recording which state they are in. close ends the socket for this
 * object.
 */
package com.melnefen.chat.socket

import com.melnefen.chat.listener.IEmitterListener
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URISyntaxException

/**
 * web Socket 基类
 */
open class BaseSocket(builder: Builder) {

    /**
     * Stays null when the host is not a valid URI; the !! accesses in AppSocket then throw.
     */
    var mSocket: Socket? = null

    /**
     * Created lazily and then kept, so the listener instances it stores are the ones removed
     * later.
     */
    private var mEmitterEvent: EmitterEvent? = null
    /**
     * Set true only after the socket was created. close resets it and nothing sets it back, and
     * connect, disConnnect and close all check it.
     */
    private var isSocketInit = false
    private var mIEmitterListener: IEmitterListener? = null
    private var isEmitterOff = false

    /**
     * 可参考 Socket选项 参数
     * @param host server host
     * @param authorization               token
     * @param forceNew                    是否创建一条新连接 ，默认false
     * @param reconnection                断开连接后是否自动重新连接 默认true
     * @param reconnectionAttempts        尝试重新连接次数失败后停止重试连接 默认 100
     * @param reconnectionDelay           重新连接尝试之间的延迟 默认3s
     * @param reconnectionDelayMax        重新连接尝试之间的最大延迟 默认3s
     * @param timeout                     连接超时时间 默认-1,<0 无超时
     */
    init {
        if (!isSocketInit) {
            val opts = IO.Options()
            opts.timeout = builder.timeout.toLong()
            opts.reconnection = builder.reconnection
            opts.reconnectionAttempts = builder.reconnectionAttempts
            opts.reconnectionDelay = builder.reconnectionDelay.toLong()
            opts.reconnectionDelayMax = builder.reconnectionDelayMax.toLong()
            opts.forceNew = builder.forceNew
            // Only the websocket transport is used, so there is no polling fallback.
            opts.transports = builder.getTransports()
            // Every handshake carries the builder's token in an Authorization header, plus an os
            // header fixed at 1.
            val authorization: MutableMap<String, List<String>> = HashMap()
            authorization["Authorization"] = listOf(builder.authorization)
            authorization["os"] = listOf("1")
            opts.extraHeaders = authorization
            try {
                // Only a malformed host throws here. On that path mSocket stays null and no
                // listeners are attached.
                mSocket = IO.socket(builder.socketHost, opts)
                mIEmitterListener = builder.emitterListener
                initEmitterEvent(mIEmitterListener)
                isSocketInit = true
            } catch (e: URISyntaxException) {
                e.printStackTrace()
                isSocketInit = false
            }

        }
    }

    /**
     * 监听事件
     */
    private fun initEmitterEvent(emitterListener: IEmitterListener?) {
        if (mEmitterEvent == null) {
            mEmitterEvent = EmitterEvent()
        }
        if (mEmitterEvent != null) {
            // Each call makes new listener objects and replaces the ones stored before.
            mEmitterEvent!!.onEmitterEvent(mSocket, emitterListener)
        }
    }

    /**
     * 移除监听的事件
     */
    private fun offEmitterListener() {
        mEmitterEvent?.offEmitterEvent(mSocket)
    }

    /**
     * 判断socket 是不是空或者是不是初始化了
     */
    private fun socketIsNotNullAndInit(): Boolean {
        return mSocket != null && isSocketInit
    }

    /**
     * 关闭
     */
    fun close() {
        if (socketIsNotNullAndInit()) {
            mSocket?.close()
            // From here on connect and disConnnect on this object do nothing, so a new instance is
            // needed to use the socket again.
            isSocketInit = false
        }
    }

    /**
     * 开启 先初始化，再连接
     */
    fun connect() {
        if (socketIsNotNullAndInit()) {
            // Listeners removed by disConnnect are attached again before connecting. The flag
            // stops repeated connect calls from attaching duplicate listeners.
            if (isEmitterOff) {
                initEmitterEvent(mIEmitterListener)
                isEmitterOff = false
            }
            mSocket?.connect()
        }
    }

    /**
     * 断开连接
     */
    fun disConnnect() {
        // Listeners are removed but isSocketInit stays true, so a later connect() attaches the
        // listeners again before reconnecting.
        if (socketIsNotNullAndInit()) {
            mSocket?.disconnect()
            // Removes exactly the listener instances stored in EmitterEvent, because Socket.off
            // needs the same object that on received.
            offEmitterListener()
            isEmitterOff = true
        }
    }

    /**
     * socket 是否连接
     */
    val isConnected: Boolean?
        get() = mSocket?.connected()

    /**
     * socket 建造者模式
     */
    class Builder(var socketHost: String?) {

        var authorization: String = ""

        // Receives every event that EmitterEvent forwards. When null, the events are still
        // subscribed but dropped.
        var emitterListener: IEmitterListener? = null
        var forceNew = false

        private val transports: Array<String> = arrayOf("websocket")
        var timeout = -1
        var reconnection = true
        var reconnectionAttempts = 100
        // Milliseconds. With the delay equal to its maximum, the backoff cannot grow past 3000 ms
        // between attempts.
        var reconnectionDelay = 3000
        var reconnectionDelayMax = 3000

        fun getTransports(): Array<String> {
            return transports
        }

        private fun setEmitterListener(emitterListener: IEmitterListener?): Builder {
            this.emitterListener = emitterListener
            return this
        }

        private fun authorization(authorization: String): Builder {
            this.authorization = authorization
            return this
        }

        private fun forceNew(forceNew: Boolean): Builder {
            this.forceNew = forceNew
            return this
        }

        private fun reconnection(reconnection: Boolean): Builder {
            this.reconnection = reconnection
            return this
        }

        private fun reconnectionAttempts(reconnectionAttempts: Int): Builder {
            this.reconnectionAttempts = reconnectionAttempts
            return this
        }

        private fun reconnectionDelay(reconnectionDelay: Int): Builder {
            this.reconnectionDelay = reconnectionDelay
            return this
        }

        private fun reconnectionDelayMax(reconnectionDelayMax: Int): Builder {
            this.reconnectionDelayMax = reconnectionDelayMax
            return this
        }

        private fun timeout(timeout: Int): Builder {
            this.timeout = timeout
            return this
        }

        fun build(): BaseSocket {
            // Constructs a plain BaseSocket; AppSocket instances come from AppSocket.init with
            // this builder.
            return BaseSocket(this)
        }

    }
}
