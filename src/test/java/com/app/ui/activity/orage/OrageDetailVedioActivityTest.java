package com.app.ui.activity.orage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Short video detail (OrageDetailVedioActivity): a like is counted on the news item. */
@RunWith(AppTestRunner.class)
public class OrageDetailVedioActivityTest {

    @Test
    public void aLikeIsSentForTheVideo() throws Exception {
        MockWebServer server = Net.answer("/like", "\"ok\"");
        OrageDetailVedioActivity activity = Robolectric.buildActivity(OrageDetailVedioActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        Net.tapLater();
        activity.click(activity.findViewById(R.id.comment_zan_id));
        okhttp3.mockwebserver.RecordedRequest like = Net.next(server, "/like");
        assertEquals("GET /api/v8.1/news/5/like", like.getMethod() + " " + like.getPath());
    }
}
