package com.app.ui.activity.litevideo;

import android.content.Intent;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;

/** Topic-article video detail (LiteDetailVedioActivity): loads the article it was opened for. */
@RunWith(AppTestRunner.class)
public class LiteDetailVedioActivityTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    public void detailLoadsTheArticleItWasOpenedFor() throws Exception {
        server.answer("/api/v8.1/news/21", "{\"id\":21,\"title\":\"T\",\"content\":\"<p>x</p>\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteDetailVedioActivity.class).putExtra("id", 21);
        LiteDetailVedioActivity activity = Robolectric.buildActivity(LiteDetailVedioActivity.class, intent).setup().get();
        server.await("GET /api/v8.1/news/21");
        VideoLiveFragmentHost.waitFor(() -> "T".equals(activity.getIntent().getStringExtra("title")));
    }
}
