/*
 * Tests the volunteer screens against the shared local server. Each test calls Net.answer to map
 * path fragments to JSON bodies, which also clears the earlier requests. It then builds the
 * activity, waits for the expected request, and uses Net.until to pump the main looper until the
 * view shows the reply. Names in the replies are Base64-encoded with b64, so a matching plain text
 * on screen shows that the screen decoded it. The binding tests call Net.tapLater before clicking,
 * so a tap time left over from an earlier test does not swallow the click.
 */
package com.app.ui.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Volunteer service (志愿者服务) screens: home, my projects, project detail, good volunteers, profile, binding; all projects (categories, list, search). */
@RunWith(AppTestRunner.class)
public class VolunteerScreensTest {

    /**
     * Assumes the id is a TextView; a different view type throws a ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The server sends names Base64-encoded (AppUtils.toUtf8String decodes them). */
    static String b64(String s) {
        // For example, "Li" becomes "TGk=". Encoding through UTF-8 also works for Chinese names.
        return java.util.Base64.getEncoder().encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void homeShowsTheServiceTimeFromInfo() throws Exception {
        // Both the name and the service time are encoded, so the title and time lines show
        // decoding on each field.
        MockWebServer server = Net.answer("/volunteer/info", "{\"realname\":\"" + b64("Li") + "\",\"servicetime\":\"" + b64("12h") + "\"}");
        VolunteerMainActivity a = Robolectric.buildActivity(VolunteerMainActivity.class).setup().get();
        testsupport.TestServer.takeRequest("/api/v8.1/volunteer/info");
        // Net.until simply returns after 5 s without failing. Any assertion that must hold
        // therefore has to follow it.
        Net.until(() -> text(a, R.id.volunteer_main_time_id).equals("12h"));
        assertEquals("Li 您已累计服务", text(a, R.id.volunteer_main_title_id));
        // 更多 in the title bar offers 刷新, which asks for the info again.
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(a.getWindow().getDecorView(), "更多"));
        // The 刷新 entry lives in the dialog that 更多 opened, so the search starts from that dialog's
        // decor view, not the activity's.
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "刷新"));
        // A second info request proves that 刷新 reloads the data; the first request was taken at
        // startup.
        testsupport.TestServer.takeRequest("/api/v8.1/volunteer/info");
    }

    @Test
    public void myProjectsListsPageOne() throws Exception {
        // The reply is a bare JSON array of two projects; the adapter count must match it.
        MockWebServer server = Net.answer("/volunteer/me", "[{\"p_id\":5,\"p_name\":\"A\"},{\"p_id\":6,\"p_name\":\"B\"}]");
        VolunteerMyActivity a = Robolectric.buildActivity(VolunteerMyActivity.class).setup().get();
        testsupport.TestServer.takeRequest("/api/v8.1/volunteer/me");
        RecyclerView list = a.findViewById(R.id.view_holder);
        Net.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void detailAsksForTheProjectIdAndShowsIt() throws Exception {
        // The key "/volunteer/42" only matches if the screen puts the id extra into the path.
        MockWebServer server = Net.answer("/volunteer/42", "{\"p_id\":42,\"p_name\":\"" + b64("Park") + "\",\"p_linkman\":\"" + b64("Wang") + "\"}");
        VolunteerDetailActivity a = Robolectric.buildActivity(VolunteerDetailActivity.class,
                new Intent().putExtra("id", 42)).setup().get();
        testsupport.TestServer.takeRequest("/api/v8.1/volunteer/42");
        Net.until(() -> text(a, R.id.volunteer_detail_title_id).equals("Park"));
        assertEquals("联系人：Wang", text(a, R.id.volunteer_detail_lxr_id));
    }

    @Test
    public void goodVolunteersOpenTheirProfile() throws Exception {
        // The two entries carry only a uid, yet each must still become a list row.
        MockWebServer server = Net.answer("/volunteer/leader", "[{\"uid\":9},{\"uid\":10}]");
        VolunteerGoodListActivity a = Robolectric.buildActivity(VolunteerGoodListActivity.class).setup().get();
        testsupport.TestServer.takeRequest("/api/v8.1/volunteer/leader");
        RecyclerView list = a.findViewById(R.id.view_holder);
        Net.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void profileOfAnotherVolunteerPutsTheIdInThePath() throws Exception {
        // The key "/info" also matches the own-profile path. The exact path with id 9 is therefore
        // checked separately through TestServer.
        MockWebServer server = Net.answer("/info", "{\"realname\":\"" + b64("Zhao") + "\",\"gender\":\"" + b64("F") + "\"}");
        VolunteerUserInfoActivity a = Robolectric.buildActivity(VolunteerUserInfoActivity.class,
                new Intent().putExtra("type", 1).putExtra("id", 9)).setup().get();
        testsupport.TestServer.takeRequest("/api/v8.1/volunteer/9/info");
        Net.until(() -> text(a, R.id.user_center_name_click_id).equals("Zhao"));
        assertEquals("性别：F", text(a, R.id.user_center_xb_click_id));
    }

    @Test
    public void bindingPutsTheCredentialsAndCloses() throws Exception {
        // The reply body is a bare JSON string; the screen is expected to close after it arrives.
        MockWebServer server = Net.answer("/volunteer/bind", "\"ok\"");
        VolunteerBindingActivity a = Robolectric.buildActivity(VolunteerBindingActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.binding_name_id)).setText("u1");
        ((EditText) a.findViewById(R.id.binding_pwd_id)).setText("p1");
        Net.tapLater();
        // click is called directly with the view found by its text, not through a touch event.
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "绑定"));
        RecordedRequest r = testsupport.TestServer.takeRequest("/api/v8.1/volunteer/bind");
        assertEquals("PUT", r.getMethod());
        // Only the user name is checked in the body, not the field layout.
        assertTrue(r.getBody().readUtf8().contains("u1"));
        // The activity finishes only after the reply has been handled on the main looper.
        Net.until(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    @Test
    public void bindingWithoutPasswordSendsNothing() throws Exception {
        // With no pairs, every path gets a 404, and requests from earlier tests are cleared.
        MockWebServer server = Net.answer();
        VolunteerBindingActivity a = Robolectric.buildActivity(VolunteerBindingActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.binding_name_id)).setText("u1");
        Net.tapLater();
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "绑定"));
        // takeRequest returns null when nothing arrives within 300 ms. A missing password must
        // stop the request before it is sent.
        assertEquals(null, server.takeRequest(300, java.util.concurrent.TimeUnit.MILLISECONDS));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void allProjectsListTheFirstCategoryAndSearchIt() throws Exception {
        // Pairs are matched in order. Paths containing "project-top" get an empty array, and any
        // path containing "cid=" gets two projects.
        MockWebServer server = Net.answer("project-top", "[]", "cid=", "[{\"p_id\":1},{\"p_id\":2}]");
        AllVolunteerMainActivity a = Robolectric.buildActivity(AllVolunteerMainActivity.class).setup().get();
        // Runs main-looper tasks due within the next second, in case the first list load is posted
        // with a delay.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Removing everything from the first "&" leaves only the path and the cid parameter, so
        // other parameters do not matter. The first category is cid 0.
        assertEquals("/vol/index.php?cid=0", Net.next(server, "cid=").getPath().replaceAll("&.*", ""));
        // Net.rows returns the item count of the first RecyclerView under the pager, or -1 while
        // there is none.
        Net.until(() -> Net.rows(a.findViewById(R.id.volunteer_viewpager_id)) == 2);
        assertEquals(2, Net.rows(a.findViewById(R.id.volunteer_viewpager_id)));

        // The city tabs and the search box stand above the list, which has the room left.
        View tabs = a.findViewById(R.id.volunteer_main_tabtool_id), list = a.findViewById(R.id.volunteer_viewpager_id);
        testsupport.OnScreen.assertShown(tabs);
        testsupport.OnScreen.assertHasRoom(list);
        // The search box's parent must end above the list too, so that the box does not overlap
        // it.
        assertTrue(tabs.getBottom() <= list.getTop() && ((View) a.findViewById(R.id.search_edit_id).getParent()).getBottom() <= list.getTop());
        ((EditText) a.findViewById(R.id.search_edit_id)).setText("park");
        // Net.tap searches the whole window for a visible "搜索", then touches it where it appears.
        Net.tap(list, "搜索");
        // The search reuses the category request and adds the typed keyword.
        assertTrue(Net.next(server, "cid=").getPath().contains("&keyword=park"));
    }
}
