/*
 * Checks the activity sign-up form against a mock web server: a filled form posts one sign-up and
 * then leaves for the user's sign-up list, while a missing phone number or a party size written in
 * words only raises a toast. The form helper opens the screen with activity id 7, fills the three
 * fields and taps 提交. Each test then reads what reached the server or checks that nothing did.
 */
package com.app.ui.activity.activity.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.ui.activity.user.UserActivityMainActivity;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Activities: TourismAppointmentActivity (活动预约) posts a sign-up and opens my sign-ups. */
@RunWith(AppTestRunner.class)
public class TourismAppointmentActivityTest {

    /**
     * Builds the screen through setup(), so it is laid out and ready for taps. Because the helper
     * taps 提交 itself, the request or the toast has already been set off when it returns.
     */
    private TourismAppointmentActivity form(String name, String tel, String number) {
        // The id extra, 7, is what the posted body is expected to carry as TargetID.
        TourismAppointmentActivity a = Robolectric.buildActivity(TourismAppointmentActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        ((EditText) a.findViewById(R.id.activtiy_sign_name_id)).setText(name);
        ((EditText) a.findViewById(R.id.activtiy_sign_tel_id)).setText(tel);
        ((EditText) a.findViewById(R.id.activtiy_sign_number_id)).setText(number);
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "提交"));
        return a;
    }

    @Test
    public void signUpIsPostedAndOpensMySignUps() throws Exception {
        // Answers the sign-up path with a plain JSON string so that the success branch runs.
        MockWebServer server = Net.answer("/enlists/Sign", "\"ok\"");
        TourismAppointmentActivity a = form("Li", "13800000000", "2");
        RecordedRequest r = testsupport.TestServer.takeRequest("/api/v8.1/activities/enlists/Sign");
        assertEquals("POST /api/v8.1/activities/enlists/Sign", r.getMethod() + " " + r.getPath());
        String body = r.getBody().readUtf8();
        // Each field lands in the JSON body: the id extra as TargetID 7, the typed "2" as the
        // number People 2, and the name as given.
        assertTrue(body, body.contains("\"TargetID\":7") && body.contains("\"People\":2") && body.contains("Li"));
        // The screen finishes after a successful post, and only then is the next started activity
        // checked.
        Net.until(a::isFinishing);
        assertEquals(UserActivityMainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingPhoneIsToldAndNothingIsPosted() throws Exception {
        MockWebServer server = Net.answer();
        form("Li", "", "2");
        // Runs the posted main-looper work so that the toast from validation exists before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入您的联系电话", ShadowToast.getTextOfLatestToast());
        // MockWebServer.takeRequest with a timeout returns null when no request arrives in 300 ms,
        // so a null here means nothing was posted.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aPartySizeInWordsIsToldAndNothingIsPosted() throws Exception {
        MockWebServer server = Net.answer();
        // "两人" is not digits, so the count check fails even though the name and phone are valid.
        TourismAppointmentActivity a = form("Li", "13800000000", "两人");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入您的预约人数", ShadowToast.getTextOfLatestToast());
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        // The party-size field stays on screen, so the reader can correct it.
        OnScreen.assertShown(a.findViewById(R.id.activtiy_sign_number_id));
    }
}
