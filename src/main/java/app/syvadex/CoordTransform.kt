/*
 * Shifts a GPS position in two stages. wgs84ToGcj02 adds a latitude and a longitude offset built
 * from two trigonometric series centred on (35, 105), and wgs84ToBd09 then bends that result in
 * polar form and adds a fixed shift. Both return a new [latitude, longitude] array, and the object
 * keeps no state between calls.
 */
package app.syvadex

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 坐标转换: GPS coordinates (WGS-84) to the Baidu ones (BD-09) that the clock rules hold, through
 * the national GCJ-02 offset.
 */
object CoordTransform {
    private const val A = 6378245.0
    private const val EE = 0.00669342162296594323
    private const val X_PI = Math.PI * 3000.0 / 180.0

    /** The BD-09 position of a WGS-84 one, as [latitude, longitude]. */
    @JvmStatic
    fun wgs84ToBd09(lat: Double, lng: Double): DoubleArray {
        val gcj = wgs84ToGcj02(lat, lng)
        val x = gcj[1]
        val y = gcj[0]
        // The GCJ-02 point is taken in polar form, with longitude as x and latitude as y; z gets a
        // small radial bump and theta a small angular one, both periodic in X_PI.
        val z = sqrt(x * x + y * y) + 0.00002 * sin(y * X_PI)
        val theta = atan2(y, x) + 0.000003 * cos(x * X_PI)
        return doubleArrayOf(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }

    /** The GCJ-02 position of a WGS-84 one, as [latitude, longitude]; unchanged outside China. */
    @JvmStatic
    fun wgs84ToGcj02(lat: Double, lng: Double): DoubleArray {
        // Strict comparisons, so a point exactly on an edge, such as longitude 72.004, is still
        // shifted; (60.0, 10.0) is outside and comes back as (60.0, 10.0).
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return doubleArrayOf(lat, lng)
        }
        var dLat = transformLat(lng - 105.0, lat - 35.0)
        var dLng = transformLng(lng - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * Math.PI
        var magic = sin(radLat)
        magic = 1 - EE * magic * magic
        val sqrtMagic = sqrt(magic)
        // The series give distances along the meridian and the parallel; dividing by the matching
        // radius of curvature built from A and EE, times pi over 180, turns each into degrees.
        dLat = dLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI)
        dLng = dLng * 180.0 / (A / sqrtMagic * cos(radLat) * Math.PI)
        return doubleArrayOf(lat + dLat, lng + dLng)
    }

    private fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(Math.abs(x))
        ret += (20.0 * sin(6.0 * x * Math.PI) + 20.0 * sin(2.0 * x * Math.PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * Math.PI) + 40.0 * sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * Math.PI) + 320 * sin(y * Math.PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun transformLng(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(Math.abs(x))
        ret += (20.0 * sin(6.0 * x * Math.PI) + 20.0 * sin(2.0 * x * Math.PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * Math.PI) + 40.0 * sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * Math.PI) + 300.0 * sin(x / 30.0 * Math.PI)) * 2.0 / 3.0
        return ret
    }
}
