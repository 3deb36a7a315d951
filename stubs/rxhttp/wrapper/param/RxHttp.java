/*
 * Factories format and resolve the URL, then wrap a new Param of the matching kind; the setters
 * write into it and return the subtype through self().
 */
package rxhttp.wrapper.param;

import java.util.Map;

import app.network.ApiUrls;
import rxhttp.wrapper.cache.CacheMode;

/**
 * Stand-in for the RxHttp class that rxhttp-compiler generates: the request factories and the
 * settings common to every kind of request. A URL that does not start with http is joined to
 * the app's @DefaultDomain (ApiUrls.defaultDomain).
 */
public class RxHttp<P extends Param, R extends RxHttp<P, R>> extends BaseRxHttp {
    protected final P param;

    protected RxHttp(P param) {
        this.param = param;
    }

    public static RxHttpNoBodyParam get(String url, Object... formatArgs) {
        return new RxHttpNoBodyParam(new NoBodyParam(url(url, formatArgs), Method.GET));
    }

    public static RxHttpFormParam postForm(String url, Object... formatArgs) {
        return new RxHttpFormParam(new FormParam(url(url, formatArgs), Method.POST));
    }

    public static RxHttpJsonParam postJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam(new JsonParam(url(url, formatArgs), Method.POST));
    }

    public static RxHttpJsonParam putJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam(new JsonParam(url(url, formatArgs), Method.PUT));
    }

    public static RxHttpJsonParam deleteJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam(new JsonParam(url(url, formatArgs), Method.DELETE));
    }

    public static RxHttpJsonArrayParam postJsonArray(String url, Object... formatArgs) {
        return new RxHttpJsonArrayParam(new JsonArrayParam(url(url, formatArgs), Method.POST));
    }

    public static RxHttpBodyParam postBody(String url, Object... formatArgs) {
        return new RxHttpBodyParam(new BodyParam(url(url, formatArgs), Method.POST));
    }

    public static RxHttpBodyParam putBody(String url, Object... formatArgs) {
        return new RxHttpBodyParam(new BodyParam(url(url, formatArgs), Method.PUT));
    }

    public static RxHttpBodyParam deleteBody(String url, Object... formatArgs) {
        return new RxHttpBodyParam(new BodyParam(url(url, formatArgs), Method.DELETE));
    }

    /**
     * Only a URL starting with http is kept whole; otherwise the domain loses one trailing slash
     * and gets one slash before the path, so "user/%d" with 5 gives the domain plus "/user/5".
     */
    private static String url(String url, Object[] formatArgs) {
        if (formatArgs != null && formatArgs.length > 0) {
            url = String.format(url, formatArgs);
        }
        if (url.startsWith("http")) {
            return url;
        }
        String domain = ApiUrls.defaultDomain;
        if (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        return url.startsWith("/") ? domain + url : domain + "/" + url;
    }

    @Override
    public P getParam() {
        return param;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public R addHeader(String key, String value) {
        param.addHeader(key, value);
        return self();
    }

    public R addAllHeader(Map<String, ?> headers) {
        param.addAllHeader(headers);
        return self();
    }

    public R setCacheMode(CacheMode cacheMode) {
        param.setCacheMode(cacheMode);
        return self();
    }

    /** false: the common parameters (RxHttpPlugins.setOnParamAssembly) are not added. */
    public R setAssemblyEnabled(boolean enabled) {
        param.setAssemblyEnabled(enabled);
        return self();
    }

    /** The tag that RxHttpPlugins.cancelAll cancels by. */
    public R tag(Object tag) {
        param.setTag(tag);
        return self();
    }

    public R connectTimeout(long millis) {
        param.setConnectTimeoutMillis(millis);
        return self();
    }
}
