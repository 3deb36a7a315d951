/*
 * Exercises the launcher's main screen with Robolectric and the local test server.
 * signedInVolunteer serves canned login, profile, clock-in and empty-list answers, then fills and
 * submits the real login screen. It waits for that screen to finish before opening the main
 * screen, so each volunteer test starts signed in. Taps go through OnScreen helpers that find
 * views by their text, and each opened screen is read from the shadow activity's queue of started
 * intents. The tests cover tab switching, the me tab's shortcuts, clock-in through the face clock,
 * logout dropping the service sign-in, and a touch on the channel button.
 */
package com.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.ui.activity.channel.DragRecyclerActivity;
import com.app.ui.activity.clock.AppClockFaceMainActivity;
import com.app.ui.activity.face.RegisterAndRecognizeActivity;
import com.app.ui.activity.message.AppMessageMainActivity;
import com.app.ui.activity.user.UserLoginMainActivity;
import com.app.ui.activity.volunteer.AppVolunteerSignSuccessActivity;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.MainTabs;
import testsupport.OnScreen;

/** The launcher's main screen (WmjxMainActivity): its bottom bar, the centre slot, the "me" tab's messages shortcut and a signed-in volunteer's entries, and the channel editor's button. */
@RunWith(AppTestRunner.class)
public class WmjxMainActivityTest {

    /**
     * A volunteer signs in on the login screen; the main screen's profile carries the volunteer
     * (entries open, a face registered), and the answers of the clock-in are served too.
     */
    private static WmjxMainActivity signedInVolunteer() throws Exception {
        // Defaults to user id 5; signedInVolunteer(6) gives the second account in the logout test.
        return signedInVolunteer(5);
    }

    private static WmjxMainActivity signedInVolunteer(int id) throws Exception {
        // A LinkedHashMap keeps insertion order, which T4Support.serve matches in, so /users/login
        // is tried before /users/info and the list paths.
        java.util.Map<String, String> bodies = new java.util.LinkedHashMap<>();
        bodies.put("/users/login", "{\"Token\":\"tok-1\",\"Expires\":3600}");
        bodies.put("/users/info", "{\"ID\":" + id + ",\"Nick\":\"ann\",\"Volunteer\":{\"open\":1,\"ID\":9,\"face\":1}}");
        bodies.put("/volunteer/clock", "{\"status\":1,\"project_id\":3,\"project_name\":\"义诊\",\"msg\":\"签到成功\"}");
        // Each list endpoint answers an empty JSON array rather than the "{}" default.
        for (String list : new String[] {"/users/follows", "/users/remarks", "/users/black", "/circles/joins", "/topicals/follows"}) {
            bodies.put(list, "[]");
        }
        com.app.ui.T4Support.serve(bodies);
        // The login screen is built only after serve, so its requests meet these answers.
        UserLoginMainActivity login = Robolectric.buildActivity(UserLoginMainActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.check_box_id)).setChecked(true);
        ((EditText) login.findViewById(R.id.user_login_name_id)).setText("13800000000");
        ((EditText) login.findViewById(R.id.user_login_pwd_id)).setText("secret1");
        login.click(OnScreen.withWord(login.getWindow().getDecorView(), "登录"));
        // The main screen is built only after the login screen finishes, so it starts with what
        // the sign-in stored.
        com.app.ui.T4Support.waitFor(login::isFinishing);
        return Robolectric.buildActivity(WmjxMainActivity.class).setup().get();
    }

    /**
     * Runs at 411 by 731 dp and xxhdpi, so views get real sizes for taps by position and for the
     * shown checks.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theCentreTabKeepsThePageAndTheMeTabsShortcutsOpenTheirScreens() throws Exception {
        WmjxMainActivity activity = signedInVolunteer();
        AlphaTabsIndicator bar = activity.findViewById(R.id.alphaIndicator);
        // Five children: four page tabs and the centre slot at index 2.
        assertEquals(5, bar.getChildCount());
        MainTabs.tapShows(activity, bar.getChildAt(1), 1);
        // The centre tab only holds the place of the publish button over it.
        MainTabs.tapShows(activity, bar.getChildAt(2), 1);
        // Child 4 shows page 4, so page numbers follow child positions with the centre slot
        // counted.
        MainTabs.tapShows(activity, bar.getChildAt(4), 4);

        OnScreen.withWord(activity.getWindow().getDecorView(), "消息").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppMessageMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The volunteer entries on the "me" tab, tapped by a finger, open their screens.
        View root = activity.getWindow().getDecorView();
        // The volunteer block appears only after asynchronous loading, so the test waits until it
        // is shown before tapping labels inside it.
        com.app.ui.T4Support.waitFor(() -> OnScreen.shown(activity.findViewById(R.id.wmjx_mail_root_id)));
        // Each row pairs a visible label with the fully qualified class it must start; the label
        // doubles as the assertion message.
        String[][] entries = {{"积分商城", "com.app.ui.activity.mail.WmjxMailJfActivity"},
                {"积分打卡", "com.app.ui.activity.face.RegisterAndRecognizeActivity"},
                {"全部项目", "com.app.ui.activity.volunteer.AllVolunteerMainActivity"},
                {"我的项目", "com.app.ui.activity.volunteer.CivilizeVolunteerMyActivity"},
                {"服务记录", "com.app.ui.activity.mail.WmjxServicesHistoryActivity"},
                {"随手拍", "com.app.ui.activity.complaint.VolunteerReleaseActivity"}};
        for (String[] entry : entries) {
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // screen started by its own tap.
            OnScreen.tap(OnScreen.withWord(root, entry[0]));
            assertEquals(entry[0], entry[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aVolunteerSignedInForServiceFindsTheSignSuccessAtThePointsClock() throws Exception {
        WmjxMainActivity activity = signedInVolunteer();
        AlphaTabsIndicator bar = activity.findViewById(R.id.alphaIndicator);
        MainTabs.tapShows(activity, bar.getChildAt(4), 4);
        View root = activity.getWindow().getDecorView();
        com.app.ui.T4Support.waitFor(() -> OnScreen.shown(activity.findViewById(R.id.wmjx_mail_root_id)));
        // Not signed in yet: 积分打卡 opens the camera to recognise the registered face.
        OnScreen.tap(OnScreen.withWord(root, "积分打卡"));
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterAndRecognizeActivity.class.getName(), camera.getComponent().getClassName());
        // Before the service sign-in, the camera screen is opened with type 0.
        assertEquals(0, camera.getIntExtra("type", -1));

        // The volunteer signs in for service on the face clock (as the volunteer screen opens it).
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Grants camera and location before the face clock is built, so its permission checks pass
        // under Robolectric.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        AppClockFaceMainActivity clock = Robolectric.buildActivity(AppClockFaceMainActivity.class,
                new Intent().putExtra("isVolounteer", true)).setup().get();
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // A blank 640 by 480 JPEG is fed to onFrame as a camera frame; the test then waits for the
        // POST to the clock endpoint, whose served answer has status 1.
        android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, jpeg);
        clock.onFrame(jpeg.toByteArray());
        com.app.ui.T4Support.request("POST /api/v8.1/volunteer/clock");
        // peekNextStartedActivity looks without removing, so the getNextStartedActivity below
        // still finds the intent.
        com.app.ui.T4Support.waitFor(() -> shadowOf(clock).peekNextStartedActivity() != null);
        assertEquals(AppVolunteerSignSuccessActivity.class.getName(),
                shadowOf(clock).getNextStartedActivity().getComponent().getClassName());

        // Signed in: 积分打卡 shows the sign-success screen.
        OnScreen.tap(OnScreen.withWord(root, "积分打卡"));
        // The main screen is not rebuilt, yet the same tap now opens the sign-success screen, so
        // the sign-in state is read when the entry is tapped.
        assertEquals(AppVolunteerSignSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theNextAccountAfterALogoutIsNotSignedInForService() throws Exception {
        // The first account signs in and its main screen is closed before the settings screen logs
        // out.
        signedInVolunteer().finish();
        // What the face clock stores once the volunteer has signed in for service.
        user.UserManager.getInstance().setSignedIn(1);
        com.app.ui.activity.user.UserSettingActivity settings =
                Robolectric.buildActivity(com.app.ui.activity.user.UserSettingActivity.class).setup().get();
        // Logout asks for confirmation; the positive button of the latest dialog confirms it, and
        // the idle lets the logout work run.
        OnScreen.tap(OnScreen.withWord(settings.getWindow().getDecorView(), "退出登录"));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Another volunteer signs in on the same phone: 积分打卡 opens the camera for the face.
        WmjxMainActivity activity = signedInVolunteer(6);
        // A second account, id 6, in the same process must get the camera again, so the stored
        // service sign-in must not survive the logout.
        MainTabs.tapShows(activity, ((ViewGroup) activity.findViewById(R.id.alphaIndicator)).getChildAt(4), 4);
        com.app.ui.T4Support.waitFor(() -> OnScreen.shown(activity.findViewById(R.id.wmjx_mail_root_id)));
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "积分打卡"));
        assertEquals(RegisterAndRecognizeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnTheChannelButtonOpensTheChannelEditor() {
        WmjxMainActivity activity = Robolectric.buildActivity(WmjxMainActivity.class).setup().get();
        View button = activity.findViewById(R.id.main_add_channel_bt_id);
        OnScreen.assertShown(button);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The button's centre in window coordinates, from its window location plus half its size.
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, are sent through the decor view, so the
        // touch passes through the whole hierarchy and a view lying over the button would take it.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DragRecyclerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tabs and the pager keep their room.
        MainTabs.tapShows(activity, ((ViewGroup) activity.findViewById(R.id.alphaIndicator)).getChildAt(1), 1);
    }
}
