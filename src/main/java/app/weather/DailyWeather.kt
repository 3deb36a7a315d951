/*
 * Holds one day's forecast entirely as strings, with separate day and night fields for several
 * values; as a data class, its equals, hashCode and copy cover all twelve properties.
 */
package app.weather

// 每日天气实体类
data class DailyWeather(
    val date: String,
    val tempmax: String,
    val tempmin: String,
    val tupian: String,
    val tupianNight: String,
    val weather: String,
    val weatherNight: String,
    val week: String,
    val windd: String,
    val winddNight: String,
    val winds: String,
    val windsNight: String
) {
    /**
     * Output starts with the literal label SenvenBean, not the class name, then lists every field
     * in declaration order.
     */
    override fun toString(): String =
        "SenvenBean(date=$date, tempmax=$tempmax, tempmin=$tempmin, tupian=$tupian, tupianNight=$tupianNight, " +
            "weather=$weather, weatherNight=$weatherNight, week=$week, windd=$windd, winddNight=$winddNight, " +
            "winds=$winds, windsNight=$windsNight)"
}
