package rxhttp.wrapper;

import okhttp3.OkHttp;

/**
 * Stand-in for RxHttp's OkHttpCompat: the OkHttp user agent.
 */
public final class OkHttpCompat {
    private OkHttpCompat() {
    }

    public static String getOkHttpUserAgent() {
        return "okhttp/" + OkHttp.VERSION;
    }
}
