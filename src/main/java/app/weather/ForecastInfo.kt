/*
 * Plain mutable holder of three strings; not a data class, so equality is by reference.
 */
package app.weather

class ForecastInfo(
    var sdw: String,
    var sfbTime: String,
    var syjName: String
)
