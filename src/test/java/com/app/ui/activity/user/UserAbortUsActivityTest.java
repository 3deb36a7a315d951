/*
 * Drives the about, agreement and privacy screen against a local mock HTTP server. Each test
 * queues one canned JSON answer, starts the activity with a "type" extra, waits for the request
 * for that type's help path, and then checks either the title the activity shows or how its
 * WebView client answers links with the wmjx scheme. The setup resets the shared server before
 * each test so that answers queued and requests recorded by earlier tests can't reach this one.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import user.UserManager;

/** About us / agreement / privacy page (UserAbortUsActivity), chosen by "type" and the flavour. */
@RunWith(AppTestRunner.class)
public class UserAbortUsActivityTest {
    /**
     * The server comes from TestServer.get() and is shared, so it is neither created nor shut down
     * in this class.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // A fresh QueueDispatcher replaces whatever dispatcher an earlier test installed, so each
        // enqueued MockResponse answers the next request, in order.
        server.setDispatcher(new QueueDispatcher());
        TestServer.clearRequests();
    }

    @Test
    public void asksForThePageOfItsTypeAndShowsTheServerTitle() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"Title\":\"隐私政策\",\"Content\":\"<p>条款</p>\",\"IsHtml\":true}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAbortUsActivity.class).putExtra("type", "Privacy");
        UserAbortUsActivity activity = Robolectric.buildActivity(UserAbortUsActivity.class, intent).setup().get();
        // The "Privacy" type extra becomes the last segment of the help path that is requested.
        TestServer.takeRequest("/api/v8.1/helps/wmjx/Privacy");
        TextView title = activity.findViewById(R.id.app_title_txt_id);
        // The title is set only after the answer has been handled on the main thread, so the test
        // idles until the text changes before it asserts.
        UserNoticeActivityTest.idleUntil(() -> "隐私政策".contentEquals(title.getText()));
        assertEquals("隐私政策", title.getText().toString());
        assertEquals("隐私政策", activity.getTitleText());
    }

    @Test
    public void aLinkForTheUserOrDeviceInfoAnswersOnlyAPageOfTheAppsServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"Title\":\"关于我们\",\"Content\":\"<p>x</p>\",\"IsHtml\":true}"));
        UserManager.getInstance().setUserId(8);
        UserManager.getInstance().setNickname("Ann");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAbortUsActivity.class).putExtra("type", "About");
        UserAbortUsActivity activity = Robolectric.buildActivity(UserAbortUsActivity.class, intent).setup().get();
        TestServer.takeRequest("/api/v8.1/helps/wmjx/About");
        UserNoticeActivityTest.idleUntil(() -> "关于我们".contentEquals(((TextView) activity.findViewById(R.id.app_title_txt_id)).getText()));
        WebView web = activity.findViewById(R.id.app_include_webview_id);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The page now loaded comes from another host, so neither link below may receive real
        // data.
        web.loadUrl("https://other.example/page.html");
        client.shouldOverrideUrlLoading(web, "wmjx://device/getInfo?cb=showDevice");
        // For this host the device link changes nothing: the last loaded URL is still the other
        // host's page.
        assertEquals("https://other.example/page.html", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "wmjx://users/getInfo?cb=showUser");
        // The user link still calls back, but it passes null in place of the user object.
        assertEquals("javascript:showUser(null)", shadowOf(web).getLastLoadedUrl());
        // Once a page from the mock server itself is loaded, the same link passes an object built
        // from the id 8 and the nick "Ann" that were set above.
        web.loadUrl(server.url("/about.html").toString());
        client.shouldOverrideUrlLoading(web, "wmjx://users/getInfo?cb=showUser");
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:showUser({id:8, nick:'Ann'"));
    }
}
