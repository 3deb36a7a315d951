/*
 * Tests the volunteer project screens against answers set up through Net: the project detail, the
 * user's own projects and the form for starting a project. Detail tests first set the user's state
 * on UserManager, since request paths and the actions shown depend on it, then wait for the
 * answer's fields to reach the views. Encoded fields in answers are built with
 * VolunteerScreensTest.b64, and the screen is expected to show and send the plain words. The
 * release tests fill every field in RELEASE_FIELDS, set the tags the pickers would leave and pick
 * a picture through the system picker. They then decode the posted body to check the JSON it
 * carries.
 */
package com.app.ui.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.bean.volunteer.VolunteerActivityItem;
import com.app.ui.activity.camera.CaptureActivity;
import com.app.ui.fragment.dialog.MapSelectDialog;
import com.app.ui.fragment.dialog.RowClicks;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;

/** Volunteer projects (志愿服务活动): project detail, my projects, and starting a project (发起志愿项目). */
@RunWith(AppTestRunner.class)
public class CivilizeVolunteerScreensTest {

    /**
     * Reads a TextView's text as a String; an id that is missing or not a TextView fails with an
     * exception.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailAsksForTheProjectOfTheUserAndShowsIt() throws Exception {
        // The user id 5 set here shows up as uid in the detail path.
        user.UserManager.getInstance().setUserId(5);
        // p_join 3 and p_max 10 become the recruit line checked below, and p_jtype 1 is the case
        // where the sign control reads 服务计时.
        MockWebServer server = Net.answer("action=detail", "{\"p_name\":\"" + VolunteerScreensTest.b64("Park") + "\",\"p_join\":3,\"p_max\":10,\"p_jtype\":1}");
        CivilizeVolunteerDetailActivity a = Robolectric.buildActivity(CivilizeVolunteerDetailActivity.class,
                new Intent().putExtra("id", 42)).setup().get();
        // Both the intent's id 42 and the user id go into the query.
        assertEquals("/vol/index.php?action=detail&id=42&uid=5", Net.next(server, "action=detail").getPath());
        Net.until(() -> text(a, R.id.volunteer_detail_title_id).equals("Park"));
        assertEquals("已招募：3    计划招募：10", text(a, R.id.volunteer_detail_zm_id));
        assertEquals("服务计时", text(a, R.id.partyactivity_detail_sign_id));
    }

    @Test
    public void aVolunteerSignsUpUnderTheVolunteerAccountsNames() throws Exception {
        // The signup query takes the project id passed to onPraise and the user id, volunteer user
        // name and real name from UserManager; the real name is stored encoded and must appear
        // decoded as Li.
        user.UserManager.getInstance().setUserId(5);
        user.UserManager.getInstance().setVolunteerState(1);
        user.UserManager.getInstance().setVolunteerUserName("li5");
        user.UserManager.getInstance().setVolunteerRealName(VolunteerScreensTest.b64("Li"));
        MockWebServer server = Net.answer("action=signup", "{}");
        CivilizeVolunteerDetailActivity a = Robolectric.buildActivity(CivilizeVolunteerDetailActivity.class,
                new Intent().putExtra("id", 42)).setup().get();
        // onPraise is called directly with the project id; it is the call that sends the signup
        // here.
        a.onPraise(42);
        assertEquals("/vol/index.php?action=signup&p_id=42&u_id=5&u_name=li5&u_realname=Li", Net.next(server, "action=signup").getPath());
    }

    @Test
    public void scanSignOpensTheScannerOnceAllowed() throws Exception {
        user.UserManager.getInstance().setUserId(5);
        user.UserManager.getInstance().setVolunteerState(1);
        // With all four permissions granted up front, no permission request stands between the
        // click and the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Net.answer("action=detail", "{}");
        CivilizeVolunteerDetailActivity a = Robolectric.buildActivity(CivilizeVolunteerDetailActivity.class,
                new Intent().putExtra("id", 42)).setup().get();
        a.findViewById(R.id.partyactivity_detail_smsign_id).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void commentJoinScanAndLiveTakeTheirTapsOnAPhone() throws Exception {
        user.UserManager.getInstance().setUserId(5);
        user.UserManager.getInstance().setVolunteerState(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // p_jtype is 0 here, where the timing test uses 1.
        Net.answer("action=detail", "{\"p_name\":\"" + VolunteerScreensTest.b64("Park") + "\",\"p_jtype\":0}");
        CivilizeVolunteerDetailActivity a = Robolectric.buildActivity(CivilizeVolunteerDetailActivity.class,
                new Intent().putExtra("id", 42)).setup().get();
        Net.until(() -> text(a, R.id.volunteer_detail_title_id).equals("Park"));
        testsupport.OnScreen.assertShown(a.findViewById(R.id.vlunteer_detail_fg_id));
        View root = a.findViewById(R.id.volunteer_detail_title_id);
        Net.tap(root, "我要直播");
        // This project has no live-stream right, so 我要直播 ends in a toast.
        assertEquals("当前项目暂无直播权限", ShadowToast.getTextOfLatestToast());
        Net.tap(root, "参与活动");
        // Joining first asks for confirmation in a dialog, which is dismissed so the later taps
        // reach the screen.
        android.app.Dialog join = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("确定参与活动", ((TextView) join.findViewById(android.R.id.message)).getText().toString());
        join.dismiss();
        Net.tapLater();
        Net.tap(root, "扫码打卡");
        assertEquals(CaptureActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Net.tap(root, "写评论");
        // Writing a comment opens a CommentDialog fragment, not a new activity.
        assertTrue(a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.app.ui.fragment.dialog.CommentDialog));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void serviceTimingStopsAskingForTheLocationOnceTheScreenCloses() throws Exception {
        user.UserManager.getInstance().setUserId(5);
        user.UserManager.getInstance().setVolunteerState(1);
        user.UserManager.getInstance().setClockAvailable(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Net.answer("action=detail", "{\"p_name\":\"" + VolunteerScreensTest.b64("Park") + "\",\"p_jtype\":1}");
        org.robolectric.android.controller.ActivityController<CivilizeVolunteerDetailActivity> screen = Robolectric
                .buildActivity(CivilizeVolunteerDetailActivity.class, new Intent().putExtra("id", 42)).setup();
        CivilizeVolunteerDetailActivity a = screen.get();
        android.location.LocationManager lm = a.getSystemService(android.location.LocationManager.class);
        // The GPS provider is enabled on the shadow LocationManager before the timing control is
        // tapped.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Net.until(() -> text(a, R.id.partyactivity_detail_sign_id).equals("服务计时"));
        Net.tap(a.findViewById(R.id.volunteer_detail_title_id), "服务计时");
        // The tap must leave at least one location listener registered.
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        // The user leaves before a fix arrives: no later fix reaches the closed screen.
        screen.pause().stop().destroy();
        // Destroying the screen must remove every listener it registered.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void mapAppGetsTheProjectsAddressDecoded() throws Exception {
        // Address and coordinate both arrive encoded; the first number of the coordinate is what
        // reaches the map app as dlon.
        Net.answer("action=detail", "{\"p_address\":\"" + VolunteerScreensTest.b64("人民公园") + "\",\"p_coordinate\":\""
                + VolunteerScreensTest.b64("115.8,28.6") + "\"}");
        CivilizeVolunteerDetailActivity a = Robolectric.buildActivity(CivilizeVolunteerDetailActivity.class,
                new Intent().putExtra("id", 42)).setup().get();
        Net.until(() -> text(a, R.id.volunteer_detail_area_id).equals("人民公园"));
        a.findViewById(R.id.volunteer_detail_area_id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MapSelectDialog maps = (MapSelectDialog) a.getSupportFragmentManager().findFragmentByTag("map");
        // RowClicks.tap is given the row index, 1 being the second row of the map picker; the
        // activity it starts carries the route as its data URI.
        RowClicks.tap(maps.getView().findViewById(R.id.complaint_select_recycler_id), 1);
        Uri route = shadowOf(a).getNextStartedActivity().getData();
        assertEquals("人民公园", route.getQueryParameter("dname"));
        assertEquals("115.8", route.getQueryParameter("dlon"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void myProjectsListPageOneAndOpenTheDetail() throws Exception {
        // Two items in the answer must become two rows.
        MockWebServer server = Net.answer("/volunteer/me", "[{\"p_id\":5},{\"p_id\":6}]");
        CivilizeVolunteerMyActivity a = Robolectric.buildActivity(CivilizeVolunteerMyActivity.class).setup().get();
        testsupport.TestServer.takeRequest("/api/v8.1/volunteer/me");
        Net.until(() -> Net.rows(a.findViewById(R.id.view_holder)) == 2);
        assertEquals(2, Net.rows(a.findViewById(R.id.view_holder)));
        VolunteerActivityItem project = new VolunteerActivityItem();
        project.setP_id(6);
        // onItemClick is called directly with a project whose p_id is 6, a null first argument and
        // position 1.
        a.onItemClick(null, project, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CivilizeVolunteerDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the project's p_id as its id extra.
        assertEquals(6, next.getIntExtra("id", 0));
        // the title bar's 所有项目 closes this screen for the projects list
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(a.getWindow().getDecorView(), "所有项目"));
        assertTrue(a.isFinishing());
    }

    /**
     * Twenty-five fields that the filled-form test sets to 12, a value that also serves where a
     * number is expected, such as the maximum head count that is posted as p_maxpeople 12.
     */
    private static final int[] RELEASE_FIELDS = {R.id.volunteer_release_title_id, R.id.volunteer_release_lb_txt_id,
        R.id.volunteer_release_fs_txt_id, R.id.volunteer_release_zyzbz_txt_id, R.id.volunteer_release_ysly_txt_id,
        R.id.volunteer_release_yszcb_id, R.id.volunteer_release_ysje_id, R.id.volunteer_release_lxr_id,
        R.id.volunteer_release_tel_id, R.id.volunteer_release_maill_id, R.id.volunteer_release_mc_id,
        R.id.volunteer_release_zmrs_id, R.id.volunteer_release_zmms_id, R.id.volunteer_release_zmtj_id,
        R.id.volunteer_release_max_id, R.id.volunteer_release_start_time_id, R.id.volunteer_release_start_end_id,
        R.id.volunteer_release_ss_start_time_id, R.id.volunteer_release_ss_start_end_id, R.id.volunteer_release_city_id,
        R.id.volunteer_release_area_qy_txt_id, R.id.volunteer_release_zb_id, R.id.volunteer_release_js_id,
        R.id.volunteer_release_nr_id, R.id.volunteer_release_yq_id};

    @Test
    public void newProjectWithoutTitleIsToldAndNotSent() throws Exception {
        // Net.answer with no arguments still yields the server, so every request the screen makes
        // can be drained below.
        MockWebServer server = Net.answer();
        CivilizeVolunteerReleaseActivity a = Robolectric.buildActivity(CivilizeVolunteerReleaseActivity.class).setup().get();
        // click is given the title bar's right control, the submit.
        a.click(a.findViewById(R.id.app_title_right_root));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请填写项目标题！", ShadowToast.getTextOfLatestToast());
        java.util.List<String> paths = new java.util.ArrayList<>();
        // Drains the server until no request arrives within 300 ms; none of them may be the
        // release call.
        for (RecordedRequest r; (r = server.takeRequest(300, java.util.concurrent.TimeUnit.MILLISECONDS)) != null; ) {
            assertFalse(r.getPath(), r.getPath().contains("action=release"));
            paths.add(r.getPath());
        }
        // the pickers' cities, categories and service tags were asked for on start
        assertTrue(paths.toString(), paths.containsAll(java.util.Arrays.asList("/vol/index.php?action=citylist",
                "/vol/index.php?action=ptype", "/vol/index.php?action=serviceobject")));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void filledNewProjectIsSentEncodedAndCloses() throws Exception {
        // status 1 with an encoded error text is the success answer: the screen must toast the
        // decoded text and finish.
        MockWebServer server = Net.answer("action=release", "{\"status\":\"1\",\"error\":\"" + VolunteerScreensTest.b64("ok") + "\"}");
        CivilizeVolunteerReleaseActivity a = Robolectric.buildActivity(CivilizeVolunteerReleaseActivity.class).setup().get();
        for (int id : RELEASE_FIELDS) {
            ((TextView) a.findViewById(id)).setText("12");
        }
        // what the category, city and county pickers leave on their rows
        a.findViewById(R.id.volunteer_release_lb_txt_id).setTag(4);
        a.findViewById(R.id.volunteer_release_city_id).setTag(36);
        a.findViewById(R.id.volunteer_release_area_qy_txt_id).setTag(361);
        // a finger on the picture box picks the project's picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(a.getWindow().getDecorView(), "图片"));
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // A real 4x4 JPEG in the cache directory is handed back as the picker's result.
        java.io.File file = new java.io.File(a.getCacheDir(), "park.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(a.getWindow().getDecorView(), "提交"));
        RecordedRequest r = Net.next(server, "action=release");
        assertEquals("POST", r.getMethod());
        // The release body is Base64 text; the MIME decoder skips characters outside the alphabet,
        // such as line breaks, and the bytes are read as UTF-8 JSON.
        String json = new String(java.util.Base64.getMimeDecoder().decode(r.getBody().readUtf8()), "UTF-8");
        assertTrue(json, json.contains("\"p_type\":4") && json.contains("\"p_city\":36") && json.contains("\"p_maxpeople\":12"));
        // The picked file goes into p_images with its extension given as jpg.
        assertTrue(json, json.contains("\"p_images\":[{\"image\":\"") && json.contains("\"ext\":\"jpg\""));
        // The screen closes only after the answer is handled, so the test waits for finishing
        // before reading the toast.
        Net.until(a::isFinishing);
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
    }
}
