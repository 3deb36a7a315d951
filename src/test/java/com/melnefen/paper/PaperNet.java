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
    /** A paper of two pages (no images), its catalogue and one paper in the list, as getPaper answers. */
    public static final String PAPER = "{\"data\":{\"id\":1,\"title\":\"Daily\",\"url\":\"http://paper.example/\","
            + "\"news_b\":[{\"id\":1,\"news_img\":\"\",\"news_name\":\"A1\",\"paper_time\":\"2024-05-06\"},"
            + "{\"id\":2,\"news_img\":\"\",\"news_name\":\"A2\",\"paper_time\":\"2024-05-06\"}]},"
            + "\"data2\":[{\"id\":1,\"news_name\":\"A1\"}],\"data3\":[],\"list\":[{\"id\":7,\"name\":\"Daily\"}]}";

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
