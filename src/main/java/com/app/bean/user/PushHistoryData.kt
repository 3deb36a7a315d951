/*
 * Push history entry where every parameter has a default, so Kotlin code can build one with none
 * given.
 */
package com.app.bean.user

/**
 * Only intime can be changed, and equality compares all eight properties.
 */
data class PushHistoryData(val id:Int = 0, val app_key:String = "",
                                                     val content:String = "", var intime:Long = 0,
                                                     val param:String = "", val title:String = "",
                                                     val type:Int = 0, val group:Boolean = false)
