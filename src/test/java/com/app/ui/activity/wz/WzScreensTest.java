/*
 * Covers the 问政 screens against the local server that Net answers by path. The detail screen
 * fetches a complaint, shows its title and hands its id and title on to the official reply form.
 * The reply form is filled and submitted through replyForm(), which either posts the reply and
 * closes or stops with a toast when the replier is empty. The evaluation form turns each rating
 * into a satisfaction label and refuses to send until every required rating is given.
 */
package com.app.ui.activity.wz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** 问政 detail (WzDetailActivty), official reply form (WzOfficialReplyActivity) and user evaluation (WzUserReplyActivity). */
@RunWith(AppTestRunner.class)
public class WzScreensTest {

    @Test
    public void detailShowsTheComplaintAndOpensTheOfficialReplyForm() throws Exception {
        // Net.answer returns the server, which answers any request whose path matches "/2/57" with
        // this complaint.
        MockWebServer server = Net.answer("/2/57", "{\"ID\":57,\"title\":\"路灯不亮\",\"text\":\"<p>x</p>\",\"author\":\"王\",\"dateLine\":1700000000}");
        Intent start = new Intent().putExtra("id", 57).putExtra("apptype", "");
        WzDetailActivty detail = Robolectric.buildActivity(WzDetailActivty.class, start).setup().get();
        // Net.next returns the matching request the server recorded; the screen's request goes out
        // under the /api/v8.1/wz base.
        RecordedRequest request = Net.next(server, "/2/57");
        assertEquals("GET /api/v8.1/wz/2/57", request.getMethod() + " " + request.getPath());
        TextView title = detail.findViewById(R.id.news_detail_title_id);
        // The answer is parsed off the main thread, so the test waits until the title view shows
        // the complaint's title.
        Net.until(() -> "路灯不亮".contentEquals(title.getText()));
        assertEquals("路灯不亮", title.getText().toString());

        // The reply button starts the official reply form with the id and title taken from the
        // loaded complaint.
        detail.click(detail.findViewById(R.id.hf_click_id));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(WzOfficialReplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(57, next.getIntExtra("id", 0));
        assertEquals("路灯不亮", next.getStringExtra("title"));
    }

    @Test
    public void aCommentSentAfterComingBackToTheDetailIsAnnounced() throws Exception {
        Net.answer("/2/57", "{\"ID\":57,\"title\":\"路灯不亮\",\"text\":\"<p>x</p>\",\"author\":\"王\",\"dateLine\":1700000000}");
        Intent start = new Intent().putExtra("id", 57).putExtra("apptype", "");
        // The user leaves the app and comes back to the detail, then sends a comment.
        Robolectric.buildActivity(WzDetailActivty.class, start).setup().pause().stop().restart().start().resume();
        // Posts a PhotoItem with position 9003 on the default EventBus; the detail that came back
        // to the front answers it with the toast checked below.
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.util2.PhotoItem().setPosition(9003));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("\u8bc4\u8bba\u6210\u529f\uff0c\u7b49\u5f85\u5ba1\u6838\uff01", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the reply form for complaint 57, fills the replier name with name, plus a phone and
     * reply text, then taps 提交 in the title bar.
     */
    private static WzOfficialReplyActivity replyForm(String name) {
        Intent start = new Intent().putExtra("id", 57).putExtra("title", "路灯不亮").putExtra("type", 2);
        WzOfficialReplyActivity form = Robolectric.buildActivity(WzOfficialReplyActivity.class, start).setup().get();
        ((EditText) form.findViewById(R.id.complain_gf_item_name_id)).setText(name);
        ((EditText) form.findViewById(R.id.complain_gf_item_tel_id)).setText("13800000000");
        ((EditText) form.findViewById(R.id.complain_gf_item_content_id)).setText("已修复");
        // A finger's tap on 提交 in the title bar.
        OnScreen.tap(OnScreen.withWord(form.getWindow().getDecorView(), "提交"));
        return form;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void officialReplyIsPostedAndTheFormCloses() throws Exception {
        MockWebServer server = Net.answer("sendreply", "{\"status\":1}");
        WzOfficialReplyActivity form = replyForm("城管局");
        RecordedRequest request = Net.next(server, "sendreply");
        // The reply goes to a separate endpoint, /wz/api.php with action=sendreply, not under the
        // /api/v8.1 base.
        assertEquals("POST /wz/api.php?action=sendreply", request.getMethod() + " " + request.getPath());
        String body = request.getBody().readUtf8();
        // The body is JSON that carries the complaint id as "tid".
        assertTrue(body, body.contains("\"tid\":57"));
        // The form finishes only after the server answers with status 1, which arrives off the
        // main thread, hence the wait.
        Net.until(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void officialReplyWithoutReplierIsNotSent() throws Exception {
        MockWebServer server = Net.answer("sendreply", "{\"status\":1}");
        // An empty replier name makes the form stop before posting.
        WzOfficialReplyActivity form = replyForm("");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请填写回复人", ShadowToast.getTextOfLatestToast());
        // Net.next finds no sendreply request, and the form stays open.
        assertNull(Net.next(server, "sendreply"));
        assertFalse(form.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void evaluationRatingsShowSatisfactionAndAreRequiredBeforeSending() throws Exception {
        Intent start = new Intent().putExtra("id", 57).putExtra("title", "路灯不亮");
        WzUserReplyActivity form = Robolectric.buildActivity(WzUserReplyActivity.class, start).setup().get();
        ((RatingBar) form.findViewById(R.id.rat1)).setRating(4);
        // A rating of 4 on the first bar sets its label to 满意, while the overall label keeps 不满意
        // because its bar was not rated.
        assertEquals("满意", ((TextView) form.findViewById(R.id.my1)).getText().toString());
        assertEquals("不满意", ((TextView) form.findViewById(R.id.my_all)).getText().toString());

        ((EditText) form.findViewById(R.id.comment_id)).setText("好");
        ((EditText) form.findViewById(R.id.cxm)).setText("13800000000");
        Net.tapLater();
        OnScreen.tap(OnScreen.withWord(form.getWindow().getDecorView(), "提交"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The submit is stopped by the overall rating, which is still unrated; the toast names
        // 处理结果 as not evaluated.
        assertEquals("处理结果 未评价", ShadowToast.getTextOfLatestToast());
    }
}
