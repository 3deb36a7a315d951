/*
 * Tests the tourism activity detail screen against canned answers from Net. started() opens the
 * screen with id 7 and text() reads a TextView by id. The tests wait until the served detail is
 * shown, then check the request path, the price fields, the share choices, the comment bar, a
 * sign-up closed after a past deadline, and the form a logged-in user reaches.
 */
package com.app.ui.activity.activity.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Activities: ActivityTourismDetailActivity (旅游活动详情) shows a detail and gates sign-up. */
@RunWith(AppTestRunner.class)
public class ActivityTourismDetailActivityTest {

    private ActivityTourismDetailActivity started() {
        // Every test uses id 7, so served paths are keyed on /enlists/7 and /comments/3/7.
        return Robolectric.buildActivity(ActivityTourismDetailActivity.class, new Intent().putExtra("id", 7)).setup().get();
    }

    private static String text(ActivityTourismDetailActivity a, int id) {
        // Casts without a check, so the id must belong to a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void detailIsAskedByIdAndShown() throws Exception {
        MockWebServer server = Net.answer("/enlists/7", "{\"ID\":7,\"Title\":\"Lake\",\"Price\":9.5,\"Market\":20,\"Deadline\":\"2099-01-01 10:00\"}");
        ActivityTourismDetailActivity a = started();
        assertEquals("/api/v8.1/activities/enlists/7", Net.next(server, "/enlists/").getPath());
        Net.until(() -> text(a, R.id.activity_detail_title_id).equals("Lake"));
        assertEquals("Lake", text(a, R.id.activity_detail_title_id));
        // Price 9.5 appears as is, while Market 20 appears as 20.0 after the market price label,
        // so the two values are formatted differently.
        assertEquals("9.5", text(a, R.id.activity_detail_price_id));
        assertEquals("市场价：20.0", text(a, R.id.activity_not_price_txt_id));
        // the title bar's 分享 opens the share choices
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(a.findViewById(R.id.toolbar), "分享"));
        org.junit.Assert.assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theCommentBarSendsACommentOnThisActivityAndShares() throws Exception {
        // A far-off deadline keeps sign-up open; the comment paths carry 3 followed by the
        // activity id 7.
        Net.answer("/comments/3/7/", "[]", "/comments/3/7", "{\"id\":1}", "/enlists/7", "{\"ID\":7,\"Title\":\"Lake\","
                + "\"Deadline\":\"2099-01-01 10:00\",\"share\":{\"title\":\"Lake\",\"link\":\"http://127.0.0.1:1/s\"}}");
        ActivityTourismDetailActivity a = started();
        Net.until(() -> text(a, R.id.activity_detail_title_id).equals("Lake"));
        String body = testsupport.CommentBar.write(a, "好玩", "/api/v8.1/comments/3/7");
        org.junit.Assert.assertTrue(body, body.contains("好玩"));
        testsupport.CommentBar.share(a);
    }

    @Test
    public void signUpClosesOnceTheDeadlinePassed() throws Exception {
        // A deadline long past must turn the sign-up button into "报名结束" and disable it.
        Net.answer("/enlists/7", "{\"ID\":7,\"Title\":\"Old\",\"Deadline\":\"2000-01-01 10:00\"}");
        ActivityTourismDetailActivity a = started();
        Net.until(() -> text(a, R.id.activity_yy_click_id).equals("报名结束"));
        assertEquals("报名结束", text(a, R.id.activity_yy_click_id));
        assertFalse(a.findViewById(R.id.activity_yy_click_id).isEnabled());
    }

    @Test
    public void signUpOfALoggedInUserOpensTheFormForThisActivity() throws Exception {
        // No routes are served and the test doesn't wait for the detail; the sign-up is clicked
        // through the activity's own click method with only the logged-in flag set.
        Net.answer();
        user.UserManager.getInstance().setLoggedIn(true);
        ActivityTourismDetailActivity a = started();
        a.click(a.findViewById(R.id.activity_yy_click_id));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TourismAppointmentActivity.class.getName(), next.getComponent().getClassName());
        // The activity's id 7 is passed on as the form's id extra.
        assertEquals(7, next.getIntExtra("id", 0));
    }
}
