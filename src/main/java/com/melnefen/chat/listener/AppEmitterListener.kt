package com.melnefen.chat.listener

import com.app.ThisAppApplication
import com.melnefen.chat.model.TextMessage
import org.greenrobot.eventbus.EventBus
import user.UserManager

/**
 * @describe 把 socket 事件交给界面: a "message" event comes as the app sends one, the peer's id,
 * the message type and the text; it is stored in the message table as an unread message from that
 * peer and posted on the EventBus, where the chat room, the message list and the main screen wait
 * for [com.melnefen.chat.model.BaseMessage]s. Other events show nothing.
 */
class AppEmitterListener : IEmitterListener {

    override fun emitterListenerResut(event: String?, vararg os: Any) {
        if (event != "message" || os.size < 3) return
        val me = UserManager.getInstance().getUserId()
        val message = TextMessage(currentUserId = me, form = (os[0] as Number).toInt(), message = os[2].toString(),
            intime = System.currentTimeMillis() / 1000, unread = true).apply {
            uid = form
            msgType = (os[1] as Number).toInt()
        }
        ThisAppApplication.getDatabase().insert(message)
        EventBus.getDefault().post(message)
    }

    override fun requestSocketResult(event: String?, vararg os: Any) {
    }
}
