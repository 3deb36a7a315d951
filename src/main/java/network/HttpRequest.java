package network;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import http.HttpClientHolder;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP call with its headers, run on the calling thread by {@link #execute} through the
 * app's shared OkHttp client; the result goes to the {@link HttpCallback}.
 */
public class HttpRequest {

    public enum Method {
        GET,
        POST
    }

    private final String url;
    private final Method method;
    private final Map<String, String> headers;
    private final HttpCallback callback;

    public HttpRequest(String url, Method method, Map<String, String> headers, HttpCallback callback) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.callback = callback;
    }

    /**
     * Sends the request with the given timeout in milliseconds; body is sent for POST only.
     * A status outside 2xx counts as a failure.
     */
    public void execute(int timeoutMillis, String body) {
        callback.onRequestStart();
        OkHttpClient client = HttpClientHolder.instance.getClient().newBuilder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (method == Method.POST) {
            String type = headers != null && headers.get("Content-Type") != null
                    ? headers.get("Content-Type") : "application/json";
            builder.post(RequestBody.create(body == null ? "" : body, MediaType.parse(type)));
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                callback.onRequestFailed(new IOException("HTTP " + response.code() + " for " + url));
                return;
            }
            callback.onRequestSuccess(response.body() == null ? "" : response.body().string());
        } catch (IOException | RuntimeException e) {
            callback.onRequestFailed(e);
        }
    }
}
