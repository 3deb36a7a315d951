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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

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
        AppVolunteerSignSuccessActivity a = Robolectric.buildActivity(AppVolunteerSignSuccessActivity.class,
                new Intent().putExtra("history_type", 1).putExtra("_data", record())).setup().get();
        assertEquals("计时已停止", text(a, R.id.logo_stutes_txt_id));
        assertEquals("Park", text(a, R.id.logout_root_name_id));
        assertEquals("30分钟", text(a, R.id.logout_root_time3_id));
    }

    @Test
    public void stoppedClockCountsWholeMinutesFromTheStoredTimes() {
        UserManager.getInstance().setClockStartTime("2026-01-01 10:00:00");
        UserManager.getInstance().setClockEndTime("2026-01-01 11:29:59");
        UserManager.getInstance().setClockProjectName("Park");
        AppVolunteerSignSuccessActivity a = Robolectric.buildActivity(AppVolunteerSignSuccessActivity.class).setup().get();
        assertEquals("计时已停止", text(a, R.id.logo_stutes_txt_id));
        assertEquals("89分钟", text(a, R.id.logout_root_time3_id));
    }

    @Test
    public void signOutSummaryShowsTheServiceTimes() {
        CivilizeVolunteerSignSuccessActivity a = Robolectric.buildActivity(CivilizeVolunteerSignSuccessActivity.class,
                new Intent().putExtra("_data", record())).setup().get();
        assertEquals("签退成功", text(a, R.id.logo_stutes_txt_id));
        assertEquals("本次服务时长：30", text(a, R.id.logout_root_time3_id));
        testsupport.OnScreen.assertShown(a.findViewById(R.id.logout_root_time3_id));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void signOutButtonOpensTheScannerInSignOutMode() {
        CivilizeVolunteerSignSuccessActivity a = Robolectric.buildActivity(CivilizeVolunteerSignSuccessActivity.class).setup().get();
        testsupport.OnScreen.assertShown(a.findViewById(R.id.logo_button_root_click1_id));
        Net.tap(a.findViewById(R.id.logo_root_name_id), "签退");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }
}
