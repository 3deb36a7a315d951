/*
 * Exercises the forum post form that ComplaintReleaseActivity hosts when opened with type 1,
 * against answers served through T4Support. Three helpers share the work: open() serves two
 * forums, builds the activity and waits until the fragment's forumList field is filled; submit()
 * clears ClickGuard's last tap time, taps the title bar's right button and runs the main looper;
 * pick() calls the picker adapter's stored click listener directly. The tests cover a full post
 * whose two large photos must arrive at 900x600, a failing forum list whose server message must
 * show as a toast, and the order of checks before posting: login, then forum, then title.
 */
package com.app.ui.fragment.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.ui.T4Support;
import com.app.ui.activity.complaint.ComplaintReleaseActivity;
import com.app.ui.fragment.dialog.ComplaintSelectDialog;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Random;

import app.data.Region2;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** New forum post form: MainBbsPostFragment (in ComplaintReleaseActivity with a type other than 0). */
@RunWith(AppTestRunner.class)
public class MainBbsPostFragmentTest {
    /**
     * Kept in a field because submit() taps this activity's title bar and the tests read the
     * activities it starts.
     */
    private ComplaintReleaseActivity activity;

    /**
     * Serving must come before setup, since the activity asks for /bbs/forums while it is created.
     * T4Support.request then waits for that GET, so the wait after it concerns the answer.
     */
    private MainBbsPostFragment open() throws Exception {
        T4Support.serve(Collections.singletonMap("/bbs/forums", "[{\"ID\":8,\"Name\":\"Town\"},{\"ID\":9,\"Name\":\"Roads\"}]"));
        activity = Robolectric.buildActivity(ComplaintReleaseActivity.class, new Intent().putExtra("type", 1)).setup().get();
        T4Support.request("GET /api/v8.1/bbs/forums");
        MainBbsPostFragment fragment = (MainBbsPostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.release_root_id);
        // the forums reach the form from RxHttp's thread
        T4Support.waitFor(() -> T4Support.field(fragment, "forumList") != null);
        return fragment;
    }

    /** A tap as a user makes it: ClickGuard's last tap (kept from earlier tests) lies behind. */
    private static void allowTap() throws ReflectiveOperationException {
        // Sets the static lastClickTime to 0 through reflection so the next tap is not taken as a
        // repeat of an earlier one, including a tap made by a previous test in the same process.
        java.lang.reflect.Field last = app.ui.common.ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private void submit() throws ReflectiveOperationException {
        allowTap();
        // The right-hand root of the app title bar is the post button. Idling the main looper
        // afterwards lets the resulting toast or started activity appear before the asserts read
        // them.
        activity.click(activity.findViewById(R.id.app_title_right_root));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a row of the forum picker, as its list hands it on. */
    private static void pick(SuperBaseAdapter<Region2> forums, int position) {
        // Passes a null view, the row's item and its position to the listener held in the
        // adapter's itemClickListener field. Position 1 therefore picks "Roads", which has ID 9.
        SuperBaseAdapter.OnItemClickListener<Region2> tap = T4Support.field(forums, "itemClickListener");
        tap.onItemClick(null, forums.getItem(position), position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 1200x800 photo of noise, well over the 300 KB that the form sends as it is. */
    private static File bigPicture(File dir, String name) throws Exception {
        // Seed 7 gives the same noise on every run. Noise barely compresses, so a quality 100 JPEG
        // of 1200x800 pixels stays above 300*1024 bytes, and the assert below checks this before
        // the file is used.
        Bitmap photo = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        Random noise = new Random(7);
        int[] pixels = new int[1200 * 800];
        for (int i = 0; i < pixels.length; i++) {
            // ORing in 0xff000000 makes every pixel opaque, and nextInt(0x1000000) supplies the 24
            // colour bits.
            pixels[i] = 0xff000000 | noise.nextInt(0x1000000);
        }
        photo.setPixels(pixels, 0, 1200, 0, 0, 1200, 800);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertTrue(file.length() > 300 * 1024);
        return file;
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void postsTheChosenForumTitleContentAndPictures() throws Exception {
        // Logged in first, so the submit at the end posts instead of opening the login screen.
        UserManager.getInstance().setLoggedIn(true);
        MainBbsPostFragment fragment = open();
        TextView forum = fragment.getView().findViewById(R.id.bbs_post_bk_select_txt_id);
        assertEquals("请选择版块", forum.getHint().toString());
        OnScreen.tap(forum);
        // Tapping the forum row adds a ComplaintSelectDialog tagged "SELECT_BBS" to the fragment's
        // child manager; its adapter field holds the two served forums.
        ComplaintSelectDialog dialog = (ComplaintSelectDialog) fragment.getChildFragmentManager().findFragmentByTag("SELECT_BBS");
        SuperBaseAdapter<Region2> forums = T4Support.field(dialog, "adapter");
        assertEquals(2, forums.getData().size());
        pick(forums, 1);
        // The forum chosen shows in its row, above the title and content fields with their hints.
        assertEquals("Roads", forum.getText().toString());
        EditText title = fragment.getView().findViewById(R.id.bbs_post_title_id);
        assertEquals("请填写帖子标题", title.getHint().toString());
        assertEquals("请填写发帖内容", ((EditText) fragment.getView().findViewById(R.id.bbs_post_content_id)).getHint().toString());
        OnScreen.assertApart(forum, title);

        ((EditText) fragment.getView().findViewById(R.id.bbs_post_title_id)).setText("Pothole");
        ((EditText) fragment.getView().findViewById(R.id.bbs_post_content_id)).setText("On Main Street");
        // Two big photos picked through the grid's add button go up compressed to 900x600 each.
        GridView grid = fragment.getView().findViewById(R.id.theme_add_noScrollgridview);
        // While no picture has been chosen, the grid's first child is the add tile.
        OnScreen.tap(grid.getChildAt(0));
        // A grid's item click follows the pressed state the finger leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        // The add tile starts an activity for result. The test answers it with ClipData holding
        // two file URIs, the multi-select form of a picker result, and returns it with RESULT_OK.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(bigPicture(activity.getCacheDir(), "a.jpg")));
        picked.addItem(new ClipData.Item(Uri.fromFile(bigPicture(activity.getCacheDir(), "b.jpg"))));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        // The two pictures and the add tile stand in one row, three across.
        T4Support.waitFor(() -> grid.getChildCount() == 3 && OnScreen.shown(grid.getChildAt(2)));
        OnScreen.assertApart(grid.getChildAt(0), grid.getChildAt(1), grid.getChildAt(2));
        // Equal tops for the first and third children put all three tiles on one row.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
        submit();
        RecordedRequest post = T4Support.request("POST /api/v8.1/bbs");
        String body = post.getBody().readUtf8();
        // forumID 9 is the "Roads" row picked at position 1; title and content are the texts set
        // above.
        assertTrue(body, body.contains("\"forumID\":9") && body.contains("\"subject\":\"Pothole\"") && body.contains("\"content\":\"On Main Street\""));
        JSONArray images = new JSONObject(body).getJSONArray("images");
        assertEquals(2, images.length());
        // Each entry's "image" field is Base64 JPEG text. Decoded, it must be 900x600, which is
        // 1200x800 scaled by three quarters with the 3:2 shape kept.
        for (int i = 0; i < 2; i++) {
            byte[] jpeg = Base64.decode(images.getJSONObject(i).getString("image"), Base64.DEFAULT);
            Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            assertEquals(900, sent.getWidth());
            assertEquals(600, sent.getHeight());
        }
    }

    @Test
    public void aForumListThatFailsToLoadSaysSo() throws Exception {
        // Any path containing /bbs/forums gets a 500 with a JSON message, and every other path
        // gets "{}", so the only failure is the forum list.
        T4Support.serve(Collections.emptyMap()).setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(RecordedRequest r) {
                return r.getPath().contains("/bbs/forums")
                        ? new okhttp3.mockwebserver.MockResponse().setResponseCode(500).setBody("{\"message\":\"版块加载失败\"}")
                        : new okhttp3.mockwebserver.MockResponse().setBody("{}");
            }
        });
        activity = Robolectric.buildActivity(ComplaintReleaseActivity.class, new Intent().putExtra("type", 1)).setup().get();
        T4Support.request("GET /api/v8.1/bbs/forums");
        // The toast follows an answer that arrives off the main thread, so the test polls for it
        // before asserting.
        T4Support.waitFor(() -> ShadowToast.showedToast("版块加载失败"));
        assertTrue(ShadowToast.showedToast("版块加载失败"));
    }

    @Test
    public void loginThenForumThenTitleAreRequiredBeforePosting() throws Exception {
        // Logged out, the first submit must open WmjxUserLoginMainActivity before any field is
        // checked.
        UserManager.getInstance().setLoggedIn(false);
        MainBbsPostFragment fragment = open();
        submit();
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        UserManager.getInstance().setLoggedIn(true);
        // Logged in with no forum chosen, the toast repeats the forum row's hint text 请选择版块.
        submit();
        assertEquals("请选择版块", ShadowToast.getTextOfLatestToast());

        // Here the row's click target bbs_post_bk_select_click_id is clicked directly rather than
        // with a finger tap on the text.
        fragment.getView().findViewById(R.id.bbs_post_bk_select_click_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ComplaintSelectDialog dialog = (ComplaintSelectDialog) fragment.getChildFragmentManager().findFragmentByTag("SELECT_BBS");
        SuperBaseAdapter<Region2> forums = T4Support.field(dialog, "adapter");
        pick(forums, 0);
        // With a forum chosen but an empty title, the title's toast appears, which fixes the check
        // order as login, forum, then title.
        submit();
        assertEquals("请填写帖子标题", ShadowToast.getTextOfLatestToast());
    }
}
