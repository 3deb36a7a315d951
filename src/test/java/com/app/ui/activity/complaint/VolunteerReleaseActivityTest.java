/*
 * Robolectric tests for the snap-and-report screen and its report-form fragment. Submitting an
 * empty form shows a toast asking for the real name and sends no request. A filled form is posted
 * as Base64-encoded JSON, and the screen finishes once the server accepts it. The tests fill the
 * form by typing into its EditTexts and by setting the tags the pickers would leave. They then
 * pass the map screen's result through onActivityResult and tap 提交 in the title bar.
 */
package com.app.ui.activity.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;

/** 随手拍 (snap & report): VolunteerReleaseActivity with its VolunteerComplaintFragment report form. */
@RunWith(AppTestRunner.class)
public class VolunteerReleaseActivityTest {

    private static VolunteerReleaseActivity started() {
        VolunteerReleaseActivity a = Robolectric.buildActivity(VolunteerReleaseActivity.class).setup().get();
        // Runs 400 ms of main-looper time so that delayed startup work has run before the tests
        // read the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return a;
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void submitOfAnEmptyFormAsksForTheNameAndSendsNothing() throws Exception {
        MockWebServer server = Net.answer();
        VolunteerReleaseActivity a = started();
        assertEquals("随手拍", ((TextView) a.findViewById(R.id.app_title_txt_id)).getText().toString());
        // The title bar's right button submits the form.
        a.click(a.findViewById(R.id.app_title_right_root));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        // MockWebServer.takeRequest returns null when nothing arrives within the timeout, so null
        // here means the form sent nothing.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void filledReportIsSentEncodedAndClosesOnAcceptance() throws Exception {
        MockWebServer server = Net.answer("sendts", "{\"status\":\"1\",\"error\":\"\"}");
        VolunteerReleaseActivity a = started();
        Fragment form = a.getSupportFragmentManager().findFragmentById(R.id.release_root_id);
        View v = form.getView();
        type(v, R.id.complain_item_name_id, "Li");
        type(v, R.id.complain_item_tel_id, "138");
        type(v, R.id.complain_item_title_id, "Litter");
        type(v, R.id.complain_item_content_id, "By the lake");
        // what the type, city and county pickers leave on their rows
        v.findViewById(R.id.complain_item_wt_id).setTag(2);
        v.findViewById(R.id.complain_item_area_id).setTag(3);
        v.findViewById(R.id.complain_item_wtlx_id).setTag(31);
        // The location result becomes "zb" with longitude first: lat 28.5 and lon 116.0 give
        // "116.0,28.5".
        form.onActivityResult(101, Activity.RESULT_OK,
                new Intent().putExtra("lat", 28.5).putExtra("lon", 116.0).putExtra("address", "Lake Rd"));
        // a finger's tap on the title bar's word
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(a.getWindow().getDecorView(), "提交"));

        RecordedRequest r = Net.next(server, "sendts");
        assertEquals("POST /gs/index.php/Api/Gsdata/sendts", r.getMethod() + " " + r.getPath());
        // The body is MIME Base64 of UTF-8 JSON, and the MIME decoder accepts line breaks in the
        // encoded text.
        String json = new String(java.util.Base64.getMimeDecoder().decode(r.getBody().readUtf8()), "UTF-8");
        assertTrue(json, json.contains("\"questionType\":2") && json.contains("\"areaid\":3")
                && json.contains("\"xqid\":31") && json.contains("\"zb\":\"116.0,28.5\""));
        // Finishing follows the handling of the status "1" answer, so the flag is polled.
        Net.until(a::isFinishing);
        assertTrue(a.isFinishing());
    }
}
