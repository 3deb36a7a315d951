/*
 * Carries a face string with longitude and latitude; bj defaults to 1, so callers may pass just
 * the other three.
 */
package com.app.bean.user

data class VolunteerFace(
    val bj: Int = 1,
    val longitude: Double,
    val latitude: Double,
    val face: String
){
    override fun toString(): String {
        return "vlounteerFace(bj=$bj, longitude=$longitude, latitude=$latitude, face=$face)"
    }
}
