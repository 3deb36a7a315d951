package task

import rxhttp.RxHttpPlugins

/**
 * The app's background network tasks. Uploads and other requests run on RxHttp's OkHttp client,
 * so cancelling every queued and running call of that client stops them all.
 */
object TaskManager {

    @JvmStatic
    fun cancelAll() {
        RxHttpPlugins.getOkHttpClient().dispatcher.cancelAll()
    }
}
