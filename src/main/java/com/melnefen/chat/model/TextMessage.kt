package com.melnefen.chat.model

import table.ColumnAnnotation
import table.DbTable
import table.IgnoreColumn
import column.ColumnMode

@DbTable("message_table")
open class TextMessage(var currentUserId: Int = 0, var to_id: Int = 0, var form: Int = 0, var message: String? = null, var intime: Long = 0L, var user: String? = null, var logo: String? = null, var unread: Boolean = false, @IgnoreColumn var tempTime: String? = null) : BaseMessage() {
    /**
     * Key column set up with ColumnMode.AUTO_INCREMENT.
     */
    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private var pid: Int = 0
}
