/*
 * Serves two posts for the subscription feed and starts the activity, then checks that the feed is
 * requested. The hosted feed fragment, looked up by its class name as tag, must end up holding
 * both posts, and its list must have room inside the sub fragment container.
 */
package com.app.ui.activity.freely;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.main.jxtt.JxttHeadlineSubscribeListFragmenet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import com.melnefen.wmjx.R;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** 我的订阅 (FreelyUserSubscribeActivity): hosts the subscription feed, which shows the subscribed topics' posts. */
@RunWith(AppTestRunner.class)
public class FreelyUserSubscribeActivityTest {
    @Test
    public void showsTheSubscriptionFeed() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/topics/dynamic/20-1", "[{\"id\":1,\"title\":\"a\",\"type\":1},{\"id\":2,\"title\":\"b\",\"type\":1}]");
        T4Support.serve(bodies);
        FreelyUserSubscribeActivity activity = Robolectric.buildActivity(FreelyUserSubscribeActivity.class).setup().get();
        T4Support.request("GET /api/v8.1/topics/dynamic/20-1");
        // The tag is the fragment's class name spelled as it stands, so a rename of either breaks
        // this lookup.
        JxttHeadlineSubscribeListFragmenet feed = (JxttHeadlineSubscribeListFragmenet) activity.getSupportFragmentManager()
                .findFragmentByTag("JxttHeadlineSubscribeListFragmenet");
        // Counted from the feed fragment's own list, so the wait ends only once both served
        // entries are loaded.
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(feed).getDataCount() == 2);
        OnScreen.assertHasRoom(OnScreen.list(activity.findViewById(R.id.sub_fragment_id)));
    }
}
