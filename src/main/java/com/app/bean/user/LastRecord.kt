/*
 * Pairs a record time value with an integer status, both fixed at construction.
 */
package com.app.bean.user

data class LastRecord (
    val intime:Long,
    val status:Int)
