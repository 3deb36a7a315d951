/*
 * Immutable triple of status, message and an integer value, compared by all three.
 */
package com.app.bean.user

data class VerifiedError @JvmOverloads constructor(val status:Int, val msg:String, val value:Int)
