/*
 * Reports whether the GPS location provider is on, through one shared checker created on first
 * use.
 */
package com.app.ui.activity.clock

import android.content.Context
import android.location.LocationManager
import androidx.core.content.ContextCompat

class GpsStatusChecker private constructor() {
    companion object {
        /**
         * Synchronized mode means concurrent first calls to getInstance still build only one
         * instance.
         */
        private val lazyInstance: Lazy<GpsStatusChecker> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ::createInstance)
        private fun createInstance(): GpsStatusChecker = GpsStatusChecker()
        fun getInstance(): GpsStatusChecker = lazyInstance.value
    }

    /**
     * Returns null when the context yields no LocationManager, so callers must handle null apart
     * from false.
     */
    fun isGpsEnabled(context: Context): Boolean? =
        ContextCompat.getSystemService(context, LocationManager::class.java)?.isProviderEnabled(LocationManager.GPS_PROVIDER)
}
