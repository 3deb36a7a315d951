/*
 * Hourly reading with a float temperature and two mutable strings; equals and hashCode cover all
 * three.
 */
package app.weather

data class HourlyWeather(
    val tem: Float,
    var windavg10miStr: String,
    var winsavg10miStr: String
) {
    override fun toString(): String =
        "HourSkWeather(tem=$tem, windavg10miStr=$windavg10miStr, winsavg10miStr=$winsavg10miStr)"
}
