package service

import app.core.clockSyncCoroutine
import com.app.bean.user.ClockLocation
import com.app.bean.user.VolunteerResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import location.LatLng

/**
 * 打卡: posts the clock-in (mode 1) or clock-out (mode 2) at location with the face or scan code,
 * in scope, and returns the result once the request ends.
 */
suspend fun requestData(scope: CoroutineScope, location: ClockLocation, mode: Int, code: String): VolunteerResult =
    suspendCancellableCoroutine { continuation ->
        scope.launch { clockSyncCoroutine(mode, LatLng(location.lat, location.lng), code, continuation) }
    }
