/*
 * Holds one request's URL, method, headers, queries and settings; buildRequest appends the queries
 * in order, asks the subclass for a body except on GET, and attaches the tag, while cacheMode,
 * assemblyEnabled and connectTimeoutMillis are only stored for their getters.
 */
package rxhttp.wrapper.param;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import rxhttp.wrapper.cache.CacheMode;

/**
 * Stand-in for RxHttp's Param: one request's URL, method, headers and query; subclasses make the
 * body (none, form, JSON object, JSON array, raw).
 */
public abstract class Param {
    private final String url;
    private final Method method;
    private final Headers.Builder headers = new Headers.Builder();
    private final List<String[]> queries = new ArrayList<>();
    private CacheMode cacheMode;
    private boolean assemblyEnabled = true;
    private Object tag;
    private long connectTimeoutMillis;

    protected Param(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    /** A header without a value is not sent. */
    public Param addHeader(String key, String value) {
        if (value != null) {
            headers.add(key, value);
        }
        return this;
    }

    public Param addAllHeader(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            addHeader(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return this;
    }

    public Param addQuery(String key, Object value) {
        queries.add(new String[]{key, value == null ? null : String.valueOf(value)});
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public boolean isAssemblyEnabled() {
        return assemblyEnabled;
    }

    public void setAssemblyEnabled(boolean assemblyEnabled) {
        this.assemblyEnabled = assemblyEnabled;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public long getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public void setConnectTimeoutMillis(long connectTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
    }

    /** The body of a POST, PUT or DELETE request. */
    protected abstract RequestBody getRequestBody() throws IOException;

    public Request buildRequest() throws IOException {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IOException("Invalid URL: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (String[] query : queries) {
            urlBuilder.addQueryParameter(query[0], query[1]);
        }
        // GET carries its parameters in the query; the other methods always send a body
        RequestBody body = method == Method.GET ? null : getRequestBody();
        if (body == null && method != Method.GET) {
            body = RequestBody.create(new byte[0], null);
        }
        Request.Builder builder = new Request.Builder()
                .url(urlBuilder.build())
                .headers(headers.build())
                .method(method.name(), body);
        if (tag != null) {
            builder.tag(Object.class, tag);
        }
        return builder.build();
    }
}
