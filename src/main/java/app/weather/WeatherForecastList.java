/*
 * Types an ApiResult whose payload is a list of WeatherForecast records.
 */
package app.weather;

import java.util.List;

public class WeatherForecastList extends ApiResult<List<WeatherForecast>> {
}
