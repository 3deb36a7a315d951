/*
 * Fetches weather data for a city from several signed HTTP endpoints and publishes each result
 * into its own LiveData. Every loader builds a signature from a fixed base string, the optional
 * city and the current time, sends it as headers, collects the response flow in viewModelScope and
 * posts a value only when the response code is 0. Failures are swallowed by an empty catch, so
 * observers keep whatever value was last posted. Selecting a city starts the hourly and
 * current-condition loads and then updates cityLive; the seven-day and warning loads are started
 * separately by callers.
 */
package app.ui.store

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.JsonUtils
import app.network.ApiUrls
import app.util2.Base64Decoder
import app.util2.Md5Utils
import app.weather.ApiResult
import app.weather.DailyWeather
import app.weather.ForecastInfo
import app.weather.HourlyWeatherList
import app.weather.NewsItem
import app.weather.SignData
import app.weather.WeatherForecastList
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.log3.Logger
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toFlowResponse

/**
 * 天气城市 VM
 */
class WeatherCityViewModel : ViewModel() {
    // 当前选择的城市（名称）
    val cityLive = MutableLiveData<String>()

    // 拉取到的天气数据
    val weatherLive = MutableLiveData<WeatherForecastList?>()
    /**
     * Each of these is written by exactly one loader, and stays unset until its first successful
     * response.
     */
    val skLive = MutableLiveData<HourlyWeatherList?>()
    val detailLive = MutableLiveData<NewsItem?>()
    val sevenDayLive = MutableLiveData<DailyWeather?>()
    val warnLive = MutableLiveData<List<ForecastInfo?>?>()

    init {
        // Only sets the default name; no request is made until a select or load method is called.
        cityLive.value = "南昌"
    }


    /**
     * 天气接口签名。
     */
    private fun buildSign(cityOrAd: String): SignData {
        // The same timestamp is hashed into the sign and sent as the TimeStamp header, so both
        // must come from this one value.
        val time = System.currentTimeMillis()
        val base = "YOUR_SIGN_SALT"
        // For city X at time T the hashed text is base + "city=X" + T; an empty city hashes base +
        // T.
        val input = if (cityOrAd.isEmpty()) base else "${base}city=${cityOrAd}"
        val sign = Md5Utils.md5("${input}${time}")
        return SignData(sign, time)
    }

    /**
     * 选择城市后，重新拉取天气数据并回写 weatherLive/skLive。
     */
    private fun loadWeather(city: String) {
        val signData = buildSign(city)
        Logger.log("===============sign:${signData.sign}==${signData.time}")
        // The coroutine is cancelled when the ViewModel is cleared, dropping any pending response.
        viewModelScope.launch {
            RxHttp.postForm(ApiUrls.weatherUrl + "dajiang/hourRefine24h")
                .addHeader("AppKey", "YOUR_APP_KEY")
                .addHeader("Sign", signData.sign)
                .addHeader("TimeStamp", "${signData.time}")
                .setAssemblyEnabled(false)
                .add("city", city)
                .toFlowResponse<WeatherForecastList>()
                .catch { }
                .collect {
                    // A non-zero code leaves weatherLive unchanged.
                    if (it.code==0){
                        weatherLive.postValue(it)
                    }

                }
        }

        // Starts right after the launch above without waiting for it, so the two responses may
        // arrive in either order.
        loadSk(city)
    }
    private fun loadWeatherDetail() {
        // An empty argument signs without a city, matching this request, which sends no city
        // field.
        val signData = buildSign("")
        viewModelScope.launch {
            RxHttp.postForm(ApiUrls.weatherUrl + "newTextForecast")
                .setAssemblyEnabled(false)
                .addHeader("AppKey", "YOUR_APP_KEY")
                .addHeader("Sign", signData.sign)
                .addHeader("TimeStamp", "${signData.time}")
                .toFlowResponse<ApiResult<String>>()
                .catch { }
                .collect {
                    if (it.code==0){
                        // data 为 Base64 编码的 JSON
                        val item = it?.let {
                            // The payload is decoded from Base64, read as UTF-8 and parsed into a
                            // NewsItem.
                            val data64 = Base64Decoder.decode(it.data)
                            val json = String(data64, Charsets.UTF_8)
                            JsonUtils.fromJson(json, NewsItem::class.java)
                        }
                        detailLive.postValue(item)
                    }

                }
        }
    }

    fun loadSevenDay(city: String) {
        val signData = buildSign(city)
        viewModelScope.launch {
            RxHttp.postForm(ApiUrls.weatherUrl + "dajiang/sevenDayForecast")
                .setAssemblyEnabled(false)
                .addHeader("AppKey", "YOUR_APP_KEY")
                .addHeader("Sign", signData.sign)
                .addHeader("TimeStamp", "${signData.time}")
                .add("city", city)
                .toFlowResponse<ApiResult<List<DailyWeather>>>()
                .catch { }
                .collect {
                    // Only the first day entry is published; an empty list posts nothing.
                    if (it.code==0 && it.data.isNotEmpty()){
                        sevenDayLive.postValue(it.data[0])
                    }

                }
        }
    }

    private fun loadSk(city: String) {
        val signData = buildSign(city)
        viewModelScope.launch {
            RxHttp.postForm(ApiUrls.weatherUrl + "dajiang/hoursk")
                .setAssemblyEnabled(false)
                .addHeader("AppKey", "YOUR_APP_KEY")
                .addHeader("Sign", signData.sign)
                .addHeader("TimeStamp", "${signData.time}")
                .add("city", city)
                .toFlowResponse<HourlyWeatherList>()
                .catch { }
                .collect {
                    if (it.code==0){
                        skLive.postValue(it)
                    }

                }
        }
    }
    fun loadWarnforecast() {
        viewModelScope.launch {
            // Uses a fixed absolute address and sends no AppKey or sign headers.
            RxHttp.postForm("https://wx.weather.cn/weather/fwybWarnforecast/list")
                .setAssemblyEnabled(false)
                .toFlowResponse<ApiResult<List<ForecastInfo>>>()
                .catch { }
                .collect {
                    if (it.code==0){
                        // data is posted as received, so observers can see null.
                        warnLive.postValue(it.data)
                    }

                }
        }
    }
    /**
     * 选中城市后调用：拉取天气数据并更新当前城市。
     */
    fun selectCity(city: String) {
        // The request starts before cityLive changes, using the new city directly.
        loadWeather(city)
        // Setting value requires the main thread; the postValue below delivers the same city again
        // on a later main-thread pass.
        cityLive.value = city
        cityLive.postValue(city)
    }

    fun selectCityAndRefresh(city: String) {
        loadWeather(city)
        // Also refreshes the text forecast, which is requested without a city.
        loadWeatherDetail()
        cityLive.value = city
        cityLive.postValue(city)
    }
}
