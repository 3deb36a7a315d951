/*
 * A process-wide holder that hands out one shared OkHttpClient through its static instance.
 */
package http;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    @NonNull
    public static final HttpClientHolder instance = new HttpClientHolder();

    private OkHttpClient client;

    // Created lazily on first use and reused afterwards.
    @NonNull
    public OkHttpClient getClient() {
        if (client == null) {
            this.client = new OkHttpClient();
        }
        return client;
    }

    /**
     * The private constructor keeps instance as the only holder.
     */
    private HttpClientHolder() {
    }
}
