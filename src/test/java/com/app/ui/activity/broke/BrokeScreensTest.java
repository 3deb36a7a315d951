/*
 * Drives the tip-off/complaint form and the tip detail screen under Robolectric against a mock
 * HTTP server. Each test registers its canned answer before building the activity, so the request
 * the screen sends on setup or on a tap finds a response. The test then reads the recorded request
 * to check its method, path and body. The submitted helper fills all four form fields and taps 提交,
 * and its type extra picks the tip-off (0) or the complaint (1).
 */
package com.app.ui.activity.broke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** News tip-off / complaint form (MelnefenBrokeActivity) and a tip's detail (BrokeDetailActivty). */
@RunWith(AppTestRunner.class)
public class BrokeScreensTest {

    /**
     * Builds the form with the given type extra and fills title, content, name and phone before
     * the tap, so the submission meets no empty field. Callers must set up the server and the
     * login state before calling, because the tap is what sends the request.
     */
    private static MelnefenBrokeActivity submitted(int type) {
        MelnefenBrokeActivity form = Robolectric.buildActivity(MelnefenBrokeActivity.class, new Intent().putExtra("type", type)).setup().get();
        ((EditText) form.findViewById(R.id.broke_news_title_id)).setText("积水");
        ((EditText) form.findViewById(R.id.broke_news_content_id)).setText("路口积水");
        ((EditText) form.findViewById(R.id.broke_news_name_id)).setText("李");
        ((EditText) form.findViewById(R.id.broke_news_tel_id)).setText("13800000000");
        Net.tapLater();
        // A finger's tap on 提交 in the title bar.
        OnScreen.tap(OnScreen.withWord(form.getWindow().getDecorView(), "提交"));
        return form;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void tipOffIsPostedAndTheFormCloses() throws Exception {
        MockWebServer server = Net.answer("/broke", "\"ok\"");
        // Set before the form is built so the tap posts the tip. The complaint test below leaves
        // the login unset and sees no request.
        UserManager.getInstance().setLoggedIn(true);
        MelnefenBrokeActivity form = submitted(0);
        RecordedRequest request = Net.next(server, "/broke");
        assertEquals("POST /api/v8.1/broke", request.getMethod() + " " + request.getPath());
        String body = request.getBody().readUtf8();
        // Checks that the title and the phone number typed by submitted reached the body. The body
        // is passed as the failure message, so a failing run prints it.
        assertTrue(body, body.contains("积水") && body.contains("13800000000"));
        // The form closes only after the response is handled, so the test waits on isFinishing
        // before asserting it.
        Net.until(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void complaintWithoutLoginOpensTheLoginScreenInstead() throws Exception {
        MockWebServer server = Net.answer("/complain", "\"ok\"");
        MelnefenBrokeActivity form = submitted(1);
        // No login is set here, and the test expects no /complain request at all. A null from
        // Net.next stands for nothing recorded on that path.
        assertNull(Net.next(server, "/complain"));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Login"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void detailShowsTheTipAndSendsALike() throws Exception {
        // The detail answer holds only id, title, HTML content and intime, with no reply field, so
        // the screen is expected to show its no-reply placeholder.
        MockWebServer server = Net.answer("/api/v8.1/complain/12", "{\"id\":12,\"title\":\"井盖丢失\",\"content\":\"<p>x</p>\",\"intime\":1700000000}");
        BrokeDetailActivty detail = Robolectric.buildActivity(BrokeDetailActivty.class, new Intent().putExtra("id", 12)).setup().get();
        assertEquals("/api/v8.1/complain/12", Net.next(server, "/api/v8.1/complain/12").getPath());
        Net.until(() -> detail.findViewById(R.id.wz_hf_not_id).getVisibility() == View.VISIBLE);
        // No reply yet: the placeholder says so, and the reply view stays hidden.
        OnScreen.withWord(detail.getWindow().getDecorView(), "未回复");
        assertFalse(detail.findViewById(R.id.wz_hf_webview_root_id).isShown());

        OnScreen.tap(OnScreen.withWord(detail.getWindow().getDecorView(), "点赞"));
        // Tapping 点赞 is expected to send a GET, not a POST, to the tip's own like path.
        assertEquals("GET /api/v8.1/complain/12/like", method(Net.next(server, "/12/like")));
    }

    /**
     * Formats a recorded request as its method, a space and its path, for example GET
     * /api/v8.1/complain/12/like.
     */
    private static String method(RecordedRequest r) {
        return r.getMethod() + " " + r.getPath();
    }
}
