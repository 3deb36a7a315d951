/*
 * One row of the editor_cache table; pid is marked auto-increment, and the other fields default to
 * 0, 1 or empty.
 */
package app.cachedata

import db.ColumnAnnotation
import db.DbTable
import dbtype.ColumnMode

@DbTable("editor_cache")
data class SaveCache(
        var time: Long = 0,
        var type: Int = 1,
        @field:ColumnAnnotation(ColumnMode.AUTO_INCREMENT) var pid: Int = 0,
        var path: String = "",
        var cachePath: String = "")
