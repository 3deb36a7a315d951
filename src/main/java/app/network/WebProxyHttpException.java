/*
 * An IOException that captures a failed response's status, protocol, request method, URL, headers
 * and body, so callers can inspect them after the call ends. The body is read lazily through
 * getBodyString and cached, because an OkHttp ResponseBody can be consumed only once.
 */
package app.network;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rxhttp.wrapper.OkHttpCompat;

/**
 * @description 自定义异常
 */
public final class WebProxyHttpException extends IOException {
    private Response response;

    private final int code;

    private final Protocol protocol;

    private final String method;

    private final HttpUrl url;

    private final Headers headers;

    private final ResponseBody body;

    private String bodyCache;

    public WebProxyHttpException(Response response) {
        super(response.message());
        this.response = response;
        this.protocol = response.protocol();
        this.code = response.code();
        Request request = response.request();
        this.method = request.method();
        this.url = request.url();
        this.headers = response.headers();
        this.body = response.body();
    }

    public Response getResponse() {
        return response;
    }

    /**
     * The first call reads and caches the body; later calls return the cached text without
     * touching the stream.
     */
    public String getBodyString() throws IOException {
        if (bodyCache == null) {
            bodyCache = body.string();
        }
        return bodyCache;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getLocalizedMessage() {
        // Reports only the numeric status, e.g. "404", while getMessage keeps the response message
        // passed to super.
        return String.valueOf(code);
    }

    @Override
    public String toString() {
        return "<------ rxhttp/3.0.2 " + OkHttpCompat.getOkHttpUserAgent() + " request end ------>\n"
                + WebProxyHttpException.class.getName() + ":\n"
                + method + " " + url + "\n\n"
                + protocol + " " + code + " " + getMessage() + "\n"
                + headers;
    }
}
