/*
 * Bundles the per-category message counts with a mutable list of chat text messages.
 */
package app.message.bean

import com.melnefen.chat.model.TextMessage

data class MessageData(
    var setting: MessageSettingCount,
    var chat: ArrayList<TextMessage>
)
