/*
 * Start and end times held as strings, where only end can be reassigned later.
 */
package com.app.bean.user

data class ClockTime @JvmOverloads constructor(
        val start:String,
        var end:String)
{
    override fun toString(): String {
        return "clockTime(start=$start, end=$end)"
    }
}
