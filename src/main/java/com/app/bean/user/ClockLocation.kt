/*
 * Latitude and longitude pair held as Doubles that can both be reassigned after construction.
 */
package com.app.bean.user

data class ClockLocation @JvmOverloads constructor(var lat:Double, var lng:Double){
    override fun toString(): String {
        return "clockLocation(lat=$lat, lng=$lng)"
    }
}
