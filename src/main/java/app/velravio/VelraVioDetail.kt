/*
 * Data holder for a count, optional limit and rules, optional prizes, a poster and start and end
 * times.
 */
package app.velravio

import java.util.ArrayList

data class VelraVioDetail(
    var over: Int = 0,
    val limit_max: Int?,
    val rules: String?,
    val prizes: ArrayList<VelraVioPrizes>?,
    val poster: String = "",
    val start_time: Long,
    val end_time: Long
)
