/*
 * Immutable record of one service history entry with names, identifiers and several time strings.
 */
package app.model6

data class ServicesHistoryBean(
    val aid: String,
    val dk_time: String,
    val dk_time_sjc: String,
    val flag: Int,
    val id: Int,
    val p_name: String,
    val servicetime: String,
    val start_time: String
) {
    /**
     * Lists all eight constructor fields in declaration order.
     */
    override fun toString(): String {
        return "ServicesHistoryBean(aid=$aid, dk_time=$dk_time, dk_time_sjc=$dk_time_sjc, flag=$flag, id=$id, p_name=$p_name, servicetime=$servicetime, start_time=$start_time)"
    }
}
