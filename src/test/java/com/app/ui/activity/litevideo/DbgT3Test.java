package com.app.ui.activity.litevideo;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import testsupport.AppTestRunner;
import testsupport.TestServer;

@RunWith(AppTestRunner.class)
public class DbgT3Test {
    @Test
    public void dbg() throws Exception {
        TestServer.get().enqueue(new MockResponse().setBody("[]"));
        System.out.println("DBG server=" + api.ApiUrls2.SERVER + " base=" + api.ApiUrls2.BASE_URL + " prop=" + System.getProperty("wmjx.server"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LiteVideoDetailActivity.class).putExtra("id", "7, 3");
        LiteVideoDetailActivity a = Robolectric.buildActivity(LiteVideoDetailActivity.class, i).setup().get();
        System.out.println("DBG extras=" + a.getIntent().getExtras() + " finishing=" + a.isFinishing());
        System.out.println("DBG req=" + TestServer.get().takeRequest(3, TimeUnit.SECONDS));
        TestServer.get().enqueue(new MockResponse().setBody("[]"));
        try {
            Object r = rxhttp.wrapper.param.RxHttp.postJson(api.ApiUrls2.BASE_URL + "/selfies/search").addAll("{\"ids\":[1]}").toObservableResponseList(post.Post.class).blockingFirst();
            System.out.println("DBG direct=" + r);
        } catch (Throwable t) { System.out.println("DBG err"); t.printStackTrace(System.out); }
    }
}
