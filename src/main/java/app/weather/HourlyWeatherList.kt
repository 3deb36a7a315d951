/*
 * Specializes ApiResult for HourlyWeather items, adding no members of its own.
 */
package app.weather

class HourlyWeatherList :
    ApiResult<HourlyWeather>()
