package com.melnefen.paper;

import com.app.ui.activity.volunteer.Net;
import com.drake.net.NetConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Test helper: the e-paper's requests (Net library, fixed hosts) go to the local server, answered
 * by path as Net.answer does; restore() gives the client back.
 */
public final class PaperNet {
    private static OkHttpClient kept;

    private PaperNet() {
    }

    public static MockWebServer answer(String... pathAndJson) throws InterruptedException {
        MockWebServer server = Net.answer(pathAndJson);
        kept = NetConfig.INSTANCE.getOkHttpClient();
        NetConfig.INSTANCE.setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            HttpUrl local = url.newBuilder().scheme("http").host(server.getHostName()).port(server.getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(local).build());
        }).build());
        return server;
    }

    public static void restore() {
        if (kept != null) {
            NetConfig.INSTANCE.setOkHttpClient(kept);
        }
    }
}
