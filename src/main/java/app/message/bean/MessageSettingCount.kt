/*
 * Groups optional entries for five message categories, and each stays null until it is set.
 */
package app.message.bean

data class MessageSettingCount(
    var system: MessageItem? = null,
    var comment: MessageItem? = null,
    var like: MessageItem? = null,
    var follow: MessageItem? = null,
    var examine: MessageItem? = null
) {
    /**
     * MessageItem is not a data class, so each entry prints as a class name and hash rather than
     * its fields.
     */
    override fun toString(): String =
        "MssageSettingCount(system=$system, comment=$comment, like=$like, follow=$follow, examine=$examine)"
}
