/*
 * Robolectric tests for the volunteer account screens. They cover binding an existing account,
 * opening and filling the multi-page application form, the cascading unit pickers, the country
 * lists with their encoded submission, and the profile with its points. Net.answer gives back a
 * MockWebServer that answers requests matching a path fragment. TestServer.takeRequest returns the
 * request sent to a path, and Net.until waits for a condition. Many text values on the volunteer
 * side travel Base64-encoded, so the b64 helper builds both served and expected values. The form
 * tests fill each page before tapping 下一步, because a page with a gap stays put and shows a toast.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.network.ApiUrls;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Volunteer account (wmjx): binding an account (绑定账号) and the volunteer profile with points (志愿者信息). */
@RunWith(AppTestRunner.class)
public class VolunteerAccountScreensTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void bindingPutsTheCredentialsAndCloses() throws Exception {
        // Only the bind path is answered, with a JSON array. Closing the screen afterwards depends
        // on the screen handling that answer.
        MockWebServer server = Net.answer("/volunteer/bind", "[\"ok\"]");
        UserBindingVolunteerActivity a = Robolectric.buildActivity(UserBindingVolunteerActivity.class).setup().get();
        EditText name = a.findViewById(R.id.volunteer_user_binding_name_id), pwd = a.findViewById(R.id.volunteer_user_binding_pwd_id);
        assertEquals("请输入志愿者账号", name.getHint().toString());
        assertEquals("请输入密码", pwd.getHint().toString());
        name.setText("u2");
        pwd.setText("p2");
        // The password shows as dots, not as typed.
        OnScreen.assertShown(pwd);
        // Two bullet characters, one for each character of p2, show that the password
        // transformation is applied. getLayout needs a laid-out field, and the assertShown call
        // above checks that first.
        assertEquals("\u2022\u2022", pwd.getLayout().getText().toString());
        // 绑定 comes after the name and password fields.
        View bind = OnScreen.withWord(a.getWindow().getDecorView(), "绑定");
        OnScreen.assertApart(name, pwd, bind);
        int[] pwdAt = new int[2], bindAt = new int[2];
        pwd.getLocationInWindow(pwdAt);
        bind.getLocationInWindow(bindAt);
        // 绑定's top must not lie above the password field's bottom. For example, a field at y=600
        // that is 150 px tall puts 绑定 at y≥750.
        assertTrue(bindAt[1] >= pwdAt[1] + pwd.getHeight());
        OnScreen.tap(bind);
        RecordedRequest r = testsupport.TestServer.takeRequest("/api/v8.1/volunteer/bind");
        // The credentials are sent with PUT, not POST, to the bind path under the /api/v8.1
        // prefix.
        assertEquals("PUT /api/v8.1/volunteer/bind", r.getMethod() + " " + r.getPath());
        assertTrue(r.getBody().readUtf8().contains("u2"));
        // The screen closes only after the server's answer arrives, so the test waits for it.
        Net.until(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void notAVolunteerYetOpensTheApplication() {
        UserBindingVolunteerActivity a = Robolectric.buildActivity(UserBindingVolunteerActivity.class).setup().get();
        // 注册 on the bind screen leads users who do not have an account yet to the application
        // form.
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "注册"));
        assertEquals(UserDottedVolunteerActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The application's title bar: 下一步 checks the first page, the back arrow closes it.
        UserDottedVolunteerActivity form = Robolectric.buildActivity(UserDottedVolunteerActivity.class).setup().get();
        // An empty first page stops at its first check, the ID card number, so its toast is the
        // one expected.
        OnScreen.tap(OnScreen.withWord(form.getWindow().getDecorView(), "下一步"));
        assertEquals("请填写身份证号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        OnScreen.tap(OnScreen.withWord(form.getWindow().getDecorView(), "返回"));
        assertTrue(form.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aNewVolunteerPicksAnAvatarAndGoesOnToTheUnits() throws Exception {
        // Storage permissions are granted up front, so that tapping the avatar box can start the
        // picker without a permission request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserDottedVolunteerActivity form = Robolectric.buildActivity(UserDottedVolunteerActivity.class).setup().get();
        View screen = form.getWindow().getDecorView();
        // the account page alone, each field with its hint
        int[] fields = {R.id.user_apply_volunteer_sfz_id, R.id.user_apply_volunteer_name_id, R.id.user_apply_volunteer_pwd_id,
            R.id.user_apply_volunteer_pwd1_id, R.id.user_apply_volunteer_email_id, R.id.user_apply_volunteer_tel_id};
        // The values follow the order of the fields array. The two password entries are equal, so
        // the confirmation check passes.
        String[] values = {"11010519491231002X", "li5", "pw", "pw", "li@example.com", "13800000000"};
        for (int i = 0; i < fields.length; i++) {
            EditText field = form.findViewById(fields[i]);
            OnScreen.assertShown(field);
            assertTrue(field.getHint().length() > 0);
            field.setText(values[i]);
        }
        // The service-intention picker belongs to a later page and must not show yet.
        assertFalse(OnScreen.shown(form.findViewById(R.id.user_apply_volunteer_select_fwyx1_id)));
        OnScreen.tap(OnScreen.withWord(screen, "下一步"));
        // Every text field is filled but there is no avatar, so 下一步 must stay on this page and ask
        // for one.
        assertEquals("请选择头像", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // a finger on the avatar box: the picked picture goes through the crop screen
        OnScreen.tap(OnScreen.withWord(screen, "请选择头像"));
        // The picker is started for a result, so its intent is taken from the pending
        // started-for-result list.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        java.io.File file = new java.io.File(form.getCacheDir(), "me.jpg");
        // A real 40×40 JPEG is written to the cache, so the picked Uri points to an image the crop
        // screen can open.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Handing back the picked file makes the form start the crop screen, again for a result.
        shadowOf(form).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        // UCropActivity is built from the form's own crop intent, so it receives the source and
        // output Uris the form chose.
        android.app.Activity cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop.intent).setup().get();
        OnScreen.tap(OnScreen.withWord(cropper.getWindow().getDecorView(), "完成"));
        // 完成 on the crop screen must end with RESULT_OK. Its result intent is what carries the
        // cropped image back.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop result is delivered to the form, which then counts as having an avatar.
        shadowOf(form).receiveResult(crop.intent, android.app.Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // step 1 stands alone: the unit pickers, not the account fields
        OnScreen.tap(OnScreen.withWord(screen, "下一步"));
        // With the avatar set, 下一步 moves on to the page of unit pickers. The account fields and
        // the avatar box must be hidden on that page.
        OnScreen.assertShown(OnScreen.withWord(screen, "归口单位"));
        OnScreen.assertShown(form.findViewById(R.id.user_apply_volunteer_select_gkdw_click4_id));
        assertFalse(OnScreen.shown(form.findViewById(R.id.user_apply_volunteer_sfz_id)));
        assertFalse(OnScreen.shown(form.findViewById(R.id.volunteer_release_area_img_id)));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void unitListsThatFailToLoadSaySoAndANewUnitOffersNoneOfTheOldOnesSubunits() throws Exception {
        UserDottedVolunteerActivity form = Robolectric.buildActivity(UserDottedVolunteerActivity.class).setup().get();
        View screen = form.getWindow().getDecorView();
        // The units' host is out of reach here: the user is told.
        Net.until(() -> org.robolectric.shadows.ShadowToast.showedToast("网络连接不可用，请稍后重试！"));
        // No volunteer server is answering in this test, so the failed unit load must surface as
        // this toast.
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("网络连接不可用，请稍后重试！"));
        int[] fields = {R.id.user_apply_volunteer_sfz_id, R.id.user_apply_volunteer_name_id, R.id.user_apply_volunteer_pwd_id,
            R.id.user_apply_volunteer_pwd1_id, R.id.user_apply_volunteer_email_id, R.id.user_apply_volunteer_tel_id};
        String[] values = {"11010519491231002X", "li5", "pw", "pw", "li@example.com", "13800000000"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        // The image view's tag is what the form treats as the chosen avatar, so setting it passes
        // the avatar check without going through the picker.
        form.findViewById(R.id.volunteer_release_area_img_id).setTag("cover.jpg");
        OnScreen.tap(OnScreen.withWord(screen, "下一步"));
        // Units A and B came; A is picked and its subunit A1 comes.
        java.util.Map<Integer, java.util.List<app.bean.volunteer.TeamSelection>> lists = com.app.ui.T4Support.field(form, "dataCache");
        lists.put(1, java.util.Arrays.asList(unit(1, "A"), unit(2, "B")));
        OnScreen.tap(form.findViewById(R.id.user_apply_volunteer_select_gkdw_click1_id));
        OnScreen.tap(OnScreen.withWord(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A"));
        // The subunit A1 is added only after A has been picked, as though A's subunits had just
        // arrived.
        lists.put(2, java.util.Arrays.asList(unit(11, "A1")));
        // B picked, its subunits not come yet: the second level offers none of A's.
        OnScreen.tap(form.findViewById(R.id.user_apply_volunteer_select_gkdw_click1_id));
        OnScreen.tap(OnScreen.withWord(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "B"));
        // B is now picked and no subunits have come for it. The second-level picker therefore
        // opens with whatever list it has.
        OnScreen.tap(form.findViewById(R.id.user_apply_volunteer_select_gkdw_click2_id));
        java.util.ArrayList<View> old = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(old, "A1", View.FIND_VIEWS_WITH_TEXT);
        // No view showing A1 may be found: picking a different top unit must drop the old
        // second-level choices.
        assertTrue(old.isEmpty());
    }

    /**
     * Builds a unit with its name Base64-encoded as the server sends it. The dialogs are searched
     * for the plain names, which shows that the form decodes names before showing them.
     */
    private static app.bean.volunteer.TeamSelection unit(int id, String name) {
        app.bean.volunteer.TeamSelection unit = new app.bean.volunteer.TeamSelection();
        unit.setId(id);
        unit.setName(b64(name));
        return unit;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theCountryListsShowNamesAndTheChosenOneIsSentEncodedOnce() throws Exception {
        // Any request containing action=apply gets status "1" and an encoded error text, which the
        // form is expected to take as success.
        Net.answer("action=apply", "{\"status\":\"1\",\"error\":\"" + b64("ok") + "\"}");
        UserDottedVolunteerActivity form = Robolectric.buildActivity(UserDottedVolunteerActivity.class).setup().get();
        View screen = form.getWindow().getDecorView();
        // the pages before, as the test above fills them, and the server-fed choices
        int[] fields = {R.id.user_apply_volunteer_sfz_id, R.id.user_apply_volunteer_name_id, R.id.user_apply_volunteer_pwd_id,
            R.id.user_apply_volunteer_pwd1_id, R.id.user_apply_volunteer_email_id, R.id.user_apply_volunteer_tel_id,
            R.id.user_apply_volunteer_realname_id};
        // The real name is added to the earlier page fields because a later page needs it before
        // submitting.
        String[] values = {"11010519491231002X", "li5", "pw", "pw", "li@example.com", "13800000000", "Li"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        java.io.File avatar = new java.io.File(form.getCacheDir(), "cover.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(avatar)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // This time the tag points to a real file, because the submission goes all the way to the
        // request and uses the avatar.
        form.findViewById(R.id.volunteer_release_area_img_id).setTag(avatar.getPath());
        for (int id : new int[] {R.id.user_apply_volunteer_gkdw_txt1_id, R.id.user_apply_volunteer_gkdw_txt2_id, R.id.user_apply_volunteer_gkdw_txt3_id,
            R.id.user_apply_volunteer_gkdw_txt4_id, R.id.user_apply_volunteer_zzmm_id, R.id.user_apply_volunteer_mz_id,
            R.id.user_apply_volunteer_city_id, R.id.user_apply_volunteer_xq_id}) {
            // Each picker text view gets a visible value and a tag holding a selection with id 3
            // and typex "1". The form reads these tags as the choices already made on the earlier
            // pages.
            app.bean.volunteer.TeamSelection item = new app.bean.volunteer.TeamSelection();
            item.setId(3);
            item.setTypex("1");
            ((TextView) form.findViewById(id)).setText("x");
            form.findViewById(id).setTag(item);
        }
        for (int id : new int[] {R.id.user_apply_volunteer_select_fwyx_time_id, R.id.user_apply_volunteer_select_fwyx_sd_id,
            R.id.user_apply_volunteer_select_fwyx_dx_id, R.id.user_apply_volunteer_select_fwyx_qy_id,
            R.id.user_apply_volunteer_select_fwyx_lx_id, R.id.user_apply_volunteer_select_fwyx_tc_id}) {
            ((TextView) form.findViewById(id)).setText("x");
            // The service-intention fields hold plain string tags instead of selection objects.
            form.findViewById(id).setTag("1");
        }
        OnScreen.tap(OnScreen.withWord(screen, "下一步"));
        // Two taps on 下一步 pass the already filled pages and reach the page with the country lists.
        OnScreen.tap(OnScreen.withWord(screen, "下一步"));

        // each list shows the names; a finger on one puts it beside the field's word
        OnScreen.tap(OnScreen.withWord(screen, "出生国/地区"));
        // The list in the dialog shows names in plain text. The tap must write the name into the
        // field next to its word.
        OnScreen.tap(OnScreen.withWord(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中国香港"));
        OnScreen.tap(OnScreen.withWord(screen, "证件所属国/地区"));
        OnScreen.tap(OnScreen.withWord(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中国"));
        assertEquals("中国香港", ((TextView) form.findViewById(R.id.user_apply_volunteer_gj_id)).getText().toString());
        assertEquals("中国", ((TextView) form.findViewById(R.id.user_apply_volunteer_zjssg_id)).getText().toString());

        OnScreen.tap(OnScreen.withWord(screen, "下一步"));
        ((android.widget.CheckBox) form.findViewById(R.id.user_apply_volunteer_check_id)).setChecked(true);
        OnScreen.tap(OnScreen.withWord(screen, "提交"));
        // the body is the encoded profile, as a JSON string
        String body = new String(java.util.Base64.getDecoder().decode(new com.google.gson.Gson().fromJson(
                testsupport.TestServer.takeRequest("/vol/index.php").getBody().readUtf8(), String.class)), java.nio.charset.StandardCharsets.UTF_8);
        // Each country in the profile must equal b64 of the plain name. A value encoded twice, or
        // not at all, would fail this check.
        assertTrue(body, body.contains("\"birthcountry\":\"" + b64("中国香港") + "\"")
                && body.contains("\"idcardcountry\":\"" + b64("中国") + "\""));
    }

    @Test
    public void profileOfTheUserShowsPoints() throws Exception {
        MockWebServer server = Net.answer("getuserinfo", "{\"realname\":\"" + b64("Li") + "\",\"integral\":\"" + b64("66") + "\"}");
        // The volunteer API base is a shared static. It is pointed at the mock server for this
        // test and restored in finally, so that later tests see the original value.
        String kept = ApiUrls.volunteerApiBase;
        ApiUrls.volunteerApiBase = server.url("/NewAppdaka/").toString();
        try {
            UserManager.getInstance().setUserId(77);
            UserVolunteerInfoActivity a = Robolectric.buildActivity(UserVolunteerInfoActivity.class).setup().get();
            // The user id stored above must reach the server as the uid query parameter.
            assertEquals("/NewAppdaka/getuserinfo?uid=77", testsupport.TestServer.takeRequest("/NewAppdaka/getuserinfo").getPath());
            TextView points = a.findViewById(R.id.user_center_jf_id);
            // The points arrive Base64-encoded and must show decoded, after the 志愿积分： label. The
            // label fills asynchronously, so the test waits for it.
            Net.until(() -> points.getText().toString().equals("志愿积分：66"));
            assertEquals("志愿积分：66", points.getText().toString());
            assertEquals("Li", ((TextView) a.findViewById(R.id.user_center_name_click_id)).getText().toString());
        } finally {
            ApiUrls.volunteerApiBase = kept;
        }
    }

    /**
     * Encodes the UTF-8 bytes, so Chinese text comes out the same way the screens decode it.
     */
    private static String b64(String s) {
        return java.util.Base64.getEncoder().encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
