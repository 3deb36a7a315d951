/*
 * Tests two screens of the volunteer service clock: the timer screen and the sign-in/out summary.
 * Each test builds an activity with Robolectric, either from intent extras carrying the record()
 * fixture or from clock times stored on the shared UserManager singleton, and then reads view
 * texts or follows the intent the screen starts. The photo-proof test points the static
 * ApiUrls.sendProofUrl at the shared local server and restores it in a finally block. It writes
 * JPEG files with EXIF tags, hands them back as picker results, and drives the AlertDialogs that
 * follow.
 */
package com.app.ui.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.ui.activity.camera.CaptureActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.bean.volunteer.ClockResponse;
import testsupport.AppTestRunner;
import user.UserManager;

/** Volunteer service timing: the timer screen (AppVolunteerSignSuccessActivity) and the sign-in/out summary (CivilizeVolunteerSignSuccessActivity). */
@RunWith(AppTestRunner.class)
public class ServiceTimingTest {

    /**
     * Casts without a check, so an id that is not a TextView fails with a ClassCastException
     * rather than an assertion.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The fixture record is half an hour long, with a service time of "30". The project name is
     * Base64-encoded with VolunteerScreensTest.b64 because the screens decode names; the
     * assertions then expect the plain "Park".
     */
    private static ClockResponse record() {
        ClockResponse r = new ClockResponse();
        r.setProject_name(VolunteerScreensTest.b64("Park"));
        r.setTime_start("2026-01-01 10:00:00");
        r.setTime_end("2026-01-01 10:30:00");
        r.setServicetime("30");
        return r;
    }

    @Test
    public void historyRecordIsShownStopped() {
        // With history_type 1 and a record in _data, the screen shows that record as a finished
        // entry instead of reading the stored clock.
        AppVolunteerSignSuccessActivity a = Robolectric.buildActivity(AppVolunteerSignSuccessActivity.class,
                new Intent().putExtra("history_type", 1).putExtra("_data", record())).setup().get();
        // The running/stopped status line; a history record must read as stopped.
        assertEquals("计时已停止", text(a, R.id.logo_stutes_txt_id));
        assertEquals("Park", text(a, R.id.logout_root_name_id));
        // The timer screen adds the minute unit to the record's servicetime "30".
        assertEquals("30分钟", text(a, R.id.logout_root_time3_id));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aLocatedPhotoOfTheServiceDayIsSentAsProof() throws Exception {
        // Any request path containing "sendproof" gets this JSON reply with code 1; any other path
        // gets 404.
        okhttp3.mockwebserver.MockWebServer server = Net.answer("sendproof", "{\"code\":1,\"msg\":\"ok\"}");
        // sendProofUrl is static, so it is saved here and put back in the finally block; otherwise
        // later tests would keep posting to this server.
        String kept = app.network.ApiUrls.sendProofUrl;
        app.network.ApiUrls.sendProofUrl = server.url("/NewAppdaka/sendproof").toString();
        try {
            // The signed-in user is set on the singleton before the screen is built.
            UserManager.getInstance().setUserId(77);
            AppVolunteerSignSuccessActivity a = Robolectric.buildActivity(AppVolunteerSignSuccessActivity.class,
                    new Intent().putExtra("history_type", 1).putExtra("dkid", 5).putExtra("_data", record())).setup().get();
            // a photo without a location is refused, and 确认 opens the picker again
            testsupport.OnScreen.tap(a.findViewById(R.id.select_bg));
            // The picker was opened by the tap above. The photo has a capture time but no GPS
            // tags, so the screen must refuse it.
            pick(a, photo(a, "plain.jpg", false));
            assertEquals("该图不符合要求，请重新上传！", dialogMessage());
            // dialogButton checks the label first, so this fails if the negative button stops
            // reading 确认.
            testsupport.OnScreen.tap(dialogButton(android.content.DialogInterface.BUTTON_NEGATIVE, "确认"));
            // a photo taken that day where it was taken is offered for upload and sent
            pick(a, photo(a, "located.jpg", true));
            assertEquals("该图符合要求，确认上传吗？", dialogMessage());
            // Confirming the upload is what sends the request read on the next line.
            testsupport.OnScreen.tap(dialogButton(android.content.DialogInterface.BUTTON_NEGATIVE, "确认"));
            // The body is read once as UTF-8, then searched several times.
            String body = testsupport.TestServer.takeRequest("/NewAppdaka/sendproof").getBody().readUtf8();
            // The body is also the assertion message, so a failure prints it. dkid comes from the
            // intent extra, and latitude and longitude from the EXIF tags. The time is the EXIF
            // capture time written by photo(), read in the system default zone and sent as epoch
            // seconds. The photo field must start with a fixed prefix.
            org.junit.Assert.assertTrue(body, body.contains("\"dkid\":5") && body.contains("30.5") && body.contains("114.25")
                    && body.contains(String.valueOf(java.time.LocalDateTime.of(2026, 1, 1, 9, 40)
                            .atZone(java.time.ZoneId.systemDefault()).toEpochSecond())) && body.contains("\"photo\":\"/9j/"));
        } finally {
            app.network.ApiUrls.sendProofUrl = kept;
        }
    }

    /**
     * Makes a 40x40 JPEG in the activity's cache dir and stamps it with an EXIF capture time. GPS
     * tags are added only when located is true.
     */
    private static java.io.File photo(Activity a, String name, boolean located) throws Exception {
        java.io.File file = new java.io.File(a.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // The JPEG is written and closed first, because ExifInterface edits the tags of an
            // existing JPEG file.
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(file.getPath());
        exif.setAttribute(androidx.exifinterface.media.ExifInterface.TAG_DATETIME, "2026:01:01 09:40:00");
        if (located) {
            exif.setLatLong(30.5, 114.25);
        }
        // Nothing reaches the file until saveAttributes rewrites it.
        exif.saveAttributes();
        return file;
    }

    /** The album picker that the tap opened hands back the file. */
    private static void pick(Activity a, java.io.File file) {
        // Takes the activity-for-result that the tap started. It returns null, and the next line
        // throws, if nothing was started.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // Passing the picker's own intent lets Robolectric match its request code, so the
        // activity's result handler sees the file URI as the picked image.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        // Runs the work the result posted, such as the dialog that dialogMessage reads.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        // Always the most recent dialog; the cast assumes the screen uses the AppCompat
        // AlertDialog.
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static android.view.View dialogButton(int which, String word) {
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The label is checked before the button is returned, so the test cannot tap a button with
        // different wording.
        assertEquals(word, d.getButton(which).getText().toString());
        return d.getButton(which);
    }

    @Test
    public void stoppedClockCountsWholeMinutesFromTheStoredTimes() {
        // The stored start and end are one hour, twenty-nine minutes and fifty-nine seconds apart.
        // Counting whole minutes gives 89, not 90.
        UserManager.getInstance().setClockStartTime("2026-01-01 10:00:00");
        UserManager.getInstance().setClockEndTime("2026-01-01 11:29:59");
        UserManager.getInstance().setClockProjectName("Park");
        // No extras are given, so the screen falls back to the clock stored on UserManager.
        AppVolunteerSignSuccessActivity a = Robolectric.buildActivity(AppVolunteerSignSuccessActivity.class).setup().get();
        assertEquals("计时已停止", text(a, R.id.logo_stutes_txt_id));
        assertEquals("89分钟", text(a, R.id.logout_root_time3_id));
    }

    @Test
    public void signOutSummaryShowsTheServiceTimes() {
        // The summary screen gets the same fixture record, but shows its servicetime after a
        // prefix and without the minute unit.
        CivilizeVolunteerSignSuccessActivity a = Robolectric.buildActivity(CivilizeVolunteerSignSuccessActivity.class,
                new Intent().putExtra("_data", record())).setup().get();
        assertEquals("签退成功", text(a, R.id.logo_stutes_txt_id));
        assertEquals("本次服务时长：30", text(a, R.id.logout_root_time3_id));
        // Asserts the line is actually visible, not only that its text is set.
        testsupport.OnScreen.assertShown(a.findViewById(R.id.logout_root_time3_id));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aNewSignInAfterTheSignOutSummaryHidesTheSummary() {
        // The stored project name is set before launch, so the screen has a project once the
        // summary is dismissed.
        UserManager.getInstance().setClockProjectName("Park");
        org.robolectric.android.controller.ActivityController<CivilizeVolunteerSignSuccessActivity> c =
                Robolectric.buildActivity(CivilizeVolunteerSignSuccessActivity.class, new Intent().putExtra("_data", record())).setup();
        // Delivers an empty intent to the running activity, as a new sign-in after the sign-out
        // would.
        c.newIntent(new Intent());
        CivilizeVolunteerSignSuccessActivity a = c.get();
        testsupport.OnScreen.assertShown(a.findViewById(R.id.logo_button_root_click1_id));
        // The whole sign-out summary block must be gone, not just hidden, after the new intent.
        assertEquals(android.view.View.GONE, a.findViewById(R.id.logout_root_id).getVisibility());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void signOutButtonOpensTheScannerInSignOutMode() {
        // Built without a record, so the screen offers the sign-in/out buttons.
        CivilizeVolunteerSignSuccessActivity a = Robolectric.buildActivity(CivilizeVolunteerSignSuccessActivity.class).setup().get();
        testsupport.OnScreen.assertShown(a.findViewById(R.id.logo_button_root_click1_id));
        // Net.tap finds the visible view showing 签退 and sends a real touch down and up at its
        // centre, so whatever lies on top at that spot receives the tap.
        Net.tap(a.findViewById(R.id.logo_root_name_id), "签退");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing type extra fails just as a wrong one would.
        assertEquals(1, next.getIntExtra("type", 0));
    }
}
