/*
 * Shared string keys whose values equal their constant names, so a key only matches when written
 * and read with the same spelling.
 */
package com.melnefen.paper.entity

object CommKeys {
    /**
     * The value is exactly the constant name, so any reader must use this constant or that exact
     * spelling.
     */
    const val INTO_STASUS = "INTO_STASUS"
    const val HIDE_RETURN = "HIDE_RETURN"
    const val SaveValue = "SaveValue"
    const val DATA = "DATA"
    const val BOOLEAN_ISCOMMENT = "BOOLEAN_ISCOMMENT"
    const val NAVIGATION_BACK_HOME = "NAVIGATION_BACK_HOME"
    const val CALL_ID = "CALL_ID"
    const val NEWS_ENTITY = "NEWS_ENTITY"
    const val ID = "ID"
    const val TYPE = "TYPE"
    const val TITLE = "TITLE"
    const val URL = "URL"
    const val STRING = "STRING"
    const val BOOLEAN = "BOOLEAN"
    const val VIDEO = "VIDEO"
    const val INDEX = "INDEX"
    const val TIME = "TIME"
    const val BRIGHTNESS = "BRIGHTNESS"
    const val NAME = "NAME"
    const val JOB_POSITION = "JOB_POSITION"
    const val PHONE_NUMBER = "PHONE_NUMBER"
    const val COMPANY = "COMPANY"
}
