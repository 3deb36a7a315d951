/*
 * Static pass-throughs that load or save cookies for a URL by delegating straight to the given
 * ICookieJar's loadCookie and saveCookie.
 */
package app.cookie;

import java.util.List;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;

import rxhttp.wrapper.cookie.ICookieJar;

public final class CookieHelper {

    public static List loadCookies(ICookieJar iCookieJar, @NotNull HttpUrl url) {
        return iCookieJar.loadCookie(url);
    }

    public static void saveCookies(ICookieJar iCookieJar, @NotNull HttpUrl url, @NotNull List list) {
        iCookieJar.saveCookie(url, list);
    }
}
