/*
 * Bundles a location, an Int range, the list of clock time items and the last record into one
 * value.
 */
package com.app.bean.user

data class ClockRules @JvmOverloads constructor(
        val location: ClockLocation,
        val range:Int,
        val clocks:ArrayList<ClockTimeItem>,
        val lastRecord: LastRecord
){
    override fun toString(): String {
        return "clockRules(location=$location, range=$range, clocks=$clocks, lastRecord=$lastRecord)"
    }
}
