/*
 * Checks the follow screen in two modes. In the default mode there are three tabs, each served its
 * users, topics or circles list. The first tab shows the followed users, a real touch on Ann's
 * follow button sends a follow for user 7, and the topic and circle tabs each show their single
 * row. With type 1 the pager has one tab, and a ranking path is requested instead.
 */
package com.app.ui.activity.freely;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.T4Support;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.dynamic.UserSearchFollowFragment;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import pager.TabPagerAdapter;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** 关注话题、圈子、用户 (UserSearchFollowActivity with UserSearchFollowFragment, UserFollowTopicFragment, UserFollowCircleSquareFragment). */
@RunWith(AppTestRunner.class)
public class UserSearchFollowActivityTest {
    /**
     * Ann has id 7 and Bob has id 8; the follow request later is expected for id 7 because the
     * touch targets Ann's row.
     */
    private static final String USERS = "[{\"id\":7,\"nick\":\"Ann\",\"name\":\"Ann\"},{\"id\":8,\"nick\":\"Bob\",\"name\":\"Bob\"}]";

    @Test
    public void threeTabsOpenOnTheFollowedUsers() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/users/follows", USERS);
        bodies.put("/topicals/follows", "[{\"id\":3,\"title\":\"春游\"}]");
        bodies.put("/circles/follows", "[{\"id\":4,\"title\":\"骑行圈\"}]");
        T4Support.serve(bodies);
        UserSearchFollowActivity activity = Robolectric.buildActivity(UserSearchFollowActivity.class).setup().get();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.melnefen_fragment_root_id)).getAdapter().getCount());
        T4Support.request("GET /api/v8.1/users/follows");
        OnScreen.assertHasRoom(activity.findViewById(R.id.melnefen_fragment_root_id));
        // The first tab lists the followed users, each row laid out with its name.
        UserSearchFollowFragment first = null;
        // Only a UserSearchFollowFragment whose view exists and is shown qualifies. If several do,
        // the last one iterated is kept, and if none does, first stays null and the next line
        // fails.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserSearchFollowFragment && f.getView() != null && f.getView().isShown()) {
                first = (UserSearchFollowFragment) f;
            }
        }
        RecyclerView list = first.getView().findViewById(R.id.view_holder);
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.shownRow(list, "Ann") != null);
        // a finger's tap on Ann's "+ 关注" reaches it (no state view lies over the rows)
        View follow = OnScreen.assertRowShown(list, "Ann").findViewById(R.id.user_follow_item_click_id);
        // The button's window position plus half its size gives its centre; a 100 by 40 button at
        // (600, 300) is touched at (650, 320).
        int[] at = new int[2];
        follow.getLocationInWindow(at);
        Net.tapLater();
        long now = SystemClock.uptimeMillis();
        // DOWN then UP are dispatched through the decor view instead of calling performClick, so
        // any view lying over the row would take the touch and the POST would not follow.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + follow.getWidth() / 2f, at[1] + follow.getHeight() / 2f, 0));
        }
        T4Support.request("POST /api/v8.1/users/7/follows");
        // the topic and circle tabs show their rows
        ViewPager pager = activity.findViewById(R.id.melnefen_fragment_root_id);
        String[] rows = {"春游", "骑行圈"};
        // Tabs 1 and 2 are paired with rows[0] and rows[1], the topic 春游 and the circle 骑行圈 served
        // above.
        for (int tab = 1; tab <= 2; tab++) {
            pager.setCurrentItem(tab, false);
            androidx.fragment.app.Fragment page = ((TabPagerAdapter) pager.getAdapter()).getItem(tab);
            // Each page's list is waited on until it holds its one served entry, before the row is
            // looked for on screen.
            VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(page).getDataCount() == 1);
            OnScreen.assertRowShown(page.getView().findViewById(R.id.view_holder), rows[tab - 1]);
        }
    }

    @Test
    public void journalistModeShowsOneTabOfTheRanking() throws Exception {
        T4Support.serve(new LinkedHashMap<>());
        Intent intent = new Intent().putExtra("type", 1);
        UserSearchFollowActivity activity = Robolectric.buildActivity(UserSearchFollowActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.melnefen_fragment_root_id)).getAdapter().getCount());
        // In this mode the only request checked is the ranking path, not any follows list.
        T4Support.request("GET /api/v8.1/ranks/5/100000-1");
    }
}
