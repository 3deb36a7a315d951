package com.app.ui.activity.freely;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.dynamic.UserSearchFollowFragment;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** 关注话题、圈子、用户 (UserSearchFollowActivity with UserSearchFollowFragment, UserFollowTopicFragment, UserFollowCircleSquareFragment). */
@RunWith(AppTestRunner.class)
public class UserSearchFollowActivityTest {
    private static final String USERS = "[{\"id\":7,\"nick\":\"Ann\",\"name\":\"Ann\"},{\"id\":8,\"nick\":\"Bob\",\"name\":\"Bob\"}]";

    @Test
    public void threeTabsOpenOnTheFollowedUsers() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/users/follows", USERS);
        T4Support.serve(bodies);
        UserSearchFollowActivity activity = Robolectric.buildActivity(UserSearchFollowActivity.class).setup().get();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.melnefen_fragment_root_id)).getAdapter().getCount());
        T4Support.request("GET /api/v8.1/users/follows");
        OnScreen.assertHasRoom(activity.findViewById(R.id.melnefen_fragment_root_id));
        // The first tab lists the followed users, each row laid out with its name.
        UserSearchFollowFragment first = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserSearchFollowFragment && f.getView() != null && f.getView().isShown()) {
                first = (UserSearchFollowFragment) f;
            }
        }
        RecyclerView list = first.getView().findViewById(R.id.view_holder);
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.shownRow(list, "Ann") != null);
    }

    @Test
    public void journalistModeShowsOneTabOfTheRanking() throws Exception {
        T4Support.serve(new LinkedHashMap<>());
        Intent intent = new Intent().putExtra("type", 1);
        UserSearchFollowActivity activity = Robolectric.buildActivity(UserSearchFollowActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.melnefen_fragment_root_id)).getAdapter().getCount());
        T4Support.request("GET /api/v8.1/ranks/5/100000-1");
    }
}
