package com.melnefen.chat.model

import db.ColumnAnnotation
import db.DbTable
import db.DbIgnore
import dbtype.ColumnMode

@DbTable("message_table")
open class TextMessage(var currentUserId: Int = 0, var to_id: Int = 0, var form: Int = 0, var message: String? = null, var intime: Long = 0L, var user: String? = null, var logo: String? = null, var unread: Boolean = false, @DbIgnore var tempTime: String? = null) : BaseMessage() {
    /**
     * Key column set up with ColumnMode.AUTO_INCREMENT.
     */
    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private var pid: Int = 0

    /** Unread messages of the conversation that this latest message stands for; not stored. */
    @DbIgnore
    var count: Int = 0
}
