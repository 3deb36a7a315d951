package com.app.ui.fragment.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.app.ui.T4Support;
import com.app.ui.activity.complaint.ComplaintReleaseActivity;
import com.app.ui.fragment.dialog.ComplaintSelectDialog;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.data.Region2;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import user.UserManager;

/** New forum post form: MainBbsPostFragment (in ComplaintReleaseActivity with a type other than 0). */
@RunWith(AppTestRunner.class)
public class MainBbsPostFragmentTest {
    private ComplaintReleaseActivity activity;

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
        java.lang.reflect.Field last = app.ui.common.ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private void submit() throws ReflectiveOperationException {
        allowTap();
        activity.click(activity.findViewById(R.id.app_title_right_root));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a row of the forum picker, as its list hands it on. */
    private static void pick(SuperBaseAdapter<Region2> forums, int position) {
        SuperBaseAdapter.OnItemClickListener<Region2> tap = T4Support.field(forums, "itemClickListener");
        tap.onItemClick2(null, forums.getItem(position), position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsTheChosenForumTitleAndContent() throws Exception {
        UserManager.getInstance().setLoggedIn(true);
        MainBbsPostFragment fragment = open();
        fragment.getView().findViewById(R.id.bbs_post_bk_select_click_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ComplaintSelectDialog dialog = (ComplaintSelectDialog) fragment.getChildFragmentManager().findFragmentByTag("SELECT_BBS");
        SuperBaseAdapter<Region2> forums = T4Support.field(dialog, "adapter");
        assertEquals(2, forums.getData().size());
        pick(forums, 1);

        ((EditText) fragment.getView().findViewById(R.id.bbs_post_title_id)).setText("Pothole");
        ((EditText) fragment.getView().findViewById(R.id.bbs_post_content_id)).setText("On Main Street");
        submit();
        RecordedRequest post = T4Support.request("POST /api/v8.1/bbs");
        String body = post.getBody().readUtf8();
        assertTrue(body, body.contains("\"forumID\":9") && body.contains("\"subject\":\"Pothole\"") && body.contains("\"content\":\"On Main Street\""));
    }

    @Test
    public void loginThenForumThenTitleAreRequiredBeforePosting() throws Exception {
        UserManager.getInstance().setLoggedIn(false);
        MainBbsPostFragment fragment = open();
        submit();
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        UserManager.getInstance().setLoggedIn(true);
        submit();
        assertEquals("请选择版块", ShadowToast.getTextOfLatestToast());

        fragment.getView().findViewById(R.id.bbs_post_bk_select_click_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ComplaintSelectDialog dialog = (ComplaintSelectDialog) fragment.getChildFragmentManager().findFragmentByTag("SELECT_BBS");
        SuperBaseAdapter<Region2> forums = T4Support.field(dialog, "adapter");
        pick(forums, 0);
        submit();
        assertEquals("请填写帖子标题", ShadowToast.getTextOfLatestToast());
    }
}
