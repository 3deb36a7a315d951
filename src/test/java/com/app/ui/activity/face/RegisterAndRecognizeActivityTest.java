/*
 * Runs the face clock-in screen against the test HTTP server and checks both of the server's
 * answers. The shared clockIn helper serves a chosen JSON answer, points the static clock URL at
 * the mock server and sets user 5. It then starts the screen with type 0 and id 3, checks that the
 * camera was asked for a picture and hands back a tiny bitmap. Each test then awaits the POST and
 * checks how the screen acts on the answer. Status 1 opens the success screen, and status 0
 * finishes the screen with the server's error as a toast.
 */
package com.app.ui.activity.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.app.ui.T4Support;
import com.app.ui.activity.volunteer.AppVolunteerSignSuccessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.network.ApiUrls;
import testsupport.AppTestRunner;
import testsupport.TestServer;
import user.UserManager;

/** Face clock-in (RegisterAndRecognizeActivity): the photo goes to the clock server; a clock-in opens the success screen. */
@RunWith(AppTestRunner.class)
public class RegisterAndRecognizeActivityTest {
    /**
     * Read when the test instance is built, before clockIn overwrites the static field, so restore
     * can put it back.
     */
    private final String kept = ApiUrls.regFaceUrl;

    @After
    public void restore() {
        // Without this, the mock server URL would stay in the shared static field for every later
        // test in the same process.
        ApiUrls.regFaceUrl = kept;
    }

    /** Starts the screen as the volunteer screens do, and hands it a photo from the camera. */
    private static RegisterAndRecognizeActivity clockIn(String answer) throws Exception {
        // The answer JSON decides which branch the screen takes once it hears back.
        T4Support.serve(Collections.singletonMap("/regface", answer));
        // The URL lies under the mock server's base and ends in the served /regface fragment, so
        // the screen's request is answered.
        ApiUrls.regFaceUrl = TestServer.get().url("/NewAppdaka/regface").toString();
        // The first test expects this id as "uid" in the posted body.
        UserManager.getInstance().setUserId(5);
        RegisterAndRecognizeActivity a = Robolectric.buildActivity(RegisterAndRecognizeActivity.class,
                new Intent().putExtra("type", 0).putExtra("id", 3)).setup().get();
        // setup() has already run the lifecycle, so the camera request must exist by now or this
        // is null and the next line fails.
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 4×4 bitmap under the "data" extra plays the thumbnail that an ACTION_IMAGE_CAPTURE
        // result carries.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        return a;
    }

    @Test
    public void sendsTheFaceAndOpensTheSuccessScreen() throws Exception {
        RegisterAndRecognizeActivity a = clockIn("{\"status\":1,\"project_id\":3}");
        // The body must carry uid 5 and the type 0 and id 3 extras as given, plus a face field
        // opening a string.
        String body = T4Support.request("POST /NewAppdaka/regface").getBody().readUtf8();
        assertTrue(body, body.contains("\"uid\":5") && body.contains("\"type\":0") && body.contains("\"id\":3")
                && body.contains("\"face\":\""));
        // The answer is handled asynchronously, so the started intent is read only after the
        // screen finishes.
        T4Support.waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppVolunteerSignSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The success screen gets type 2, not the 0 passed in, and the default 0 makes a missing
        // extra fail too.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void aRefusedClockInShowsTheServersReason() throws Exception {
        RegisterAndRecognizeActivity a = clockIn("{\"status\":0,\"error\":\"不在打卡范围\"}");
        // Only awaited, so the answer has been sent before the test waits; the body is not checked
        // here.
        T4Support.request("POST /NewAppdaka/regface");
        T4Support.waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals("不在打卡范围", ShadowToast.getTextOfLatestToast());
    }
}
