/*
 * Checks the circle square list: loading two circles from a served page, opening one and joining
 * one. The open helper registers path-to-body answers with T4Support.serve, builds the screen and
 * waits until the adapter holds both circles, so every test starts with a loaded list. Row clicks
 * are fed straight to the activity's item and child-click callbacks rather than through touches.
 * The buttonOf helper reads the button text of the row whose title matches.
 */
package com.app.ui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import circle2.Circle;
import testsupport.AppTestRunner;
import user.UserManager;

/** 圈子广场 (CircleSquareListActivity): the circles, opening one, joining one (its row's button then says so). */
@RunWith(AppTestRunner.class)
public class CircleSquareListActivityTest {
    private static CircleSquareListActivity open() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/topics/circles/20-1", "[{\"id\":3,\"title\":\"跑步圈\"},{\"id\":4,\"title\":\"读书圈\"}]");
        T4Support.serve(bodies);
        CircleSquareListActivity activity = Robolectric.buildActivity(CircleSquareListActivity.class).setup().get();
        // Waits for the adapter's data count to reach 2, the number of circles in the served body.
        VideoLiveFragmentHost.waitFor(() -> listOf(activity).getDataCount() == 2);
        return activity;
    }

    /**
     * The cast is unchecked because getAdapter returns the base adapter type. It holds only while
     * the list's adapter is a SuperBaseAdapter of Circle.
     */
    @SuppressWarnings("unchecked")
    private static SuperBaseAdapter<Circle> listOf(CircleSquareListActivity activity) {
        return (SuperBaseAdapter<Circle>) ((RecyclerView) activity.findViewById(R.id.view_holder)).getAdapter();
    }

    @Test
    public void listsTheCirclesAndOpensOne() throws Exception {
        CircleSquareListActivity activity = open();
        SuperBaseAdapter<Circle> adapter = listOf(activity);
        T4Support.request("GET /api/v8.1/topics/circles/20-1");
        // Position 1 is the second circle, 读书圈 with id 4, so the started intent must carry id 4.
        activity.onItemClick(null, adapter.getItem(1), 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleUserMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("id", 0));
    }

    @Test
    public void joiningACircleIsSent() throws Exception {
        UserManager.getInstance().setUserId(8); // a signed-in user
        CircleSquareListActivity activity = open();
        SuperBaseAdapter<Circle> adapter = listOf(activity);
        // A new plain View is passed as the clicked child. Position 0 is 跑步圈 with id 3, hence the
        // join path for circle 3.
        activity.onItemChildClick(adapter, new View(activity), 0);
        T4Support.request("POST /api/v8.1/topics/circles/3/join");
        T4Support.waitFor(() -> "加入成功了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加入成功了！", ShadowToast.getTextOfLatestToast());
        // Gives the row 100 ms of main-looper time after the toast so its update runs before the
        // buttons are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Only the joined row changes; the other row keeps its +关注 label.
        assertEquals("已关注", buttonOf(activity, "跑步圈"));
        assertEquals("+关注", buttonOf(activity, "读书圈"));
    }

    /** The button text of the circle's row on screen. */
    private static String buttonOf(CircleSquareListActivity activity, String circle) {
        RecyclerView list = activity.findViewById(R.id.view_holder);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_id);
            if (title != null && circle.contentEquals(title.getText())) {
                return ((TextView) list.getChildAt(i).findViewById(R.id.add_bt_id)).getText().toString();
            }
        }
        return null;
    }
}
