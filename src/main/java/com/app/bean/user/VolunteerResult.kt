/*
 * Outcome holder with a success flag, nullable ClockResponse data and an optional Throwable that
 * defaults to null; bj defaults to 1, as in VolunteerFace.
 */
package com.app.bean.user

import app.bean.volunteer.ClockResponse

data class VolunteerResult(
    val bj: Int = 1,
    val success: Boolean,
    val data: ClockResponse?,
    val error: Throwable? = null
){
    override fun toString(): String {
        return "vlounteerSucdess(bj=$bj, success=$success, data=$data, error=$error)"
    }
}
