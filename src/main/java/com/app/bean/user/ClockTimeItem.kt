/*
 * Immutable clock-time entry with an id, label, time string and two ClockTime values; only temp
 * can be reassigned.
 */
package com.app.bean.user

data class ClockTimeItem(
    val id: Int,
    val label: String,
    val time: String,
    val effective:ClockTime,
    val range:ClockTime,
    var temp:ClockHistory
){
    override fun toString(): String {
      return "clockTimeItem(id=$id, label=$label, time=$time, effective=$effective, range=$range, temp=$temp)"
    }
}
