/*
 * Tests the attendance home screen and the face clock screen against a mock server that each test
 * sets up with Net.answer. Server answers are held behind a latch that answersAfterStart releases
 * once setup has returned; one test uses its own dispatcher that lets only the profile through
 * early. The refusing helper makes one request fail after a one-second header delay, so the
 * in-progress dialog shows before the error. The face screen is driven by calling onFrame with a
 * generated JPEG, and location by fixes simulated on the shadow LocationManager.
 */
package com.app.ui.activity.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Attendance (考勤打卡): AppSyvaDexMainActivity (home, login gate, profile) and AppClockFaceMainActivity (photo / volunteer sign-in-out). */
@RunWith(AppTestRunner.class)
public class ClockScreensTest {

    /**
     * Reads a TextView's text by id. It throws if the view is missing, so callers check for null
     * first wherever the view may not exist yet.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void clockHomeIsBehindLogin() throws Exception {
        Net.answer();
        // Logged out, the home screen is expected to finish at once and start a login screen,
        // matched loosely by Login in its class name.
        user.UserManager.getInstance().setLoggedIn(false);
        AppSyvaDexMainActivity a = Robolectric.buildActivity(AppSyvaDexMainActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().contains("Login"));
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void clockHomeLoadsProfileAndRulesAndSendsAFacelessUserToRegister() throws Exception {
        // The /oa profile answer has an empty face, which is what makes the button read 登记人脸.
        MockWebServer server = Net.answer("/oa/attendance/rules", "{}", "/oa/attendance", "[]",
                "/oa", "{\"name\":\"Li\",\"department\":{\"name\":\"Office\"},\"face\":\"\"}");
        user.UserManager.getInstance().setLoggedIn(true);
        // The latch exists before the activity, so every request sent during setup waits until
        // countDown runs after setup returns.
        java.util.concurrent.CountDownLatch started = answersAfterStart(server);
        AppSyvaDexMainActivity a = Robolectric.buildActivity(AppSyvaDexMainActivity.class).setup().get();
        started.countDown();
        Set<String> asked = new HashSet<>();
        // Takes three requests under /oa, but only the profile and rules paths are asserted on.
        for (int i = 0; i < 3; i++) {
            RecordedRequest r = Net.next(server, "/oa");
            asked.add(r.getPath());
        }
        assertTrue(asked.toString(), asked.contains("/api/v8.1/oa") && asked.contains("/api/v8.1/oa/attendance/rules"));
        Net.until(() -> a.findViewById(R.id.name) != null && text(a, R.id.name).equals("Li"));
        assertEquals("登记人脸", text(a, R.id.dkbt));
        // The list's header (the profile) stands below the title bar's back arrow.
        View back = a.findViewById(R.id.app_title_back_root), name = a.findViewById(R.id.name);
        OnScreen.assertShown(name);
        int[] backAt = new int[2], nameAt = new int[2];
        back.getLocationInWindow(backAt);
        name.getLocationInWindow(nameAt);
        // Compares y positions in the window: the top of the name must be at or below the bottom
        // of the back arrow.
        assertTrue(nameAt[1] >= backAt[1] + back.getHeight());
        // Loaded rules ask for the location; the tip shown meanwhile leaves the screen to taps.
        Net.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        // The clock button stands below the clock grid: a tap at its place reaches it.
        OnScreen.tap(a.findViewById(R.id.dkbtbg));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppClockFaceMainActivity.class.getName(), next.getComponent().getClassName());
        // The lookup defaults to true, so the extra must be present and false. Here the profile
        // has no face.
        assertFalse(next.getBooleanExtra("isFace", true));
        // Reuses the back view found above for a tap that should close the screen.
        OnScreen.tap(back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void theMonthPickerListsRecentMonthsAndLoadsTheChosenOnesRecords() throws Exception {
        MockWebServer server = Net.answer("/oa/attendance/rules", "{}", "/oa/attendance", "[]",
                "/oa", "{\"name\":\"Li\",\"department\":{\"name\":\"Office\"},\"face\":\"x.jpg\"}");
        user.UserManager.getInstance().setLoggedIn(true);
        java.util.concurrent.CountDownLatch started = answersAfterStart(server);
        AppSyvaDexMainActivity a = Robolectric.buildActivity(AppSyvaDexMainActivity.class).setup().get();
        started.countDown();
        Net.until(() -> a.findViewById(R.id.selectCal) != null);
        // The month stands above the calendar: a tap on it opens the month picker.
        OnScreen.tap(a.findViewById(R.id.selectCal));
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView months = popup.findViewById(R.id.recyclerView);
        // Waits until three month rows are laid out in the picker before reading the second one.
        Net.until(() -> months.getChildCount() == 3);
        TextView second = months.getChildAt(1).findViewById(R.id.tv_text);
        String month = second.getText().toString();
        // Month labels are six characters long, and the chosen label is used verbatim as the last
        // segment of the records path.
        assertEquals(6, month.length());
        months.getChildAt(1).performClick();
        assertEquals("/api/v8.1/oa/attendance/" + month, Net.next(server, "/oa/attendance/" + month).getPath());
    }

    @Test
    public void volunteerCheckOutSendsTheCapturedFaceAsSignOut() throws Exception {
        MockWebServer server = Net.answer();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Camera and both location permissions are granted and GPS is enabled before setup, so the
        // sign-out screen can start its location updates.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = app.getSystemService(android.location.LocationManager.class);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // isVolounteer and isVolounteerType together select the volunteer sign-out mode, labelled
        // 签退.
        AppClockFaceMainActivity a = Robolectric.buildActivity(AppClockFaceMainActivity.class,
                new Intent().putExtra("isVolounteer", true).putExtra("isVolounteerType", true)).setup().get();
        assertEquals("签退", text(a, R.id.btn_submit));
        assertEquals("志愿服务时长", text(a, R.id.melnefen_dynamic_tabbar_id));
        // A fix at 28.68 N, 115.86 E.
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.68);
        fix.setLongitude(115.86);
        // The fix goes through the activity's own LocationManager. The main looper is then idled
        // so the location is taken in before the frame arrives.
        shadowOf(a.getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Passing a frame directly triggers the clock upload with the captured face.
        a.onFrame(jpeg());
        RecordedRequest r = Net.next(server, "/clock");
        assertEquals("POST /api/v8.1/volunteer/clock", r.getMethod() + " " + r.getPath());
        String body = r.getBody().readUtf8();
        // The test reads bj 2 as the sign-out marker and checks that a face string is present.
        assertTrue(body, body.contains("\"bj\":2") && body.contains("\"face\":\""));
        // Coordinates are matched by prefix, 28.6 and 115.8, so the number of digits sent after
        // them does not matter. The first 60 characters of the body serve as the failure message.
        assertTrue(body.substring(0, 60), body.contains("\"latitude\":28.6") && body.contains("\"longitude\":115.8"));
    }

    @Test
    public void aVolunteerLeavingTheSignInStopsTheLocationUpdates() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = app.getSystemService(android.location.LocationManager.class);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        org.robolectric.android.controller.ActivityController<AppClockFaceMainActivity> screen = Robolectric.buildActivity(
                AppClockFaceMainActivity.class, new Intent().putExtra("isVolounteer", true)).setup();
        org.robolectric.shadows.ShadowLocationManager polled = shadowOf(screen.get().getSystemService(android.location.LocationManager.class));
        // At least one location listener is registered after setup, and none may remain after
        // pause, stop and destroy.
        assertFalse(polled.getLocationUpdateListeners().isEmpty());
        screen.pause().stop().destroy();
        assertTrue(polled.getLocationUpdateListeners().isEmpty());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aProfileAnsweredBeforeTheScreenShowsStillLetsTheLastClockShow() throws Exception {
        // The lastRecord in the rules answer is what should make the button read 上次打卡 once both
        // answers are in.
        MockWebServer server = Net.answer("/oa/attendance/rules", "{\"location\":{\"lat\":0,\"lng\":0},\"range\":100,\"clocks\":[],"
                + "\"lastRecord\":{\"intime\":1700000000,\"status\":1}}", "/oa/attendance", "[]",
                "/oa", "{\"name\":\"Li\",\"department\":{\"name\":\"Office\"},\"face\":\"x.jpg\"}");
        user.UserManager.getInstance().setLoggedIn(true);
        // The profile comes back at once, while the screen is still being made; the rules after it has started.
        java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);
        Dispatcher answers = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
                // Exact match, so only the profile path passes. The records and rules requests
                // wait on the latch for up to five seconds.
                if (!r.getPath().equals("/api/v8.1/oa")) {
                    started.await(5, java.util.concurrent.TimeUnit.SECONDS);
                }
                return answers.dispatch(r);
            }
        });
        org.robolectric.android.controller.ActivityController<AppSyvaDexMainActivity> screen =
                Robolectric.buildActivity(AppSyvaDexMainActivity.class).create();
        testsupport.TestServer.takeRequest("/api/v8.1/oa");
        // Gives the profile answer time to be handled while the screen is still only created.
        Thread.sleep(500);
        // Runs by hand the remaining lifecycle steps that setup would perform, after the profile
        // answer.
        screen.start().postCreate(null).resume().visible();
        started.countDown();
        AppSyvaDexMainActivity a = screen.get();
        Net.until(() -> "上次打卡".equals(text(a, R.id.dkbt)));
        assertEquals("上次打卡", text(a, R.id.dkbt));
        OnScreen.assertShown(a.findViewById(R.id.ydkdkbttime));
    }

    /** As Net.answer, and "METHOD path" gets status with body after a second (its wait shows first). */
    private static MockWebServer refusing(String request, int status, String body, String... pathAndJson) throws Exception {
        MockWebServer server = Net.answer(pathAndJson);
        Dispatcher answers = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
                return request.equals(r.getMethod() + " " + r.getPath())
                        ? new MockResponse().setResponseCode(status).setBody(body).setHeadersDelay(1, java.util.concurrent.TimeUnit.SECONDS)
                        : answers.dispatch(r);
            }
        });
        return server;
    }

    /**
     * Holds the server's answers until the returned latch is counted down, as a network's come after
     * the screen has started: the clock home's flows replay nothing to collectors that start later.
     */
    private static java.util.concurrent.CountDownLatch answersAfterStart(MockWebServer server) {
        java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);
        Dispatcher answers = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
                // The wait is capped at five seconds, so a test that never counts down still gets
                // its answers after that.
                started.await(5, java.util.concurrent.TimeUnit.SECONDS);
                return answers.dispatch(r);
            }
        });
        return started;
    }

    /**
     * A blank 640x480 bitmap compressed at quality 80 gives valid JPEG bytes for onFrame.
     */
    private static byte[] jpeg() {
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, jpeg);
        return jpeg.toByteArray();
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void attendancePhotoScreenUploadsThePictureCompressedAndTellsOfARefusal() throws Exception {
        // Only PUT /api/v8.1/oa is refused, with status 500 and an empty body, after a one-second
        // delay.
        MockWebServer server = refusing("PUT /api/v8.1/oa", 500, "");
        AppClockFaceMainActivity a = Robolectric.buildActivity(AppClockFaceMainActivity.class).setup().get();
        assertEquals("拍照", text(a, R.id.btn_submit));
        assertEquals("考勤打卡", text(a, R.id.melnefen_dynamic_tabbar_id));
        // Title bar, preview and button each in their own room: a finger on 拍照 takes the picture.
        View submit = a.findViewById(R.id.btn_submit);
        OnScreen.assertShown(a.findViewById(R.id.round_texture_view));
        OnScreen.tap(submit);
        // The tap disables the button while the picture is awaited.
        assertFalse(submit.isEnabled());
        a.onFrame(jpeg());
        // The picture taken: 提交 sends it, 重拍 takes another; neither lies over the back arrow.
        assertEquals("提交", text(a, R.id.btn_submit));
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "重拍"));
        assertEquals("拍照", text(a, R.id.btn_submit));
        // Retaking hides the reset control and brings the label back to 拍照.
        assertEquals(View.GONE, a.findViewById(R.id.reset).getVisibility());
        OnScreen.tap(submit);
        a.onFrame(jpeg());
        OnScreen.tap(submit);
        // Finding the message in the latest dialog confirms the upload dialog is up during the
        // one-second delay.
        OnScreen.withWord(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "正在提交头像，请稍候...");
        // The 800x600 face, wider than 600 px, goes through the compressor to editor_files and up.
        RecordedRequest r = Net.next(server, "/oa");
        assertEquals("PUT /api/v8.1/oa", r.getMethod() + " " + r.getPath());
        String face = new org.json.JSONObject(r.getBody().readUtf8()).getString("face");
        byte[] jpeg2 = android.util.Base64.decode(face, android.util.Base64.DEFAULT);
        android.graphics.Bitmap sent = android.graphics.BitmapFactory.decodeByteArray(jpeg2, 0, jpeg2.length);
        assertEquals(800, sent.getWidth());
        assertEquals(600, sent.getHeight());
        // A non-empty face.jpeg must have been written under editor_files as part of the upload.
        assertTrue(new java.io.File(app.audio.FileUtils2.getDirPath(a, "editor_files"), "face.jpeg").length() > 0);
        // The server refuses it: the app's message shows, then the server's own word for the
        // refusal; the dialog closes and 拍照 takes another.
        Net.until(() -> "拍照".equals(text(a, R.id.btn_submit)));
        assertTrue(ShadowToast.showedToast("人脸提交失败，重新提交吧！"));
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("拍照", text(a, R.id.btn_submit));
        assertFalse(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void anAttendanceCheckRefusedWithARetakeCodeShowsItsMessageAndCanBeTakenAgain() throws Exception {
        // POST /api/v8.1/oa/attendance is refused with 400 and code 400001. The rules' range of
        // 100000000 is large enough that the test fix counts as inside the clock area.
        MockWebServer server = refusing("POST /api/v8.1/oa/attendance", 400, "{\"code\":400001,\"message\":\"人脸不匹配\"}",
                "/oa/attendance/rules", "{\"location\":{\"lat\":0,\"lng\":0},\"range\":100000000,\"clocks\":[]}", "/oa/attendance", "[]",
                "/oa", "{\"name\":\"Li\",\"department\":{\"name\":\"Office\"},\"face\":\"x.jpg\"}");
        user.UserManager.getInstance().setLoggedIn(true);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        java.util.concurrent.CountDownLatch started = answersAfterStart(server);
        AppSyvaDexMainActivity home = Robolectric.buildActivity(AppSyvaDexMainActivity.class).setup().get();
        started.countDown();
        android.location.LocationManager lm = home.getSystemService(android.location.LocationManager.class);
        // GPS is enabled on the home screen's manager after setup. The fix is then simulated
        // repeatedly below until the screen reports being in range.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Net.until(() -> "去打卡".equals(text(home, R.id.dkbt)));
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.68);
        fix.setLongitude(115.86);
        // Resending the fix on every check means the outcome does not depend on a single fix
        // arriving after the screen listens.
        Net.until(() -> {
            shadowOf(lm).simulateLocation(fix);
            return "已进入有效打卡区域".equals(text(home, R.id.locremark));
        });
        // In range: 去打卡 opens the face check.
        OnScreen.tap(home.findViewById(R.id.dkbtbg));
        Intent next = shadowOf(home).getNextStartedActivity();
        // In range with a registered face, the clock screen opens with isFace true.
        assertTrue(next.getBooleanExtra("isFace", false));
        AppClockFaceMainActivity a = Robolectric.buildActivity(AppClockFaceMainActivity.class, next).setup().get();
        View submit = a.findViewById(R.id.btn_submit);
        // A refusal whose code asks for a retake shows its message, closes 正在打卡 and takes the next picture.
        int before = ShadowToast.shownToastCount();
        // Two rounds show that a retake refusal leaves the screen usable again, not just once.
        for (int attempt = 1; attempt <= 2; attempt++) {
            OnScreen.tap(submit);
            assertFalse(submit.isEnabled());
            a.onFrame(jpeg());
            OnScreen.withWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "正在打卡，请稍候...");
            // Adds the attempt number to the starting count: with no earlier toasts, it expects 1
            // after the first round and 2 after the second.
            int shown = before + attempt;
            Net.until(() -> ShadowToast.shownToastCount() == shown);
            assertEquals("人脸不匹配", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(submit.isEnabled());
        }
        // After both refusals the screen stays open for another try.
        assertFalse(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnTheFaceClocksBackArrowCloses() {
        // A user who allowed the camera before: no permission tip lies over the title bar.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        AppClockFaceMainActivity a = Robolectric.buildActivity(AppClockFaceMainActivity.class).setup().get();
        // Taps the back arrow found by id.
        OnScreen.tap(a.findViewById(R.id.app_title_back_root));
        assertTrue(a.isFinishing());
        // Backing out without taking a picture leaves the submit button enabled.
        assertTrue(a.findViewById(R.id.btn_submit).isEnabled());
    }
}
