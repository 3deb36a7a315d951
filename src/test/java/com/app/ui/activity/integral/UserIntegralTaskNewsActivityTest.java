package com.app.ui.activity.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.infriends.UserInviterFriendsActivity;
import com.app.ui.activity.user.UserIntegalInfoActivity;
import com.app.ui.activity.user.UserIntegralDetailActivity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** 做任务得积分: today's points and the task list; a task's button opens its screen, a finished one does nothing. */
@RunWith(AppTestRunner.class)
public class UserIntegralTaskNewsActivityTest {
    private static final String TASKS = "{\"today\":3,\"total\":120,\"month\":30,\"tasks\":["
            + "{\"id\":\"invite\",\"remark\":\"Invite\",\"desc\":\"d\",\"icon\":\"\",\"label\":\"去邀请\",\"day\":0,\"use\":0},"
            + "{\"id\":\"sign\",\"remark\":\"Sign\",\"desc\":\"d\",\"icon\":\"\",\"label\":\"签到\",\"day\":1,\"use\":1}]}";

    private UserIntegralTaskNewsActivity start() throws Exception {
        MockWebServer server = Net.answer("/integral/task", TASKS);
        UserIntegralTaskNewsActivity a = Robolectric.buildActivity(UserIntegralTaskNewsActivity.class).setup().get();
        testsupport.TestServer.takeRequest("/api/v8.1/users/integral/task");
        Net.until(() -> Net.rows(a.findViewById(R.id.view_holder)) == 3);
        // The task rows are laid out below the points header, each with its name.
        RecyclerView list = a.findViewById(R.id.view_holder);
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.shownRow(list, "Invite") != null);
        // Pulling the list refreshes it: it is the refresh layout's content (an empty one would show its warning).
        assertEquals(R.id.fg_refresh, ((View) list.getParent()).getId());
        return a;
    }

    /** Taps the action button of task row (0 = first task; the rows start after the points header). */
    private static void tapTask(UserIntegralTaskNewsActivity a, int task) {
        RecyclerView list = a.findViewById(R.id.view_holder);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(task + 2).itemView.findViewById(R.id.go_read_id).performClick();
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void showsThePointsAndTheInviteTaskOpensInviteFriends() throws Exception {
        UserIntegralTaskNewsActivity a = start();
        assertEquals("120", ((TextView) a.findViewById(R.id.jinum)).getText().toString());
        assertEquals("今日积分：3", ((TextView) a.findViewById(R.id.daynum)).getText().toString());
        // The points, 积分明细 and 积分规则 each in their own place of the header: a finger on 积分明细 opens the records.
        OnScreen.assertShown(a.findViewById(R.id.jinum));
        OnScreen.assertShown(a.findViewById(R.id.daynum));
        View records = OnScreen.withWord(a.getWindow().getDecorView(), "积分明细");
        View rules = OnScreen.withWord(a.getWindow().getDecorView(), "积分规则");
        int[] recordsAt = new int[2], rulesAt = new int[2];
        records.getLocationInWindow(recordsAt);
        rules.getLocationInWindow(rulesAt);
        assertTrue(rulesAt[1] >= recordsAt[1] + records.getHeight());
        OnScreen.tap(records);
        assertEquals(UserIntegalInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Nothing lies over the loaded header and rows: a finger on 积分规则 opens the rules.
        OnScreen.tap(rules);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserIntegralDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("integral-rule", next.getStringExtra("type"));
        // The title bar, with its back arrow, stands above the list, which takes the room left.
        RecyclerView list = a.findViewById(R.id.view_holder);
        TextView title = a.findViewById(R.id.title);
        assertEquals("做任务得积分", title.getText().toString());
        OnScreen.assertApart(a.findViewById(R.id.app_title_back), title);
        OnScreen.assertApart(a.findViewById(R.id.toolbar), list);
        OnScreen.assertHasRoom(list);
        // A finger on the task's own button opens its screen.
        View invite = OnScreen.assertRowShown(list, "Invite");
        OnScreen.tap(invite.findViewById(R.id.go_read_id));
        assertEquals(UserInviterFriendsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFailedLoadOffersARetryThatLoadsTheTasks() throws Exception {
        Net.answer();
        UserIntegralTaskNewsActivity a = Robolectric.buildActivity(UserIntegralTaskNewsActivity.class).setup().get();
        // The loading view gives way to the retry word.
        ArrayList<View> found = new ArrayList<>();
        Net.until(() -> {
            a.getWindow().getDecorView().findViewsWithText(found, "加载失败，点击重试", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View retry = found.get(0);
        Net.answer("/integral/task", TASKS);
        OnScreen.tap(retry);
        RecyclerView list = a.findViewById(R.id.view_holder);
        Net.until(() -> Net.rows(list) == 3);
        OnScreen.assertRowShown(list, "Invite");
    }

    @Test
    public void aFinishedTaskOpensNothing() throws Exception {
        UserIntegralTaskNewsActivity a = start();
        tapTask(a, 1);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
