package rxhttp.wrapper.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Stand-in for RxHttp's ICookieJar: cookies kept per URL.
 */
public interface ICookieJar {
    List<Cookie> loadCookie(HttpUrl url);

    void saveCookie(HttpUrl url, List<Cookie> cookies);
}
