/*
 * Holds process-wide HTTP settings in one object: the response converter, a debug switch, a log
 * tag and a list of custom interceptors. The properties have private setters, so other code
 * changes them only through the set functions and addInterceptor.
 */
package app.net.config

import android.content.Context
import app.net.convert.NetConverter
import com.blankj.utilcode.util.Utils
import interceptor.CustomInterceptor

/**
 * Settings shared by every client built with the OkHttpClient.Builder extensions of app.net.http.
 */
object HttpConfig {
    const val DEFAULT_TAG = "HTTP"

    /**
     * Read again on every access from the app instance that Utils holds, so nothing here needs
     * initialising.
     */
    val context: Context
        get() = Utils.getApp()

    var currentConverter: NetConverter = NetConverter.DEFAULT
        private set
    var debugEnabled = false
        private set
    var logTag = DEFAULT_TAG
        private set
    /**
     * Kept in the order added, with no removal; adding the same interceptor twice keeps both
     * entries.
     */
    val interceptors = mutableListOf<CustomInterceptor>()

    fun setConverter(converter: NetConverter) {
        currentConverter = converter
    }

    fun setDebug(debug: Boolean) {
        debugEnabled = debug
    }

    fun setTag(tag: String) {
        logTag = tag
    }

    fun addInterceptor(interceptor: CustomInterceptor) {
        interceptors.add(interceptor)
    }
}
