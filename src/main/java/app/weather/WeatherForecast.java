/*
 * Holds one forecast record for a station: a forecast time string, a station id, weather text and
 * a set of numeric readings, each with plain accessors. The numbers use the Integer and Double
 * wrapper types, so any reading can be null when absent, and unboxing a null one into int or
 * double throws NullPointerException.
 */
package app.weather;

public class WeatherForecast {

    /**
     * forecastTime is stored as text; no format is parsed or checked here.
     */
    private String forecastTime;
    private Integer rain;
    private Double rh;
    private String stationId;
    private Double temp;
    private Double vis;
    private String weather;
    private String weatherTupian;
    /**
     * windd and winds each have a numeric field and a separate String field, winddStr and
     * windsStr. This class derives neither from the other, so each must be set on its own.
     */
    private Double windd;
    private String winddStr;
    private Double winds;
    private String windsStr;

    public String getForecastTime() {
        return forecastTime;
    }

    public void setForecastTime(String forecastTime) {
        this.forecastTime = forecastTime;
    }

    public Integer getRain() {
        return rain;
    }

    public void setRain(Integer rain) {
        this.rain = rain;
    }

    public Double getRh() {
        return rh;
    }

    public void setRh(Double rh) {
        this.rh = rh;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public Double getTemp() {
        return temp;
    }

    public void setTemp(Double temp) {
        this.temp = temp;
    }

    public Double getVis() {
        return vis;
    }

    public void setVis(Double vis) {
        this.vis = vis;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeatherTupian() {
        return weatherTupian;
    }

    public void setWeatherTupian(String weatherTupian) {
        this.weatherTupian = weatherTupian;
    }

    public Double getWindd() {
        return windd;
    }

    public void setWindd(Double windd) {
        this.windd = windd;
    }

    public String getWinddStr() {
        return winddStr;
    }

    public void setWinddStr(String winddStr) {
        this.winddStr = winddStr;
    }

    public Double getWinds() {
        return winds;
    }

    public void setWinds(Double winds) {
        this.winds = winds;
    }

    public String getWindsStr() {
        return windsStr;
    }

    public void setWindsStr(String windsStr) {
        this.windsStr = windsStr;
    }
}
