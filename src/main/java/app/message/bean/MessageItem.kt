/*
 * Describes one message category with a nullable type, count and text, plus a time value.
 */
package app.message.bean

class MessageItem(
    var type: Int? = null,
    var count: Int? = null,
    var message: String? = null,
    var intime: Long = 0
)
