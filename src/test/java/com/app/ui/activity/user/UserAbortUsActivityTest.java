package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.melnefen.wmjx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** About us / agreement / privacy page (UserAbortUsActivity), chosen by "type" and the flavour. */
@RunWith(AppTestRunner.class)
public class UserAbortUsActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        server.setDispatcher(new QueueDispatcher());
        TestServer.clearRequests();
    }

    @Test
    public void asksForThePageOfItsTypeAndShowsTheServerTitle() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"Title\":\"隐私政策\",\"Content\":\"<p>条款</p>\",\"IsHtml\":true}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAbortUsActivity.class).putExtra("type", "Privacy");
        UserAbortUsActivity activity = Robolectric.buildActivity(UserAbortUsActivity.class, intent).setup().get();
        TestServer.takeRequest("/api/v8.1/helps/wmjx/Privacy");
        TextView title = activity.findViewById(R.id.app_title_txt_id);
        UserNoticeActivityTest.idleUntil(() -> "隐私政策".contentEquals(title.getText()));
        assertEquals("隐私政策", title.getText().toString());
        assertEquals("隐私政策", activity.getTitleText());
    }
}
